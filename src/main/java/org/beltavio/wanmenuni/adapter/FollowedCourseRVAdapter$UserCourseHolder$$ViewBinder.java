/*
 * Fills the nine view fields of a FollowedCourseRVAdapter row holder from its inflated row, and
 * clears them again. bind finds each id with findRequiredView and casts it into the matching
 * field. unbind nulls every one, so the holder's click code and the adapter's bind code can use
 * them only between the two calls.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class FollowedCourseRVAdapter$UserCourseHolder$$ViewBinder<T extends FollowedCourseRVAdapter.UserCourseHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required, so a row layout missing any of these ids makes bind fail instead
    // of leaving a field null.
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.course_title, "field 'courseTitle'");
    target.courseTitle = finder.castView(view, R.id.course_title, "field 'courseTitle'");
    // The layout id time_left goes into courseDaysLeft, so the field name and the id differ here,
    // and renaming either must keep this pairing.
    view = finder.findRequiredView(source, R.id.time_left, "field 'courseDaysLeft'");
    target.courseDaysLeft = finder.castView(view, R.id.time_left, "field 'courseDaysLeft'");
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherName'");
    target.teacherName = finder.castView(view, R.id.teacher_name, "field 'teacherName'");
    view = finder.findRequiredView(source, R.id.course_num, "field 'courseNum'");
    target.courseNum = finder.castView(view, R.id.course_num, "field 'courseNum'");
    // updatedNum and memberNum are required lookups too, though FollowedCourseRVAdapter only hides
    // updatedNum and leaves memberNum alone, so the layout must keep both ids.
    view = finder.findRequiredView(source, R.id.updated_num, "field 'updatedNum'");
    target.updatedNum = finder.castView(view, R.id.updated_num, "field 'updatedNum'");
    view = finder.findRequiredView(source, R.id.course_member_num, "field 'memberNum'");
    target.memberNum = finder.castView(view, R.id.course_member_num, "field 'memberNum'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  /**
   * Clears all nine fields that bind set.
   */
  @Override public void unbind(T target) {
    target.llBg = null;
    target.image = null;
    target.courseTitle = null;
    target.courseDaysLeft = null;
    target.teacherName = null;
    target.courseNum = null;
    target.updatedNum = null;
    target.memberNum = null;
    target.checkbox = null;
  }
}
