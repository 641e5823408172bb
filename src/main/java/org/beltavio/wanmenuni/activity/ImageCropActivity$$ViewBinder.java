/*
 * Looks up the required crop view by id and assigns it to ImageCropActivity's cropImageView field,
 * failing if the id is missing from the layout. unbind sets that field back to null.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.isseiaoki.simplecropview.CropImageView;

import org.beltavio.wanmenuni.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ImageCropActivity$$ViewBinder<T extends ImageCropActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cropImageView, "field 'cropImageView'");
    target.cropImageView = finder.castView(view, R.id.cropImageView, "field 'cropImageView'");
  }

  @Override public void unbind(T target) {
    target.cropImageView = null;
  }
}
