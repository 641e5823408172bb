/*
 * Connects the views of BindPhoneActivity's layout to its fields and sends clicks on five of them
 * to the activity's handler methods. bind looks up each view by id in source through the Finder.
 * It casts the view to the field's type, stores it on the target and, for the clickable ones,
 * attaches a listener that calls the matching target method. unbind sets to null the twelve fields
 * that bind filled.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method that needed it in that failure message.
    view = finder.findRequiredView(source, R.id.iv_quit, "field 'ivQuit' and method 'closeThisActivity'");
    target.ivQuit = finder.castView(view, R.id.iv_quit, "field 'ivQuit'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled, so a double tap on quit calls closeThisActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeThisActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    // The get-code button is both stored and wired. Its enabled state is then driven by the
    // activity's own code, not here.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onBtnGetCodeClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGetCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.iv_password_show, "field 'ivShowPassword' and method 'onBtnShowPasswordClick'");
    target.ivShowPassword = finder.castView(view, R.id.iv_password_show, "field 'ivShowPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnShowPasswordClick();
      }
    });
    // The login button's click goes to onMobileBtnNextClick, which is the method that validates
    // the fields and submits the request.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onMobileBtnNextClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMobileBtnNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_error_msg, "field 'tvErrorMsg'");
    target.tvErrorMsg = finder.castView(view, R.id.tv_error_msg, "field 'tvErrorMsg'");
    view = finder.findRequiredView(source, R.id.tv_user_treaty, "field 'tvUserTreaty' and method 'openUserTreaty'");
    target.tvUserTreaty = finder.castView(view, R.id.tv_user_treaty, "field 'tvUserTreaty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUserTreaty();
      }
    });
    // The three underline views are stored with no cast, because their fields are declared as
    // plain View.
    view = finder.findRequiredView(source, R.id.view_password, "field 'viewPassword'");
    target.viewPassword = view;
    view = finder.findRequiredView(source, R.id.view_phone, "field 'viewPhone'");
    target.viewPhone = view;
    view = finder.findRequiredView(source, R.id.view_code, "field 'viewCode'");
    target.viewCode = view;
  }

  /**
   * Clearing every field lets the activity's views be released. After this call, any code that
   * touches these fields would get null.
   */
  @Override public void unbind(T target) {
    target.ivQuit = null;
    target.editName = null;
    target.editCode = null;
    target.tvGetCode = null;
    target.editPassword = null;
    target.ivShowPassword = null;
    target.btnLogin = null;
    target.tvErrorMsg = null;
    target.tvUserTreaty = null;
    target.viewPassword = null;
    target.viewPhone = null;
    target.viewCode = null;
  }
}
