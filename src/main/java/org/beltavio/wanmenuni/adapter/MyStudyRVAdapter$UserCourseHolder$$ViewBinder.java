/*
 * Connects a my-study row holder to its seven views and releases them again. bind finds each
 * required view by id in the source view. The five image and text fields are cast to their
 * declared types, while icMore and courseFree are stored as plain View. unbind nulls all seven
 * fields, so the holder stops holding those views.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class MyStudyRVAdapter$UserCourseHolder$$ViewBinder<T extends MyStudyRVAdapter.UserCourseHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_img, "field 'courseImg'");
    target.courseImg = finder.castView(view, R.id.course_img, "field 'courseImg'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
    target.courseName = finder.castView(view, R.id.course_name, "field 'courseName'");
    view = finder.findRequiredView(source, R.id.course_video_count, "field 'courseVideoCount'");
    target.courseVideoCount = finder.castView(view, R.id.course_video_count, "field 'courseVideoCount'");
    view = finder.findRequiredView(source, R.id.course_time_2, "field 'courseTime2'");
    target.courseTime2 = finder.castView(view, R.id.course_time_2, "field 'courseTime2'");
    view = finder.findRequiredView(source, R.id.course_time_1, "field 'courseTime1'");
    target.courseTime1 = finder.castView(view, R.id.course_time_1, "field 'courseTime1'");
    // No cast is needed here because these two fields are declared as View, which findRequiredView
    // already returns. A missing id still fails with a message naming the field.
    view = finder.findRequiredView(source, R.id.ic_more, "field 'icMore'");
    target.icMore = view;
    view = finder.findRequiredView(source, R.id.course_free, "field 'courseFree'");
    target.courseFree = view;
  }

  @Override public void unbind(T target) {
    target.courseImg = null;
    target.courseName = null;
    target.courseVideoCount = null;
    target.courseTime2 = null;
    target.courseTime1 = null;
    target.icMore = null;
    target.courseFree = null;
  }
}
