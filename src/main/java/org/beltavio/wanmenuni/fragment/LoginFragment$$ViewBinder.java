/*
 * Connects LoginFragment's layout views to its fields and its click handlers to those views, and
 * unbind detaches the fields again. bind looks up each id under the given source through the
 * Finder, casts the view to the field's type, stores it on the target, and adds a click listener
 * where the fragment has a handler for that view. bind must run after the layout exists, and
 * unbind must run before the views are dropped.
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

/**
 * T is bounded by LoginFragment, so the binder can write that class's package-private view fields
 * and call its public handler methods directly.
 */
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder searches for ids. findRequiredView fails with an error that quotes
   * the description string when the id is missing from that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_quit, "field 'quit' and method 'closeAcitvity'");
    // castView converts the found view to the declared field type, here ImageView, and reports the
    // same description if the types do not match.
    target.quit = finder.castView(view, R.id.iv_quit, "field 'quit'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls closeAcitvity
    // once. The listener holds target, which is final for that reason.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAcitvity();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    // The view found here is used both as the field value and as the click target, so the field
    // and the clickable view are always the same instance.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvgetcode' and method 'onBtnGetCodeClick'");
    target.tvgetcode = finder.castView(view, R.id.tv_get_code, "field 'tvgetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGetCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onSignInBtnClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_error_msg, "field 'tvErrorMsg'");
    target.tvErrorMsg = finder.castView(view, R.id.tv_error_msg, "field 'tvErrorMsg'");
    view = finder.findRequiredView(source, R.id.tv_gotologin, "field 'tv_gotologin' and method 'openThisActivity'");
    target.tv_gotologin = finder.castView(view, R.id.tv_gotologin, "field 'tv_gotologin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThisActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_treaty, "field 'tvUserTreaty' and method 'openUserTreaty'");
    target.tvUserTreaty = finder.castView(view, R.id.tv_user_treaty, "field 'tvUserTreaty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUserTreaty();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'qq' and method 'jumpQQ'");
    target.qq = finder.castView(view, R.id.iv_qq, "field 'qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpQQ();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'weixin' and method 'jumpWeiXin'");
    target.weixin = finder.castView(view, R.id.iv_weixin, "field 'weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpWeiXin();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weibo, "field 'weibo' and method 'jumpWeiBo'");
    target.weibo = finder.castView(view, R.id.iv_weibo, "field 'weibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpWeiBo();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_overseas, "field 'tv_overseas' and method 'openOverseasActivity'");
    target.tv_overseas = finder.castView(view, R.id.tv_overseas, "field 'tv_overseas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOverseasActivity();
      }
    });
    // viewPhone and viewCode are declared as plain View, so they are stored without a castView
    // step.
    view = finder.findRequiredView(source, R.id.view_phone, "field 'viewPhone'");
    target.viewPhone = view;
    view = finder.findRequiredView(source, R.id.view_code, "field 'viewCode'");
    target.viewCode = view;
  }

  /**
   * Nulls the same 14 fields that bind assigned, so the fragment keeps no view references after
   * unbinding. The click listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.quit = null;
    target.editName = null;
    target.tvgetcode = null;
    target.editCode = null;
    target.btnLogin = null;
    target.tvErrorMsg = null;
    target.tv_gotologin = null;
    target.tvUserTreaty = null;
    target.qq = null;
    target.weixin = null;
    target.weibo = null;
    target.tv_overseas = null;
    target.viewPhone = null;
    target.viewCode = null;
  }
}
