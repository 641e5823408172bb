/*
 * Connects a local view-history row holder to the views in its item layout and releases them
 * again. bind looks up the view for each of the five fields by id within the source view and casts
 * it to that field's type. unbind sets the same five fields back to null, so the holder stops
 * holding those views.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class LocalViewHistoryAdapter$ViewHistoryHolder$$ViewBinder<T extends LocalViewHistoryAdapter.ViewHistoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is absent from the row, so
    // every one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.course_img, "field 'courseImg'");
    target.courseImg = finder.castView(view, R.id.course_img, "field 'courseImg'");
    view = finder.findRequiredView(source, R.id.tv_time_progress, "field 'timeProgress'");
    target.timeProgress = finder.castView(view, R.id.tv_time_progress, "field 'timeProgress'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
    target.courseName = finder.castView(view, R.id.course_name, "field 'courseName'");
    view = finder.findRequiredView(source, R.id.topic_name, "field 'topicName'");
    target.topicName = finder.castView(view, R.id.topic_name, "field 'topicName'");
    view = finder.findRequiredView(source, R.id.part_name, "field 'partName'");
    target.partName = finder.castView(view, R.id.part_name, "field 'partName'");
  }

  @Override public void unbind(T target) {
    target.courseImg = null;
    target.timeProgress = null;
    target.courseName = null;
    target.topicName = null;
    target.partName = null;
  }
}
