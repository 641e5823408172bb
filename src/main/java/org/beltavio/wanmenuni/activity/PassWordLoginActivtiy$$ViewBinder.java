/*
 * Wires the password-login screen's views into a PassWordLoginActivtiy. bind looks up each view by
 * id in source, stores it in the target's package-visible field, and attaches click listeners that
 * forward taps to the target's handler methods. unbind clears those fields again. bind needs the
 * screen's layout in place, because every lookup here is required and fails when its id is absent.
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

/**
 * T only has to be PassWordLoginActivtiy or a subclass, since it only touches fields and methods
 * declared there.
 */
public class PassWordLoginActivtiy$$ViewBinder<T extends PassWordLoginActivtiy> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener call goes on the view
        // found just before it.
        View view;
        // The description names both the field and the handler method, and findRequiredView uses
        // it in its failure message when the id is missing.
        view = finder.findRequiredView(source, R.id.iv_quit, "field 'ivQuit' and method 'closeThisActivity'");
        target.ivQuit = finder.castView(view, R.id.iv_quit, "field 'ivQuit'");
        // DebouncingOnClickListener drops a click that arrives before the previous click has been
        // let through, so a quick double tap runs closeThisActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeThisActivity();
            }
        });
        view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
        target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
        view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
        target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
        // The login button gets its field and its click handler from this single lookup, so
        // onSignInBtnClick always acts on the same view stored in btnLogin.
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onSignInBtnClick'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignInBtnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_forget_password, "field 'btnForgetPassword' and method 'onForgetPasswordClick'");
        target.btnForgetPassword = finder.castView(view, R.id.btn_forget_password, "field 'btnForgetPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgetPasswordClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_error_msg, "field 'tvErrorMsg'");
        target.tvErrorMsg = finder.castView(view, R.id.tv_error_msg, "field 'tvErrorMsg'");
        view = finder.findRequiredView(source, R.id.iv_password_show, "field 'ivShowPassword' and method 'onBtnShowPasswordClick'");
        target.ivShowPassword = finder.castView(view, R.id.iv_password_show, "field 'ivShowPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnShowPasswordClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_gotologin, "field 'tv_gotologin' and method 'openThisActivity'");
        target.tv_gotologin = finder.castView(view, R.id.tv_gotologin, "field 'tv_gotologin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openThisActivity();
            }
        });
        // viewPhone and viewPassword are declared as plain View, so the found view is stored
        // without a cast.
        view = finder.findRequiredView(source, R.id.view_phone, "field 'viewPhone'");
        target.viewPhone = view;
        view = finder.findRequiredView(source, R.id.view_password, "field 'viewPassword'");
        target.viewPassword = view;
        // The three social icons are wired alike: each click calls its own jump method, and those
        // methods decide whether authorization starts.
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
        // ll_bottom gets a click handler but no field, which is why unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.ll_bottom, "method 'openUserTreaty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openUserTreaty();
            }
        });
    }

    /**
     * unbind nulls exactly the thirteen fields that bind assigned. The click listeners stay on the
     * views and still hold the target.
     */
    @Override
    public void unbind(T target) {
        target.ivQuit = null;
        target.editName = null;
        target.editPassword = null;
        target.btnLogin = null;
        target.btnForgetPassword = null;
        target.tvErrorMsg = null;
        target.ivShowPassword = null;
        target.tv_gotologin = null;
        target.viewPhone = null;
        target.viewPassword = null;
        target.qq = null;
        target.weixin = null;
        target.weibo = null;
    }
}
