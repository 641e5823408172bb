/*
 * Binds SignInDialog's web view field and its cancel click when ButterKnife.bind runs on the
 * dialog, and nulls the field on unbind.
 */
package org.beltavio.wanmenuni.view.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class SignInDialog$$ViewBinder<T extends SignInDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_signin_dialog, "field 'signInWebView'");
    // castView checks the found view against the field's WebView type and throws at bind time on a
    // mismatch.
    target.signInWebView = finder.castView(view, R.id.webview_signin_dialog, "field 'signInWebView'");
    view = finder.findRequiredView(source, R.id.btn_cancel_dialog, "method 'cancleclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancleclick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.signInWebView = null;
  }
}
