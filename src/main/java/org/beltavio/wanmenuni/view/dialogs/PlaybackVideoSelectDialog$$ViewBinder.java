/*
 * Binds PlaybackVideoSelectDialog's views and click handlers by resource id. bind looks up each
 * view in source, casts it into the target's package-private field, and attaches a
 * DebouncingOnClickListener to five of them that forwards to the matching handler method on the
 * target. unbind sets the same ten fields back to null, so the dialog's methods must cope with
 * null fields once it has stopped.
 */
package org.beltavio.wanmenuni.view.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class PlaybackVideoSelectDialog$$ViewBinder<T extends PlaybackVideoSelectDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when source has no view with the id, and the description string names
   * the field and method in that failure; castView does the same when the view's type does not
   * match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_shadow, "field 'topShadow' and method 'onBtnShadowClick'");
    // No castView here, because the field is declared as a plain View.
    target.topShadow = (View) view;
    // Each handler is wrapped in ButterKnife's debouncing listener, so rapid repeat taps on a
    // button do not start several downloads or dismissals in one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnShadowClick();
      }
    });
    // The list, radio group, radio buttons and container get only fields and no listeners here;
    // the dialog sets the radio group's checked-change listener itself in registerListeners.
    view = finder.findRequiredView(source, R.id.expandable_list_view, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandable_list_view, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.btn_download_confirm, "field 'btnDownloadConfirm' and method 'onBtnDownloadClick'");
    target.btnDownloadConfirm = finder.castView(view, R.id.btn_download_confirm, "field 'btnDownloadConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnDownloadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_download_manager, "field 'btnDownloadManager' and method 'onBtnDownloadManagerClick'");
    target.btnDownloadManager = finder.castView(view, R.id.btn_download_manager, "field 'btnDownloadManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnDownloadManagerClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'onBtnSelectAllClick'");
    target.btnSelectAll = finder.castView(view, R.id.btn_select_all, "field 'btnSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnSelectAllClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onBtnCancelClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.btn_quality_high, "field 'btnQualityHigh'");
    target.btnQualityHigh = finder.castView(view, R.id.btn_quality_high, "field 'btnQualityHigh'");
    view = finder.findRequiredView(source, R.id.btn_quality_normal, "field 'btnQualityNormal'");
    target.btnQualityNormal = finder.castView(view, R.id.btn_quality_normal, "field 'btnQualityNormal'");
    view = finder.findRequiredView(source, R.id.rl_container_operate, "field 'rlContainerOperate'");
    target.rlContainerOperate = finder.castView(view, R.id.rl_container_operate, "field 'rlContainerOperate'");
  }

  /**
   * Only fields are cleared; the listeners set above stay on the views.
   */
  @Override public void unbind(T target) {
    target.topShadow = null;
    target.expandableListView = null;
    target.btnDownloadConfirm = null;
    target.btnDownloadManager = null;
    target.btnSelectAll = null;
    target.btnCancel = null;
    target.radioGroup = null;
    target.btnQualityHigh = null;
    target.btnQualityNormal = null;
    target.rlContainerOperate = null;
  }
}
