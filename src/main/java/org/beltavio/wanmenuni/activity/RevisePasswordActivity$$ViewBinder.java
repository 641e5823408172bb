/*
 * Connects RevisePasswordActivity's annotated fields to their views and click handlers. bind looks
 * up each view by resource id in source, casts it into the matching field of target, and attaches
 * debounced click listeners to the forgot-password text and the submit button. unbind sets the
 * same seven fields back to null.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class RevisePasswordActivity$$ViewBinder<T extends RevisePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, so every id listed here must exist
    // in the activity's layout; the quoted text appears only in that error.
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.old_password, "field 'oldPassword'");
    target.oldPassword = finder.castView(view, R.id.old_password, "field 'oldPassword'");
    view = finder.findRequiredView(source, R.id.new_password, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.new_password, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.two_new_passwrod, "field 'twoNewPassword'");
    target.twoNewPassword = finder.castView(view, R.id.two_new_passwrod, "field 'twoNewPassword'");
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'jumpResetPasswordActivity'");
    target.tvForget = finder.castView(view, R.id.tv_forget, "field 'tvForget'");
    // DebouncingOnClickListener drops a repeat tap that arrives too quickly, so a fast double tap
    // opens the reset screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.jumpResetPasswordActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_error_msg, "field 'tvErrorMsg'");
    target.tvErrorMsg = finder.castView(view, R.id.tv_error_msg, "field 'tvErrorMsg'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'revisePassWord'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The same debounce helps keep a quick double tap on submit from calling revisePassWord twice
    // and sending two change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.revisePassWord();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvAccount = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.twoNewPassword = null;
    target.tvForget = null;
    target.tvErrorMsg = null;
    target.btnLogin = null;
  }
}
