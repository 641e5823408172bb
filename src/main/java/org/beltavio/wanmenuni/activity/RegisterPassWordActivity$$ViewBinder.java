/*
 * Binds seven views of a RegisterPassWordActivity by id: quit icon, password field, show-password
 * icon, login button, error text, user-agreement text and password underline. Four of them, the
 * quit icon, show icon, login button and agreement text, also get a click listener that calls the
 * matching activity method. Each listener is a DebouncingOnClickListener, which drops rapid repeat
 * clicks so a handler such as the password submit is not fired twice by one fast double tap.
 * unbind clears only the fields.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.widget.ClearAbleEditText;

public class RegisterPassWordActivity$$ViewBinder<T extends RegisterPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_quit, "field 'ivQuit' and method 'closeThisActivity'");
    target.ivQuit = finder.castView(view, R.id.iv_quit, "field 'ivQuit'");
    // The listener goes on the found view, which is the same object just stored in ivQuit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeThisActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPasswrod'");
    target.editPasswrod = finder.castView(view, R.id.edit_password, "field 'editPasswrod'");
    view = finder.findRequiredView(source, R.id.iv_password_show, "field 'ivPasswordShow' and method 'passwordIsShow'");
    target.ivPasswordShow = finder.castView(view, R.id.iv_password_show, "field 'ivPasswordShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.passwordIsShow();
      }
    });
    // Clicks here call onSignInBtnClick, which submits the password.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onSignInBtnClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignInBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_error_msg, "field 'tvErrorMsg'");
    target.tvErrorMsg = finder.castView(view, R.id.tv_error_msg, "field 'tvErrorMsg'");
    view = finder.findRequiredView(source, R.id.tv_user_treaty, "field 'tvUserTreaty' and method 'openUserTreaty'");
    target.tvUserTreaty = finder.castView(view, R.id.tv_user_treaty, "field 'tvUserTreaty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openUserTreaty();
      }
    });
    // viewPassword is stored as a plain View, so no cast step is needed.
    view = finder.findRequiredView(source, R.id.view_password, "field 'viewPassword'");
    target.viewPassword = view;
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivQuit = null;
    target.editPasswrod = null;
    target.ivPasswordShow = null;
    target.btnLogin = null;
    target.tvErrorMsg = null;
    target.tvUserTreaty = null;
    target.viewPassword = null;
  }
}
