/*
 * Fills the eight view fields of a UserCourseRVAdapter row holder: bind finds each id in the row
 * through findRequiredView, which fails if the id is absent, and casts the view to the field's
 * type, while unbind returns every field to null.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class UserCourseRVAdapter$UserCourseHolder$$ViewBinder<T extends UserCourseRVAdapter.UserCourseHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
        target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.course_title, "field 'courseTitle'");
        target.courseTitle = finder.castView(view, R.id.course_title, "field 'courseTitle'");
        // The remaining-days text lives under id time_left and is bound to the field
        // courseDaysLeft.
        view = finder.findRequiredView(source, R.id.time_left, "field 'courseDaysLeft'");
        target.courseDaysLeft = finder.castView(view, R.id.time_left, "field 'courseDaysLeft'");
        view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherName'");
        target.teacherName = finder.castView(view, R.id.teacher_name, "field 'teacherName'");
        view = finder.findRequiredView(source, R.id.course_num, "field 'courseNum'");
        target.courseNum = finder.castView(view, R.id.course_num, "field 'courseNum'");
        view = finder.findRequiredView(source, R.id.updated_num, "field 'updatedNum'");
        target.updatedNum = finder.castView(view, R.id.updated_num, "field 'updatedNum'");
        // The member-count view comes from id course_member_num and is stored as memberNum; the
        // adapter's bind step never writes to it.
        view = finder.findRequiredView(source, R.id.course_member_num, "field 'memberNum'");
        target.memberNum = finder.castView(view, R.id.course_member_num, "field 'memberNum'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's links to its views once it is unbound.
        target.llBg = null;
        target.image = null;
        target.courseTitle = null;
        target.courseDaysLeft = null;
        target.teacherName = null;
        target.courseNum = null;
        target.updatedNum = null;
        target.memberNum = null;
    }
}
