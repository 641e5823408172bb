/*
 * Binds the download-list fragment's view fields to views looked up by id in the given source, and
 * attaches click listeners to four of those views that call the fragment's handler methods. Bind
 * must run before the fragment touches any of these fields. Unbind sets all thirteen fields back
 * to null, and the fragment null-checks several of them for calls that arrive after that. Each
 * field follows the same steps: find the view, then cast it into the field.
 */
package org.beltavio.wanmenuni.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

/**
 * The bound on T lets one binder serve the fragment and any subclass, writing straight into its
 * package-visible fields.
 */
public class DownloadedCourseFragment$$ViewBinder<T extends org.beltavio.wanmenuni.fragment.DownloadedCourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, and the four listener registrations below act
    // on whatever view it holds at that point.
    View view;
    // findRequiredView fails with an error that quotes this description when the source has no
    // view with this id, so the layout must contain all thirteen ids.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    // castView converts to the field's declared type, so recycler_view must really be a
    // RecyclerViewEmptySupport or binding fails here.
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.rl_container_bottom, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_container_bottom, "field 'rlContainer'");
    // The description names both the field and the handler because this view is stored and also
    // made clickable.
    view = finder.findRequiredView(source, R.id.select_all_downloaded, "field 'selectAll' and method 'onSelectAllClick'");
    target.selectAll = finder.castView(view, R.id.select_all_downloaded, "field 'selectAll'");
    // The debouncing listener drops rapid repeat taps, so a double tap runs onSelectAllClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClick();
      }
    });
    // Debouncing matters most here, since the handler starts a delete of every checked course.
    view = finder.findRequiredView(source, R.id.delete_all_downloaded, "field 'deleteAll' and method 'onDelAllClick'");
    target.deleteAll = finder.castView(view, R.id.delete_all_downloaded, "field 'deleteAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelAllClick();
      }
    });
    view = finder.findRequiredView(source, R.id.delete_all_downloaded_cancel, "field 'deleteAllCancel' and method 'onDelCancelClick'");
    target.deleteAllCancel = finder.castView(view, R.id.delete_all_downloaded_cancel, "field 'deleteAllCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.downloading_num, "field 'downloadingNum'");
    target.downloadingNum = finder.castView(view, R.id.downloading_num, "field 'downloadingNum'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
    target.courseName = finder.castView(view, R.id.course_name, "field 'courseName'");
    // The whole downloading banner is clickable and opens the screen listing active downloads.
    view = finder.findRequiredView(source, R.id.rl_container_downloading, "field 'rlContainerDownloading' and method 'onBtnViewDownloadingClick'");
    target.rlContainerDownloading = finder.castView(view, R.id.rl_container_downloading, "field 'rlContainerDownloading'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnViewDownloadingClick();
      }
    });
    view = finder.findRequiredView(source, R.id.downloading_progress, "field 'downloadingProgress'");
    target.downloadingProgress = finder.castView(view, R.id.downloading_progress, "field 'downloadingProgress'");
    view = finder.findRequiredView(source, R.id.spaceprogress, "field 'spaceprogress'");
    target.spaceprogress = finder.castView(view, R.id.spaceprogress, "field 'spaceprogress'");
    view = finder.findRequiredView(source, R.id.tv_spaceinfo, "field 'tvSpaceinfo'");
    target.tvSpaceinfo = finder.castView(view, R.id.tv_spaceinfo, "field 'tvSpaceinfo'");
    view = finder.findRequiredView(source, R.id.rl_container_space, "field 'rlContainerSpace'");
    target.rlContainerSpace = finder.castView(view, R.id.rl_container_space, "field 'rlContainerSpace'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, so any fragment code running later must null-check
    // before use.
    target.recyclerView = null;
    target.emptyView = null;
    target.rlContainer = null;
    target.selectAll = null;
    target.deleteAll = null;
    target.deleteAllCancel = null;
    target.downloadingNum = null;
    target.courseName = null;
    target.rlContainerDownloading = null;
    target.downloadingProgress = null;
    target.spaceprogress = null;
    target.tvSpaceinfo = null;
    target.rlContainerSpace = null;
  }
}
