/*
 * Connects a ResetPasswordActivity to its layout. bind looks up each view by id through the
 * ButterKnife Finder, stores the typed views in the activity's package-visible fields, and hooks
 * four of them to the activity's click methods. unbind clears the same eleven fields. bind must
 * run after the layout is in place, because every lookup uses findRequiredView. Each description
 * string names the field and method that the library's error message reports when a view is
 * missing.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

/**
 * The class is generic over T so a subclass of the activity can use the same binding. The fields
 * of T are assigned directly, so they must stay non-private.
 */
public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup, and each click listener is attached to the view just looked
    // up, before the variable is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.edit_mobile, "field 'editMobile'");
    target.editMobile = finder.castView(view, R.id.edit_mobile, "field 'editMobile'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onBtnGetCodeClick'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    // DebouncingOnClickListener collapses rapid repeat taps, so a double tap triggers
    // onBtnGetCodeClick once rather than sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnGetCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.tv_error_msg, "field 'tvErrorMsg'");
    target.tvErrorMsg = finder.castView(view, R.id.tv_error_msg, "field 'tvErrorMsg'");
    // The id here is mobile_btn_next while the field is btnComplete, so the layout id, this lookup
    // and the @Bind annotation must change together.
    view = finder.findRequiredView(source, R.id.mobile_btn_next, "field 'btnComplete' and method 'onBtnCompleteClick'");
    target.btnComplete = finder.castView(view, R.id.mobile_btn_next, "field 'btnComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnCompleteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_password_show, "field 'btnShowPassword' and method 'onBtnShowPasswordClick'");
    target.btnShowPassword = finder.castView(view, R.id.btn_password_show, "field 'btnShowPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnShowPasswordClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_quit, "field 'ivQuit' and method 'closeThisActivity'");
    target.ivQuit = finder.castView(view, R.id.iv_quit, "field 'ivQuit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeThisActivity();
      }
    });
    // These three are plain Views that the activity uses only for their background colour, so they
    // are stored without a cast.
    view = finder.findRequiredView(source, R.id.view_phone, "field 'viewPhone'");
    target.viewPhone = view;
    view = finder.findRequiredView(source, R.id.view_code, "field 'viewCode'");
    target.viewCode = view;
    view = finder.findRequiredView(source, R.id.view_password, "field 'viewPasswrod'");
    target.viewPasswrod = view;
  }

  /**
   * Releases the view references so they are not held through the activity. The click listeners
   * set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.editMobile = null;
    target.editCode = null;
    target.btnGetCode = null;
    target.editPassword = null;
    target.tvErrorMsg = null;
    target.btnComplete = null;
    target.btnShowPassword = null;
    target.ivQuit = null;
    target.viewPhone = null;
    target.viewCode = null;
    target.viewPasswrod = null;
  }
}
