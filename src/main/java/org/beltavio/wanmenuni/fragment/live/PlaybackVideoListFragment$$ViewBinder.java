/*
 * Looks up each required view of PlaybackVideoListFragment by resource id in the given source,
 * casts it and stores it in the matching field of the target. It also sends clicks on
 * layout_xuanchuan to the target's xuanchuanpianClick. unbind sets the same ten fields back to
 * null, so the target must not use them between unbind and the next bind.
 */
package org.beltavio.wanmenuni.fragment.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class PlaybackVideoListFragment$$ViewBinder<T extends org.beltavio.wanmenuni.fragment.live.PlaybackVideoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.expandable_list_view, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandable_list_view, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.tv_backtolive, "field 'tvBacktolive'");
    target.tvBacktolive = finder.castView(view, R.id.tv_backtolive, "field 'tvBacktolive'");
    view = finder.findRequiredView(source, R.id.layout_backtolive, "field 'layoutBacktolive'");
    target.layoutBacktolive = finder.castView(view, R.id.layout_backtolive, "field 'layoutBacktolive'");
    view = finder.findRequiredView(source, R.id.iv_xuanchuan, "field 'ivXuanchuan'");
    target.ivXuanchuan = finder.castView(view, R.id.iv_xuanchuan, "field 'ivXuanchuan'");
    view = finder.findRequiredView(source, R.id.tv_xuanchuan, "field 'tvXuanchuan'");
    target.tvXuanchuan = finder.castView(view, R.id.tv_xuanchuan, "field 'tvXuanchuan'");
    // This one view fills both a field and a click handler, so its description names both in case
    // of failure.
    view = finder.findRequiredView(source, R.id.layout_xuanchuan, "field 'layoutXuanchuan' and method 'xuanchuanpianClick'");
    target.layoutXuanchuan = finder.castView(view, R.id.layout_xuanchuan, "field 'layoutXuanchuan'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap calls
    // xuanchuanpianClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.xuanchuanpianClick();
        }
      });
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.empty_img, "field 'emptyImg'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rlLoading'");
    target.rlLoading = finder.castView(view, R.id.rl_loading, "field 'rlLoading'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
  }

  /**
   * Clears exactly the fields set in bind; the click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.expandableListView = null;
    target.emptyView = null;
    target.tvBacktolive = null;
    target.layoutBacktolive = null;
    target.ivXuanchuan = null;
    target.tvXuanchuan = null;
    target.layoutXuanchuan = null;
    target.emptyImg = null;
    target.rlLoading = null;
    target.ivLoading = null;
  }
}
