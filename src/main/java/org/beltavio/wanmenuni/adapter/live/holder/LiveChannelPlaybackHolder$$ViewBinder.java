/*
 * Looks up the cover image and title views for a LiveChannelPlaybackHolder by id and assigns them,
 * cast to the field types, to the holder; both lookups are required and fail on a missing id, and
 * unbind nulls both fields.
 */
package org.beltavio.wanmenuni.adapter.live.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class LiveChannelPlaybackHolder$$ViewBinder<T extends LiveChannelPlaybackHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_img, "field 'courseImg'");
    target.courseImg = finder.castView(view, R.id.course_img, "field 'courseImg'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.courseImg = null;
    target.title = null;
  }
}
