/*
 * Binds the rl_top and recyclerview views of an ImageTextAdapter vertical holder, requiring both
 * ids, and nulls them again in unbind.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class ImageTextAdapter$VerticalViewHolder$$ViewBinder<T extends ImageTextAdapter.VerticalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
  }

  /**
   * Clears both fields so the holder no longer keeps the row's views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.rlTop = null;
    target.recyclerView = null;
  }
}
