/*
 * Binds CourseSetMealActivity's list, empty view and title text into its fields by looking each
 * view up by id in the source, and unbind sets those three fields back to null. Every lookup is
 * required, so a layout missing any of these ids makes bind fail with the field's description.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

public class CourseSetMealActivity$$ViewBinder<T extends CourseSetMealActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_paid, "field 'recyclerViewPaid'");
    target.recyclerViewPaid = finder.castView(view, R.id.recycler_view_paid, "field 'recyclerViewPaid'");
    view = finder.findRequiredView(source, R.id.empty_view_paid, "field 'emptyViewPaid'");
    target.emptyViewPaid = finder.castView(view, R.id.empty_view_paid, "field 'emptyViewPaid'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerViewPaid = null;
    target.emptyViewPaid = null;
    target.tvTitle = null;
  }
}
