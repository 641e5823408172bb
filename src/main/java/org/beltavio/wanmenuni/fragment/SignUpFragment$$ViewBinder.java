/*
 * Binds the sign-up fragment's views to its fields and wires four click handlers. bind looks up
 * each required view by id in source through the Finder, casts it to the field's type and stores
 * it on target. For the get-code, next, agreement and show-password views it also installs a
 * DebouncingOnClickListener that forwards the tap to the matching no-argument fragment method.
 * unbind clears the same eight fields so the fragment drops its view references, but it does not
 * remove the listeners from the views.
 */
package org.beltavio.wanmenuni.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.widget.ClearAbleEditText;

public class SignUpFragment$$ViewBinder<T extends SignUpFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field and the method so that a failed lookup or cast reports
   * which binding broke. A layout missing any of these ids makes findRequiredView fail here
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onBtnGetCodeClick'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    // The debouncing base class drops rapid repeat taps, and the clicked view p0 is not passed on
    // because the target method takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBtnGetCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_mobile, "field 'editMobile'");
    target.editMobile = finder.castView(view, R.id.edit_mobile, "field 'editMobile'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.mobile_btn_next, "field 'mobileBtnNext' and method 'onMobileBtnNextClick'");
    target.mobileBtnNext = finder.castView(view, R.id.mobile_btn_next, "field 'mobileBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onMobileBtnNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onAgreementClick'");
    target.agreement = finder.castView(view, R.id.agreement, "field 'agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAgreementClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_error_msg, "field 'tvErrorMsg'");
    target.tvErrorMsg = finder.castView(view, R.id.tv_error_msg, "field 'tvErrorMsg'");
    view = finder.findRequiredView(source, R.id.btn_password_show, "field 'btnShowPassword' and method 'onBtnShowPasswordClick'");
    target.btnShowPassword = finder.castView(view, R.id.btn_password_show, "field 'btnShowPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBtnShowPasswordClick();
      }
    });
  }

  /**
   * Nulls every field that bind sets, one for one, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.editCode = null;
    target.btnGetCode = null;
    target.editMobile = null;
    target.editPassword = null;
    target.mobileBtnNext = null;
    target.agreement = null;
    target.tvErrorMsg = null;
    target.btnShowPassword = null;
  }
}
