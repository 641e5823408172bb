/*
 * Binds the real-name form of AuthenticationIdCradActivity: two edit fields, a submit button, two
 * links, a prompt layout and a close button, each looked up by id. Three stored views forward
 * debounced clicks to login, linkVip and linkNotChina. btn_cancel_Sucdialog only gets a listener
 * that calls close and is never stored. unbind clears the six stored fields.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.widget.ClearAbleEditText;

public class AuthenticationIdCradActivity$$ViewBinder<T extends AuthenticationIdCradActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickName, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.et_nickName, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard'");
    target.etIdcard = finder.castView(view, R.id.et_idcard, "field 'etIdcard'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.link_vipterm, "field 'linkVip' and method 'linkVip'");
    target.linkVip = finder.castView(view, R.id.link_vipterm, "field 'linkVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.linkVip();
      }
    });
    view = finder.findRequiredView(source, R.id.link_notchina, "field 'linkNotchina' and method 'linkNotChina'");
    target.linkNotchina = finder.castView(view, R.id.link_notchina, "field 'linkNotchina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.linkNotChina();
      }
    });
    // prompt is stored without a listener; the activity makes it visible after a successful check.
    view = finder.findRequiredView(source, R.id.prompt, "field 'prompt'");
    target.prompt = finder.castView(view, R.id.prompt, "field 'prompt'");
    // This lookup still fails if btn_cancel_Sucdialog is absent from the layout, even though no
    // field holds the view.
    view = finder.findRequiredView(source, R.id.btn_cancel_Sucdialog, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.etNickName = null;
    target.etIdcard = null;
    target.btnLogin = null;
    target.linkVip = null;
    target.linkNotchina = null;
    target.prompt = null;
  }
}
