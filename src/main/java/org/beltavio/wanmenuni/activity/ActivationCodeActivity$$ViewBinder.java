/*
 * Binds ActivationCodeActivity's six view fields by id and wires three click handlers to its
 * methods; unbind clears the fields again. findRequiredView throws if an id is missing from the
 * layout, and castView checks the view type, so a layout change shows up at bind time rather than
 * as a later NullPointerException. The quoted descriptions only go into those error messages.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class ActivationCodeActivity$$ViewBinder<T extends ActivationCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg' and method 'onBgClick'");
    target.rlBg = (RelativeLayout) finder.castView(view, R.id.rl_bg, "field 'rlBg'");
    // A DebouncingOnClickListener ignores further clicks until the first one has been handled, so
    // a double tap calls onBgClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBgClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = (RelativeLayout) finder.castView(view, R.id.rl_container, "field 'rlContainer'");
    view = (View) finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = (EditText) finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitClick'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // Submit clicks reach onBtnSubmitClick only through this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnSubmitClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.err_msg_tv, "field 'errMsgTextView'");
    target.errMsgTextView = (TextView) finder.castView(view, R.id.err_msg_tv, "field 'errMsgTextView'");
    view = (View) finder.findRequiredView(source, R.id.btn_clear_edit, "field 'btnClear' and method 'onBtnClearClick'");
    target.btnClear = (TextView) finder.castView(view, R.id.btn_clear_edit, "field 'btnClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClearClick();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rlBg = null;
    target.rlContainer = null;
    target.editCode = null;
    target.btnSubmit = null;
    target.errMsgTextView = null;
    target.btnClear = null;
  }
}
