/*
 * Connects the parts-selection dialog to its layout. bind finds thirteen views by id, casts each
 * to the type of the matching dialog field and attaches debounced click listeners to six of them,
 * each calling one handler on the dialog. unbind sets all thirteen fields back to null, so the
 * dialog must not touch them after it runs.
 */
package org.beltavio.wanmenuni.view.dialogs;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class PartsSelectDialog$$ViewBinder<T extends PartsSelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: if the inflated layout lacks an id, the finder throws with the
    // quoted description, naming the field and any handler that needed it.
    view = finder.findRequiredView(source, R.id.middle_line, "field 'middleLine'");
    target.middleLine = finder.castView(view, R.id.middle_line, "field 'middleLine'");
    view = finder.findRequiredView(source, R.id.left_line, "field 'leftLine'");
    target.leftLine = finder.castView(view, R.id.left_line, "field 'leftLine'");
    view = finder.findRequiredView(source, R.id.btn_select_all_bottom, "field 'btnSelectAllBottom' and method 'onBtnSelectAllBottomClick'");
    target.btnSelectAllBottom = finder.castView(view, R.id.btn_select_all_bottom, "field 'btnSelectAllBottom'");
    // DebouncingOnClickListener filters rapid repeated clicks, so a fast double tap normally
    // reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnSelectAllBottomClick();
      }
    });
    // The shadow field is a plain View, so the found view is stored without a cast; tapping it
    // closes the dialog through onBtnShadowClick.
    view = finder.findRequiredView(source, R.id.top_shadow, "field 'topShadow' and method 'onBtnShadowClick'");
    target.topShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnShadowClick();
      }
    });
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
    // The radio group and its buttons get no listener here; the dialog installs its own
    // checked-change listener when list data arrives.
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
   * Reached through ButterKnife.unbind, which the dialog calls from onStop; it clears the same
   * fields that bind set.
   */
  @Override public void unbind(T target) {
    target.middleLine = null;
    target.leftLine = null;
    target.btnSelectAllBottom = null;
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
