/*
 * Fills CourseFragment's four view fields from the source by id, casting each one. It sends clicks
 * on rl_top to JumpSearchActivity through a debouncing listener, and unbind sets the four fields
 * back to null.
 */
package org.beltavio.wanmenuni.fragment.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class CourseFragment$$ViewBinder<T extends org.beltavio.wanmenuni.fragment.main.CourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws when the id is missing from the source, naming the field in the message.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    // rl_top is needed only for its click, so it gets a listener but no field.
    view = finder.findRequiredView(source, R.id.rl_top, "method 'JumpSearchActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.JumpSearchActivity();
        }
      });
  }

  /**
   * The click listener on rl_top is left in place; only fields are cleared.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.tvSearch = null;
    target.swipeRefreshLayout = null;
  }
}
