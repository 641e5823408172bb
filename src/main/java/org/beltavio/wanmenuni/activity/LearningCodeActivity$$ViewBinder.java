/*
 * Wires the activation-code screen's views into the fields of LearningCodeActivity. It also routes
 * taps on the agreement icon to jumpWeb and taps on the submit button to login.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class LearningCodeActivity$$ViewBinder<T extends LearningCodeActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView fails through the Finder, with the quoted description, when source lacks
   * that id, so all five views must exist in the layout. The same view object is reused for the
   * cast and for the listener.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_number, "field 'editNumber'");
    target.editNumber = finder.castView(view, R.id.edit_number, "field 'editNumber'");
    view = finder.findRequiredView(source, R.id.iv_agreement, "field 'ivAgreement' and method 'jumpWeb'");
    target.ivAgreement = finder.castView(view, R.id.iv_agreement, "field 'ivAgreement'");
    // DebouncingOnClickListener collapses rapid repeated taps into one, so a double tap does not
    // open the agreement page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpWeb();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
  }

  /**
   * Only the view fields are cleared, so the activity stops holding the views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.editNumber = null;
    target.ivAgreement = null;
    target.btnLogin = null;
    target.view = null;
    target.tvMsg = null;
  }
}
