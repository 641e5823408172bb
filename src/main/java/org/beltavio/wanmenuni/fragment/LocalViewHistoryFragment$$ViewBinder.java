/*
 * Binds the history screen's RecyclerView and empty-state layout from the inflated view into a
 * LocalViewHistoryFragment, failing if either id is missing. unbind nulls both fields when the
 * view is destroyed.
 */
package org.beltavio.wanmenuni.fragment;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class LocalViewHistoryFragment$$ViewBinder<T extends LocalViewHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
  }
}
