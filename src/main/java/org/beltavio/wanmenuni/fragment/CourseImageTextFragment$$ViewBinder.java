/*
 * Binds the recyclerView and empty_img views of CourseImageTextFragment's layout to its fields,
 * and sets both back to null on unbind.
 */
package org.beltavio.wanmenuni.fragment;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class CourseImageTextFragment$$ViewBinder<T extends CourseImageTextFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.empty_img, "field 'emptyImg'");
  }

  /**
   * Only the two bound fields are cleared. The fragment cancels its request before this runs.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyImg = null;
  }
}
