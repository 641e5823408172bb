/*
 * Connects an online view-history row holder to four views of its item layout and releases them
 * again. bind finds each required view by id in the source view, failing with the field's name if
 * one is absent, and casts it to the field's type. unbind nulls the same four fields.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class OnlineViewHistoryAdapter$MyViewHolder$$ViewBinder<T extends OnlineViewHistoryAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_img, "field 'courseImg'");
    target.courseImg = finder.castView(view, R.id.course_img, "field 'courseImg'");
    view = finder.findRequiredView(source, R.id.tv_time_progress, "field 'timeProgress'");
    target.timeProgress = finder.castView(view, R.id.tv_time_progress, "field 'timeProgress'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
    target.courseName = finder.castView(view, R.id.course_name, "field 'courseName'");
    view = finder.findRequiredView(source, R.id.part_name, "field 'partName'");
    target.partName = finder.castView(view, R.id.part_name, "field 'partName'");
  }

  @Override public void unbind(T target) {
    target.courseImg = null;
    target.timeProgress = null;
    target.courseName = null;
    target.partName = null;
  }
}
