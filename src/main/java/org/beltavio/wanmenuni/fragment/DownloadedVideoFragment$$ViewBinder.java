/*
 * Connects the downloaded-videos fragment to its layout by finding each view by resource ID,
 * casting it into the matching fragment field and attaching click listeners that forward to four
 * fragment methods. bind runs one find-then-cast step per field, reusing the single view variable,
 * so a listener is attached to whichever view was just found. unbind clears the same ten fields so
 * the fragment stops holding views after they are torn down.
 */
package org.beltavio.wanmenuni.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class DownloadedVideoFragment$$ViewBinder<T extends org.beltavio.wanmenuni.fragment.DownloadedVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each setOnClickListener below must stay right after the find/cast
    // pair of its own view, or the listener lands on the wrong view.
    View view;
    // A required lookup fails when the ID is absent from the layout; the text names the field and
    // method only for that failure message.
    view = finder.findRequiredView(source, R.id.rl_container_more, "field 'rlContainerMore' and method 'onMoreClick'");
    target.rlContainerMore = finder.castView(view, R.id.rl_container_more, "field 'rlContainerMore'");
    // Debouncing drops rapid repeat taps, so a double tap on the more container does not call
    // onMoreClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onMoreClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rl_container_bottom, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_container_bottom, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.select_all_downloaded, "field 'selectAll' and method 'onSelectAllClick'");
    target.selectAll = finder.castView(view, R.id.select_all_downloaded, "field 'selectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSelectAllClick();
      }
    });
    // Taps here call onDelAllClick, which deletes the checked items in storage.
    view = finder.findRequiredView(source, R.id.delete_all_downloaded, "field 'deleteAll' and method 'onDelAllClick'");
    target.deleteAll = finder.castView(view, R.id.delete_all_downloaded, "field 'deleteAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onDelAllClick();
      }
    });
    view = finder.findRequiredView(source, R.id.delete_all_downloaded_cancel, "field 'deleteAllCancel' and method 'onDelCancelClick'");
    target.deleteAllCancel = finder.castView(view, R.id.delete_all_downloaded_cancel, "field 'deleteAllCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onDelCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.shadow = finder.castView(view, R.id.shadow, "field 'shadow'");
    view = finder.findRequiredView(source, R.id.spaceprogress, "field 'spaceprogress'");
    target.spaceprogress = finder.castView(view, R.id.spaceprogress, "field 'spaceprogress'");
    view = finder.findRequiredView(source, R.id.tv_spaceinfo, "field 'tvSpaceinfo'");
    target.tvSpaceinfo = finder.castView(view, R.id.tv_spaceinfo, "field 'tvSpaceinfo'");
    view = finder.findRequiredView(source, R.id.rl_container_space, "field 'rlContainerSpace'");
    target.rlContainerSpace = finder.castView(view, R.id.rl_container_space, "field 'rlContainerSpace'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind set; a field added to bind also needs clearing here,
    // since the fragment's own null checks rely on these being null after unbind.
    target.rlContainerMore = null;
    target.recyclerView = null;
    target.rlContainer = null;
    target.selectAll = null;
    target.deleteAll = null;
    target.deleteAllCancel = null;
    target.shadow = null;
    target.spaceprogress = null;
    target.tvSpaceinfo = null;
    target.rlContainerSpace = null;
  }
}
