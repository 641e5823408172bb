/*
 * Runs a login screen with username/password login and third-party authorization through
 * UMShareAPI. One text watcher recolors the underline views and enables the login button. A submit
 * is checked by checkForm, then sent through userPresenter.login; on success the screen posts an
 * EventBus event, sets RESULT_OK and finishes. For authorization, a one-second Handler tick closes
 * the progress dialog after a timeout. The platform info returned goes to bindThirdLogin, which
 * either finishes the screen or opens BindPhoneActivity. The tick counter count is shared state,
 * reset by clearHandler on every authorization callback and in onDestroy.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IThirdPartyPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.utils.DataFormUtil;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.StatusBarUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.ClearAbleEditText;

import rx.Subscriber;

public class PassWordLoginActivtiy extends BaseActivity {

    /**
     * This message code is used both for posting ticks and for removing them in clearHandler.
     */
    private static final int LOGIN_CALL_BACK = 2;
    @Bind(R.id.iv_quit)
    ImageView ivQuit;
    @Bind(R.id.edit_name)
    ClearAbleEditText editName;
    @Bind(R.id.edit_password)
    ClearAbleEditText editPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.btn_forget_password)
    TextView btnForgetPassword;
    @Bind(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @Bind(R.id.iv_password_show)
    ImageView ivShowPassword;
    @Bind(R.id.tv_gotologin)
    TextView tv_gotologin;
    @Bind(R.id.view_password)
    View viewPassword;
    @Bind(R.id.view_phone)
    View viewPhone;
    @Bind(R.id.iv_qq)
    ImageView qq;
    @Bind(R.id.iv_weixin)
    ImageView weixin;
    @Bind(R.id.iv_weibo)
    ImageView weibo;

    IThirdPartyPresenter thirdPartyPresenter;
    IUserPresenter userPresenter;
    /**
     * Counts the ticks since the current authorization started. It returns to 0 on the tenth tick
     * and whenever clearHandler runs.
     */
    int count = 0;
    // Ticks once a second during third-party authorization and dismisses the progress dialog after ten ticks
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The first tick arrives one second after authorization begins and each tick posts the
            // next. Count reaches 10 about ten seconds in, and the chain then stops without
            // posting again.
            if (msg.what == LOGIN_CALL_BACK) {
                count++;
                if (count == 10) {
                    count = 0;
                    MsgUtil.cancelProgressDialog();
                } else {
                    handler.sendEmptyMessageDelayed(LOGIN_CALL_BACK, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.SetStatusBarColor(this, getResources().getColor(R.color.white_255));
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_pass_word_login_activtiy;
    }

    @Override
    protected void init() {
        thirdPartyPresenter = PresenterFactory.getInstance().getThirdPartyPresenter(this);
        userPresenter = PresenterFactory.getInstance().getUserPresenter();

        // Both fields share one watcher, so an edit in either field re-evaluates both underlines
        // and the button.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(editName.getText())) {
                    viewPhone.setBackgroundResource(R.color.blue_20A0FF);
                } else {
                    viewPhone.setBackgroundResource(R.color.white_DDDDDD);
                }

                if (!TextUtils.isEmpty(editPassword.getText())) {
                    viewPassword.setBackgroundResource(R.color.blue_20A0FF);
                } else {
                    viewPassword.setBackgroundResource(R.color.white_DDDDDD);
                }
                judgeSignInAvaliable();
                // Passing an empty message hides the error and leaves the underline colors set
                // just above, because only two exact texts turn them red.
                showErrorMsg(View.GONE, "");

            }
        };
        editName.setTextChangeListener(tw);
        editPassword.setTextChangeListener(tw);
    }

    @OnClick(R.id.btn_login)
    public void onSignInBtnClick() {
        // Hides any error from an earlier attempt before validating again.
        showErrorMsg(View.GONE, "");

        String loginName = editName.getText();
        String password = editPassword.getText();

        if (checkForm(loginName, password)) {

            // Both onError and onNext close this dialog, so it cannot stay open once the request
            // ends either way.
            MsgUtil.showProgressDialog(this, "登录中.. 请稍候..");
            userPresenter.login(loginName, password).subscribe(new Subscriber<ResponseBean<User>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    MsgUtil.cancelProgressDialog();
                    showErrorMsg(View.VISIBLE, "课程近在咫尺，网络说瘫就瘫>_<");
                }

                @Override
                public void onNext(ResponseBean<User> userResponse) {
                    MsgUtil.cancelProgressDialog();
                    // Server error is checked first, then client error, which shows the server's
                    // own message. A response that matches none of the three only closes the
                    // dialog.
                    if (userResponse.isServerError()) {
                        showErrorMsg(View.VISIBLE, "服务器正在维护，请稍等片刻");
                    } else if (userResponse.isClientError()) {
                        showErrorMsg(View.VISIBLE, userResponse.getMessage());
                    } else if (userResponse.isSuccess()) {
                        // The send_register event notifies other subscribers. RESULT_OK reaches
                        // callers that used openThisActivityForResult, and the slide-out mirrors
                        // the slide-in used when the screen opens.
                        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_register).build());
                        setResult(Activity.RESULT_OK);
                        finish();
                        overridePendingTransition(R.anim.hold, R.anim.umeng_socialize_slide_out_from_bottom);

                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If another screen completed login while this one was in the background, this screen
        // closes on return.
        if (OneManApplication.getApplication().isLogin()) finish();
    }

    /**
     * Returns true only when DataFormUtil accepts the name and the password is non-empty. For
     * example, name "abc" with password "" shows the password toast and returns false. A password
     * of only spaces passes here, although the button check strips spaces.
     */
    private boolean checkForm(String loginName, String password) {
        if (DataFormUtil.checkUserName(loginName, "用户名")) {
            if (TextUtils.isEmpty(password)) {
                showToast("请输入密码");
            } else {
                return true;
            }
        }
        return false;
    }

    private void judgeSignInAvaliable() {
        // Spaces are removed before the empty check, so a name of "   " keeps the button disabled.
        // Only space characters are stripped, not other whitespace.
        if (!TextUtils.isEmpty(editName.getText().replaceAll(" ", "")) && !TextUtils.isEmpty(editPassword.getText().replaceAll(" ", ""))) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so UMShareAPI can complete the authorization it started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_forget_password)
    public void onForgetPasswordClick() {
        // Pre-fills the reset screen with whatever is currently typed as the name.
        ResetPasswordActivity.openThisActivity(this, editName.getText());
    }

    @OnClick(R.id.iv_password_show)
    public void onBtnShowPasswordClick() {
        // changePasswordVisibility returns the new state, and the eye icon is set to match it.
        boolean visible = editPassword.changePasswordVisibility();
        if (visible) {
            ivShowPassword.setImageResource(R.mipmap.password_visible);
        } else {
            ivShowPassword.setImageResource(R.mipmap.password_invisible);
        }
    }

    @OnClick(R.id.tv_gotologin)
    public void openThisActivity() {
        SignUpOrInActivity.openThisActivity(this);
    }

    @OnClick(R.id.iv_quit)
    public void closeThisActivity() {
        finish();
    }

    @OnClick(R.id.iv_weixin)
    public void jumpWeiXin() {
        // Authorization starts only when a package with the expected name is installed. jumpWeiBo
        // makes no such check.
        if (isWeixinAvilible()) {
            authorization(SHARE_MEDIA.WEIXIN);
        } else {
            Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.iv_weibo)
    public void jumpWeiBo() {
        authorization(SHARE_MEDIA.SINA);
    }

    @OnClick(R.id.iv_qq)
    public void jumpQQ() {
        if (isQQClientAvailable()) {
            authorization(SHARE_MEDIA.QQ);
        } else {
            Toast.makeText(this, "请安装QQ客户端", Toast.LENGTH_LONG).show();
        }
    }

    private void authorization(final SHARE_MEDIA share_media) {
        // Any failure while showing the dialog is swallowed, so authorization still proceeds.
        try {
            MsgUtil.showProgressDialog(this, "请稍候..");
        } catch (Exception e) {
        }
        // Clearing first removes a tick pending from an earlier attempt and resets count, so the
        // new ten-second timeout starts from zero.
        clearHandler();
        handler.sendEmptyMessageDelayed(LOGIN_CALL_BACK, 1000);

        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                clearHandler();
                String type = null;
                String uid = null;
                // The type strings are what bindThirdLogin sends to the server. QQ reads the id
                // from the "unionid" key and the others from "uid". A platform not listed leaves
                // type and uid null.
                if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
                    type = "wechat";
                    uid = map.get("uid");
                } else if (SHARE_MEDIA.SINA.equals(share_media)) {
                    type = "weibo";
                    uid = map.get("uid");
                } else if (SHARE_MEDIA.QQ.equals(share_media)) {
                    type = "qq";
                    uid = map.get("unionid");
                }
                final String nickname = map.get("name");
                final String finalType = type;
                bindThirdLogin(uid, nickname, finalType);

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                clearHandler();
                MsgUtil.cancelProgressDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                clearHandler();
                MsgUtil.cancelProgressDialog();
            }
        });
    }

    private void bindThirdLogin(final String uid, final String nickname, final String finalType) {
        userPresenter.thirdPartyLogin(uid, finalType, nickname).subscribe(new Subscriber<ResponseBean<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                MsgUtil.cancelProgressDialog();
                showErrorMsg(View.VISIBLE, "课程近在咫尺，网络说瘫就瘫>_<");
            }

            @Override
            public void onNext(ResponseBean<User> userResponse) {
                MsgUtil.cancelProgressDialog();
                // Only a success without either error flag acts. Any other response just closes
                // the dialog and shows nothing.
                if (!userResponse.isServerError() && !userResponse.isClientError()) {
                    if (userResponse.isSuccess()) {
                        User body = userResponse.getBody();
                        // An empty id sends the user to BindPhoneActivity with the third-party
                        // details. Concatenating with "" makes each extra a String, so a null
                        // value arrives as the text null.
                        if (TextUtils.isEmpty(body.getId())) {
                            Intent intent = new Intent(PassWordLoginActivtiy.this, BindPhoneActivity.class);
                            intent.putExtra("unionid", "" + uid);
                            intent.putExtra("type", "" + finalType);
                            intent.putExtra("nickname", "" + nickname);
                            startActivity(intent);
                        } else {
                            EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_register).build());
                            setResult(Activity.RESULT_OK);
                            finish();
                            overridePendingTransition(R.anim.hold, R.anim.umeng_socialize_slide_out_from_bottom);
                        }
                    }
                }
            }
        });
    }

    /**
     * Scans every installed package for one exact name. It returns false when the list is null or
     * has no match.
     */
    public boolean isWeixinAvilible() {
        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isQQClientAvailable() {
        final PackageManager packageManager = getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes pending ticks and resets the counter but leaves the progress dialog alone, so
     * callers close it themselves when needed.
     */
    private void clearHandler() {
        if (handler != null) {
            handler.removeMessages(LOGIN_CALL_BACK);
            count = 0;
        }
    }

    private void showErrorMsg(int visibility, String msg) {
        tvErrorMsg.setVisibility(visibility);
        TVUtil.setValue(tvErrorMsg, msg);
        // Only these two exact messages turn both underlines red. Any other text, including the
        // empty one used to hide the error, leaves their colors as they are.
        if ("请再检查一遍账号密码".equals(msg) || "用户名或密码错误".equals(msg)) {
            viewPhone.setBackgroundResource(R.color.red_FF4951);
            viewPassword.setBackgroundResource(R.color.red_FF4951);
        }
    }

    /**
     * The slide-in animation only applies when context is an Activity, because
     * overridePendingTransition belongs to Activity.
     */
    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, PassWordLoginActivtiy.class);
        context.startActivity(intent);
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.hold);
    }

    /**
     * Uses a different enter animation. The caller receives RESULT_OK after a successful password
     * or third-party login.
     */
    public static void openThisActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, PassWordLoginActivtiy.class);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
    }

    /**
     * This overload starts SignUpOrInActivity, not this class, and passes errorMsg as an extra.
     * FLAG_ACTIVITY_NEW_TASK is set for the application context, since Android requires it when
     * starting an activity from outside one.
     */
    public static void openThisActivity(Context context, String errorMsg) {
        Intent intent = new Intent(context, SignUpOrInActivity.class);
        intent.putExtra("errorMsg", errorMsg);
        if (context instanceof OneManApplication) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.hold);
    }

    @OnClick(R.id.ll_bottom)
    public void openUserTreaty() {
        // Opens the service terms in WebViewActivity with the given page title.
        WebViewActivity.openThisActivity(this, "https://school.example/terms", "服务协议");
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before teardown so none fire after the activity is destroyed.
        clearHandler();
        super.onDestroy();
    }
}
