/*
 * Connects the four view fields of an ImageTextVorizontaladpater.VerticalViewHolder to views found
 * by id in its item layout, and releases them in unbind.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import org.beltavio.wanmenuni.R;

public class ImageTextVorizontaladpater$VerticalViewHolder$$ViewBinder<T extends ImageTextVorizontaladpater.VerticalViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails when the id is missing from source; castView then assigns the view to the
   * field's type, a RoundedImageView for ivImage.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
  }

  /**
   * Clearing the fields lets the holder drop its item views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivImage = null;
    target.tvNumber = null;
    target.tvText = null;
  }
}
