/*
 * Connects the four view fields of an ImageTextAdapterVertical.TextViewHolder to views found by id
 * in its item layout, and releases them again in unbind.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class ImageTextAdapterVertical$TextViewHolder$$ViewBinder<T extends ImageTextAdapterVertical.TextViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found by id under source and then cast to the field's declared type;
   * findRequiredView fails when the id is absent, and the quoted field name is used in the error
   * text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_profession, "field 'tvProfession'");
    target.tvProfession = finder.castView(view, R.id.tv_profession, "field 'tvProfession'");
    view = finder.findRequiredView(source, R.id.tv_watch, "field 'tvWatch'");
    target.tvWatch = finder.castView(view, R.id.tv_watch, "field 'tvWatch'");
  }

  /**
   * Setting the fields to null drops the holder's references to the item views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivImage = null;
    target.tvProfession = null;
    target.tvWatch = null;
  }
}
