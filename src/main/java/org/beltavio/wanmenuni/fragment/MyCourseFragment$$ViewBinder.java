/*
 * Copies the paid-course list and its empty placeholder from the inflated layout into a
 * MyCourseFragment, casting each view to its field's type. Both lookups are required, so a layout
 * lacking either id fails at bind time and names the field. unbind nulls both fields so the
 * fragment keeps no stale views.
 */
package org.beltavio.wanmenuni.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

public class MyCourseFragment$$ViewBinder<T extends MyCourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_paid, "field 'recyclerViewPaid'");
    target.recyclerViewPaid = finder.castView(view, R.id.recycler_view_paid, "field 'recyclerViewPaid'");
    view = finder.findRequiredView(source, R.id.empty_view_paid, "field 'emptyViewPaid'");
    target.emptyViewPaid = finder.castView(view, R.id.empty_view_paid, "field 'emptyViewPaid'");
  }

  @Override public void unbind(T target) {
    target.recyclerViewPaid = null;
    target.emptyViewPaid = null;
  }
}
