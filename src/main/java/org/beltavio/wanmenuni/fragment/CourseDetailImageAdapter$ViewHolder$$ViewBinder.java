/*
 * Binds the required iv view of each item layout to ViewHolder.iv, and clears that field on
 * unbind.
 */
package org.beltavio.wanmenuni.fragment;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class CourseDetailImageAdapter$ViewHolder$$ViewBinder<T extends CourseDetailImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails if the inflated item layout has no iv id.
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
  }
}
