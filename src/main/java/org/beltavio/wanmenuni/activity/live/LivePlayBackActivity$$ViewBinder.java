/*
 * Connects the playback list's recycler view, refresh layout and empty placeholder to the
 * activity's fields by resource id, failing with the quoted description if an id is missing.
 * unbind clears the same three fields again.
 */
package org.beltavio.wanmenuni.activity.live;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class LivePlayBackActivity$$ViewBinder<T extends LivePlayBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.nullImageView, "field 'mNoneView'");
    target.mNoneView = finder.castView(view, R.id.nullImageView, "field 'mNoneView'");
  }

  /**
   * Nulls exactly the three fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.mNoneView = null;
  }
}
