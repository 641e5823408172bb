/*
 * Looks up the recycler view and swipe-refresh layout by id and assigns them to
 * ImageTextActivity's fields, failing if either id is missing from the layout. unbind sets both
 * fields back to null.
 */
package org.beltavio.wanmenuni.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ImageTextActivity$$ViewBinder<T extends ImageTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
