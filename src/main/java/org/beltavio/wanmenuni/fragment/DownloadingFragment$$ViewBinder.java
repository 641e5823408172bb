/*
 * Wires the downloading screen's layout views into a DownloadingFragment and routes its button
 * clicks back to the fragment's handler methods. For each id, bind finds the view in source, casts
 * it to the field's declared type and stores it on target, so the fragment can use those fields
 * only after bind has run. Four bound buttons and the select-all view get
 * DebouncingOnClickListener wrappers, which drop rapid repeat clicks before calling
 * onPauseAllClick, onDelAllClick, onDelAllCancelClick, onBeginAllClick or onSelectAllClick. unbind
 * reverses the field assignments when the view is torn down.
 */
package org.beltavio.wanmenuni.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class DownloadingFragment$$ViewBinder<T extends DownloadingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if an id is absent, so every id listed here
   * must exist in the layout the fragment inflates. The single view local is reused for each
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_all, "field 'imgAll'");
    target.imgAll = finder.castView(view, R.id.img_all, "field 'imgAll'");
    view = finder.findRequiredView(source, R.id.tv_start_or_pause, "field 'tvStartOrPause'");
    target.tvStartOrPause = finder.castView(view, R.id.tv_start_or_pause, "field 'tvStartOrPause'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // The rlContainer field is filled from the rl_container_bottom id, not from an id of the same
    // name, so renaming that id in the layout breaks this lookup.
    view = finder.findRequiredView(source, R.id.rl_container_bottom, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_container_bottom, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.pause_all_downloading, "field 'pauseAll' and method 'onPauseAllClick'");
    target.pauseAll = finder.castView(view, R.id.pause_all_downloading, "field 'pauseAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPauseAllClick();
      }
    });
    view = finder.findRequiredView(source, R.id.delete_all_downloading, "field 'deleteAll' and method 'onDelAllClick'");
    target.deleteAll = finder.castView(view, R.id.delete_all_downloading, "field 'deleteAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDelAllClick();
      }
    });
    view = finder.findRequiredView(source, R.id.delete_all_downloading_cancel, "field 'deleteAllCancel' and method 'onDelAllCancelClick'");
    target.deleteAllCancel = finder.castView(view, R.id.delete_all_downloading_cancel, "field 'deleteAllCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDelAllCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_container_beginall, "field 'rlContainerBeginall' and method 'onBeginAllClick'");
    target.rlContainerBeginall = finder.castView(view, R.id.rl_container_beginall, "field 'rlContainerBeginall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBeginAllClick();
      }
    });
    view = finder.findRequiredView(source, R.id.spaceprogress, "field 'spaceprogress'");
    target.spaceprogress = finder.castView(view, R.id.spaceprogress, "field 'spaceprogress'");
    view = finder.findRequiredView(source, R.id.tv_spaceinfo, "field 'tvSpaceinfo'");
    target.tvSpaceinfo = finder.castView(view, R.id.tv_spaceinfo, "field 'tvSpaceinfo'");
    view = finder.findRequiredView(source, R.id.rl_container_space, "field 'rlContainerSpace'");
    target.rlContainerSpace = finder.castView(view, R.id.rl_container_space, "field 'rlContainerSpace'");
    // select_all_downloading only gets a click listener and no field holds it, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.select_all_downloading, "method 'onSelectAllClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectAllClick();
      }
    });
  }

  /**
   * Nulls the twelve view fields set in bind so the fragment keeps no view references after its
   * view is destroyed. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.imgAll = null;
    target.tvStartOrPause = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.rlContainer = null;
    target.pauseAll = null;
    target.deleteAll = null;
    target.deleteAllCancel = null;
    target.rlContainerBeginall = null;
    target.spaceprogress = null;
    target.tvSpaceinfo = null;
    target.rlContainerSpace = null;
  }
}
