/*
 * Binds DownloadActivity's f_container view into the llContainer field, failing if that id is
 * missing from the layout, and unbind clears the field again.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class DownloadActivity$$ViewBinder<T extends DownloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.f_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.f_container, "field 'llContainer'");
  }

  @Override
  public void unbind(T target) {
    target.llContainer = null;
  }
}
