/*
 * Screen where the current user changes their password. init fetches the latest profile to fill in
 * the account label and watches the three password boxes, so the submit button is enabled only
 * while all three are non-empty. revisePassWord checks that the two new entries match, shows a
 * progress dialog, and sends the change through the user presenter. It then turns the response
 * into an inline error message or, on success, opens the main screen. Both requests go through
 * userPresenter, which init sets before anything else runs.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.ClearAbleEditText;

import rx.Subscriber;

public class RevisePasswordActivity extends BaseActivity{

    @Bind(R.id.tv_account)
    TextView tvAccount;                 //手机号 or 邮箱
    @Bind(R.id.old_password)
    ClearAbleEditText oldPassword;                //旧密码
    @Bind(R.id.new_password)
    ClearAbleEditText newPassword;                //新密码
    @Bind(R.id.two_new_passwrod)
    ClearAbleEditText twoNewPassword;    //再次输入新密码
    @Bind(R.id.tv_forget)
    TextView tvForget;                  //忘记密码
    @Bind(R.id.tv_error_msg)
    TextView tvErrorMsg;                //错误登录信息
    @Bind(R.id.btn_login)
    Button btnLogin;                    //修改密码

    /**
     * Taken from PresenterFactory in init; the profile request and the password change both depend
     * on it being set first.
     */
    private IUserPresenter userPresenter;

    @Override
    protected int initLayout() {
        return R.layout.activity_revise_password;
    }

    @Override
    protected void init() {
        // This must come before request4NewestUserInformation, which subscribes to the presenter
        // straight away.
        userPresenter= PresenterFactory.getInstance().getUserPresenter();
        request4NewestUserInformation();

        // Each of the three watchers recomputes the button state from all three boxes, because
        // enabling depends on them together, not on the box that just changed.
        oldPassword.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setLoginShow();
            }
        });

        newPassword.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setLoginShow();
            }
        });

        twoNewPassword.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setLoginShow();
            }
        });
    }

    /**
     * 拉取用户个人信息
     */
    private void request4NewestUserInformation() {
        // A failed request shows a toast and closes the screen. A successful response with a null
        // body leaves the account label unchanged.
        userPresenter.request4UserInformation().subscribe(new Subscriber<ResponseBean<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showToast("网络不稳定，请稍后再试一试吧");
                finish();
            }

            @Override
            public void onNext(ResponseBean<User> userResponseBean) {
                if (userResponseBean.isSuccess()) {
                    User currentUser = userResponseBean.getBody();
                    if (currentUser != null) {
                        // The phone number takes priority, so a user with both sees the phone.
                        // With neither, the label keeps whatever the layout gave it.
                        if (!TextUtils.isEmpty(currentUser.getPhone())) {
                            tvAccount.setText(currentUser.getPhone());
                        } else if (!TextUtils.isEmpty(currentUser.getEmail())) {
                            tvAccount.setText(currentUser.getEmail());
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置确认按钮是否可以点击
     */
    private void setLoginShow() {
        // For example, old "a", new "b" and an empty confirmation leave the button disabled;
        // typing one character into the confirmation enables it. Clearing any box disables it
        // again.
        if (!TextUtils.isEmpty(oldPassword.getText()) && !TextUtils.isEmpty(newPassword.getText()) && !TextUtils.isEmpty(twoNewPassword.getText())) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    /**
     * 错误显示
     */
    private void showErrorMsg(int type, String msg) {
        // type goes straight into setVisibility, so callers pass View.VISIBLE or View.GONE rather
        // than an error code.
        tvErrorMsg.setVisibility(type);
        TVUtil.setValue(tvErrorMsg, msg);
    }

    /**
     * 点击修改密码按钮 把数据提交到服务器
     */
    @OnClick(R.id.btn_login)
    public void revisePassWord() {
        String oldPassWord = oldPassword.getText();
        String newPassWrod = newPassword.getText();
        String newTwoPassWord = twoNewPassword.getText();
        if (!TextUtils.isEmpty(oldPassWord) || !TextUtils.isEmpty(newPassWrod) || !TextUtils.isEmpty(newTwoPassWord)){
            // The comparison is an exact, case-sensitive String.equals. On a mismatch the inline
            // error is shown and nothing is sent.
            if (!newPassWrod.equals(newTwoPassWord)) {
                showErrorMsg(View.VISIBLE, "两次新密码不一致,请重新输入");
                return;
            }
            // The dialog opened here is dismissed in onError and in onNext; onCompleted leaves it
            // alone.
            MsgUtil.showProgressDialog(this, "请稍候..");
            // The confirmation entry is sent to the presenter along with the old and new
            // passwords.
            userPresenter.tradePassWord(oldPassWord, newPassWrod,newTwoPassWord).subscribe(new Subscriber<ResponseBean<User>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    MsgUtil.cancelProgressDialog();
                    showErrorMsg(View.VISIBLE, "课程近在咫尺，网络说瘫就瘫>_<");
                }

                @Override
                public void onNext(ResponseBean<User> response) {
                    MsgUtil.cancelProgressDialog();
                    // The button is re-enabled before the result is checked. The checks run in
                    // order: server error, then client error, then success. A response that
                    // matches none of them shows nothing more.
                    btnLogin.setEnabled(true);
                    if (response.isServerError()) {
                        showErrorMsg(View.VISIBLE, "服务器正在维护，请稍等片刻");
                    } else if (response.isClientError()) {
                        // For client errors the server's own message is shown as the inline error.
                        showErrorMsg(View.VISIBLE, response.getMessage());
                    } else if (response.isSuccess()) {
                        // On success the main screen is opened and a short toast confirms the
                        // change; this activity is not finished here.
                        MainActivity.openActivity(RevisePasswordActivity.this);
                        Toast.makeText(RevisePasswordActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    /**
     * 跳转至重置密码页面
     */
    @OnClick(R.id.tv_forget)
    public void jumpResetPasswordActivity() {
        ResetPasswordActivity.openThisActivity(RevisePasswordActivity.this, "");
    }

    /**
     * Works from any Context. The slide-in-from-bottom transition is applied only when context is
     * an Activity, since overridePendingTransition is an Activity method.
     */
    public static void openThisActivity(Context context) {
        Intent mIntent = new Intent(context, RevisePasswordActivity.class);
        context.startActivity(mIntent);
        if (context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom,R.anim.hold);
        }
    }

}
