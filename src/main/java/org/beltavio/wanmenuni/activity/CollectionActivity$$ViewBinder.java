/*
 * Connects a CollectionActivity's layout to its fields and click handlers. bind looks up each view
 * by id in the source, casts it into the matching field, and wires tv_edit, select_all and
 * tv_delete to setEdit, selectAll and deleteItem. unbind sets the same six fields back to null, so
 * the activity's views are not usable through those fields afterwards.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so all six ids must
    // exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.recycler_view_stared, "field 'recyclerViewStared'");
    target.recyclerViewStared = finder.castView(view, R.id.recycler_view_stared, "field 'recyclerViewStared'");
    view = finder.findRequiredView(source, R.id.empty_view_stared, "field 'emptyViewStared'");
    target.emptyViewStared = finder.castView(view, R.id.empty_view_stared, "field 'emptyViewStared'");
    view = finder.findRequiredView(source, R.id.rl_container_bottom, "field 'rlContainerBottom'");
    target.rlContainerBottom = finder.castView(view, R.id.rl_container_bottom, "field 'rlContainerBottom'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'setEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    // The listener goes on the same view just cast into tvEdit. DebouncingOnClickListener ignores
    // further clicks until the current one has been handled, so a burst of taps calls setEdit once
    // rather than toggling edit mode back and forth.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.setEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'selectAll'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.selectAll();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'deleteItem'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.deleteItem();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the click listeners set in bind stay on the
    // views.
    target.recyclerViewStared = null;
    target.emptyViewStared = null;
    target.rlContainerBottom = null;
    target.tvEdit = null;
    target.selectAll = null;
    target.tvDelete = null;
  }
}
