/*
 * Binds LiveFragment's three view fields from a layout source through the ButterKnife finder. Each
 * lookup is a required one, so a missing id fails with the quoted field name. Only the two typed
 * fields go through castView; mNoneView is stored as a plain View.
 */
package org.beltavio.wanmenuni.fragment.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.nullImageView, "field 'mNoneView'");
    target.mNoneView = view;
  }

  /**
   * Nulls the same three fields that bind set, so the fragment keeps no views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.mNoneView = null;
  }
}
