/*
 * Binds the four views of a downloaded-course row holder: bind looks up each id in the row view
 * through the finder, which fails when a required view is absent, and casts it into the matching
 * holder field. unbind sets those same four fields back to null.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class DownloadedCourseRVAdapter$DownloadedCourseHolder$$ViewBinder<T extends DownloadedCourseRVAdapter.DownloadedCourseHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.course_img, "field 'courseImg'");
        target.courseImg = finder.castView(view, R.id.course_img, "field 'courseImg'");
        view = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
        target.courseName = finder.castView(view, R.id.course_name, "field 'courseName'");
        view = finder.findRequiredView(source, R.id.video_num, "field 'videNum'");
        target.videNum = finder.castView(view, R.id.video_num, "field 'videNum'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    }

    /**
     * Clearing each field drops the holder's references to the row's views, so every field bound
     * above must be listed here too.
     */
    @Override public void unbind(T target) {
        target.courseImg = null;
        target.courseName = null;
        target.videNum = null;
        target.checkBox = null;
    }
}
