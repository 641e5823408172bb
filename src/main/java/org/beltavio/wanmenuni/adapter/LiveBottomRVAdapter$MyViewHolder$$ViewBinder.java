/*
 * Connects the image and text fields of a LiveBottomRVAdapter.MyViewHolder to views found by id in
 * its item layout.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class LiveBottomRVAdapter$MyViewHolder$$ViewBinder<T extends LiveBottomRVAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups fail when the id is absent or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'image'");
    target.image = finder.castView(view, R.id.iv_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
  }

  /**
   * Both fields are set back to null.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.tv_text = null;
  }
}
