/*
 * Runs the password step of registration. A text watcher enables the login button and colours the
 * underline view only while the password field has text. Submitting passes the password to the
 * user presenter's tradePassWord and subscribes to the result. Success posts a send_register event
 * on EventBus and opens MainActivity. Network and response errors show text in tvErrorMsg and turn
 * the underline red. Leaving through the quit icon or the back key clears the stored token.
 */
package org.beltavio.wanmenuni.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.StatusBarUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.utils.TokenUtil;
import org.beltavio.wanmenuni.view.widget.ClearAbleEditText;

import rx.Subscriber;

/**
 * 注册密码输入
 */
public class RegisterPassWordActivity extends BaseActivity {
    @Bind(R.id.iv_quit)
    ImageView ivQuit;
    @Bind(R.id.edit_password)
    ClearAbleEditText editPasswrod;
    @Bind(R.id.iv_password_show)
    ImageView ivPasswordShow;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @Bind(R.id.tv_user_treaty)
    TextView tvUserTreaty;
    @Bind(R.id.view_password)
    View viewPassword;

    private IUserPresenter userPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar to the white_255 colour after the base setup has run.
        StatusBarUtil.SetStatusBarColor(this,getResources().getColor(R.color.white_255));
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_register_pass_word;
    }

    @Override
    protected void init() {
        // This presenter takes no view; each call returns an Observable that the caller subscribes
        // to.
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        editPasswrod.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field's current text rather than charSequence. Deleting the last
                // character leaves it empty, which disables login and greys the underline; typing
                // one character enables login and turns the underline blue.
                if(!TextUtils.isEmpty(editPasswrod.getText())){
                    btnLogin.setEnabled(true);
                    viewPassword.setBackgroundResource(R.color.blue_20A0FF);
                }else{
                    btnLogin.setEnabled(false);
                    viewPassword.setBackgroundResource(R.color.white_DDDDDD);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @OnClick(R.id.iv_quit)
    public void closeThisActivity(){
        // Clears the stored token before closing, as onBackPressed does.
        TokenUtil.resetToken();
        finish();
    }
    @OnClick(R.id.iv_password_show)
    public void passwordIsShow(){
        // The return value selects the icon: true shows password_visible, false shows
        // password_invisible.
        if (editPasswrod.changePasswordVisibility()){
            ivPasswordShow.setImageResource(R.mipmap.password_visible);
        }else{
            ivPasswordShow.setImageResource(R.mipmap.password_invisible);
        }
    }
    @OnClick(R.id.btn_login)
    public void onSignInBtnClick(){
        String password = editPasswrod.getText();
        // Empty input does nothing; the watcher already disables the button in that case.
        if (!TextUtils.isEmpty(password)){
            MsgUtil.showProgressDialog(RegisterPassWordActivity.this,"请稍候..");
            // The same password fills the second and third arguments, so "abc123" is sent twice,
            // and the first argument is an empty string.
            userPresenter.tradePassWord("",password,password).subscribe(new Subscriber<ResponseBean<User>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The progress dialog is dismissed before the network error message is shown.
                    MsgUtil.cancelProgressDialog();
                    btnLogin.setEnabled(true);
                    showErrorMsg(View.VISIBLE, "课程近在咫尺，网络说瘫就瘫>_<");
                }

                @Override
                public void onNext(ResponseBean<User> response) {
                    MsgUtil.cancelProgressDialog();
                    btnLogin.setEnabled(true);
                    // Server errors are checked before client errors. A client error shows the
                    // server's own message, and if none of the three checks holds, only the dialog
                    // closes.
                    if (response.isServerError()) {
                        showErrorMsg(View.VISIBLE, "服务器正在维护，请稍等片刻");
                    } else if (response.isClientError()) {
                        showErrorMsg(View.VISIBLE, response.getMessage());
                    } else if(response.isSuccess()){
                        // The event is posted before MainActivity opens, and this activity is not
                        // finished here.
                        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_register).build());
                        MainActivity.openActivity(RegisterPassWordActivity.this);
                    }
                }
            });
        }
    }

    @OnClick(R.id.tv_user_treaty)
    public void openUserTreaty() {
        // Opens the service agreement page in WebViewActivity with a fixed address and title.
        WebViewActivity.openThisActivity(RegisterPassWordActivity.this, "https://www.campus.example/terms", "服务协议");
    }

    /**
     * Every error turns the underline red. The next edit resets its colour through the text
     * watcher, but tvErrorMsg stays visible.
     */
    private void showErrorMsg(int visibility, String msg){
        tvErrorMsg.setVisibility(visibility);
        TVUtil.setValue(tvErrorMsg, msg);
        viewPassword.setBackgroundResource(R.color.red_FF4951);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // The token is reset after the base handler has run.
        super.onBackPressed();
        // 退出时清空token
        TokenUtil.resetToken();
    }
}
