/*
 * Runs a login screen with two paths: a phone verification-code login and third-party
 * authorization through UMShareAPI. Watchers on the two ClearAbleEditText fields enable the
 * get-code and login buttons. Requesting a code starts a one-second Timer whose ticks reach a
 * main-thread Handler, which updates the button label and re-enables the button after 60 seconds;
 * the same Handler also runs a ten-second timeout for the authorization progress dialog. A
 * successful code login finishes the host with RESULT_OK and then either opens password setup or
 * posts a send_register event. A third-party login either opens phone binding or posts that event
 * and finishes the host, and onDestroyView stops the timer and clears pending messages.
 */
package org.beltavio.wanmenuni.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.BindPhoneActivity;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.activity.RegisterPassWordActivity;
import org.beltavio.wanmenuni.activity.WebViewActivity;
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

public class LoginFragment extends BaseFragment {

    private static final String TAG = "LoginFragement";
    @Bind(R.id.iv_quit)
    ImageView quit;
    @Bind(R.id.edit_name)
    ClearAbleEditText editName;
    @Bind(R.id.tv_get_code)
    TextView tvgetcode;
    @Bind(R.id.edit_code)
    ClearAbleEditText editCode;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @Bind(R.id.tv_gotologin)
    TextView tv_gotologin;
    @Bind(R.id.tv_user_treaty)
    TextView tvUserTreaty;
    @Bind(R.id.iv_qq)
    ImageView qq;
    @Bind(R.id.iv_weixin)
    ImageView weixin;
    @Bind(R.id.iv_weibo)
    ImageView weibo;
    @Bind(R.id.tv_overseas)
    TextView tv_overseas;
    /**
     * Both presenters come from PresenterFactory in initViews and are null until then. Their
     * methods return Observables that the click handlers subscribe to.
     */
    IUserPresenter userPresenter;
    IThirdPartyPresenter thirdPartyPresenter;
    @Bind(R.id.view_phone)
    View viewPhone;
    @Bind(R.id.view_code)
    View viewCode;

    /**
     * Built in initViews. It handles three message codes: 1 sets the countdown label, 0 ends the
     * countdown, and 2 is one tick of the authorization timeout.
     */
    private Handler handler;
    /**
     * Non-null only while a code countdown is running. onBtnGetCodeClick does nothing while it is
     * set, so a second code cannot be requested until the countdown ends.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left in the countdown. The timer thread decrements it, and both handler message 0
     * and onDestroyView set it back to 60.
     */
    private int second = 60;
    /**
     * The name from the last sign-in attempt. onSignInBtnClick compares it with the new name to
     * decide whether errorCount starts over.
     */
    private String loginName;


    /**
     * Puts errorMsg in the arguments bundle, which Fragment.instantiate attaches to the new
     * fragment. initViews shows it only when it is non-empty, so null or "" shows nothing.
     */
    public static LoginFragment newInstance(Context context, String errorMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("errorMsg", errorMsg);
        return (LoginFragment) Fragment.instantiate(context, LoginFragment.class.getName(), bundle);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews() {
        // The presenters must exist before any click can reach the handlers below, so they are
        // fetched before the listeners and the handler are set up.
        thirdPartyPresenter = PresenterFactory.getInstance().getThirdPartyPresenter(getActivity());
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        StatusBarUtil.SetStatusBarColor(getActivity(), getResources().getColor(R.color.white_255));
        registerListeners();
        // Must run before the first code request or authorization, because both of those send
        // messages to handler.
        initTimeHandler();
        String errorMsg = getArguments().getString("errorMsg");
        if (!TextUtils.isEmpty(errorMsg)) {
            showErrorMsg(View.VISIBLE, errorMsg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes while the application already reports a logged-in user,
        // the host activity closes, so a login finished on another screen also ends this one.
        if (OneManApplication.getApplication().isLogin()) {
            getActivity().finish();
        }
    }

    private void registerListeners() {
        editName.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence editable, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence editable, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The get-code button depends only on whether the name field is non-empty.
                // Phone-number rules are checked later in onBtnGetCodeClick. Any edit also hides
                // the error line.
                if (!TextUtils.isEmpty(editName.getText())) {
                    tvgetcode.setEnabled(true);
                    viewPhone.setBackgroundResource(R.color.blue_20A0FF);
                } else {
                    viewPhone.setBackgroundResource(R.color.white_DDDDDD);
                    tvgetcode.setEnabled(false);
                }
                showErrorMsg(View.GONE, "");

            }
        });

        editCode.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence editable, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence editable, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editCode.getText())) {
                    viewCode.setBackgroundResource(R.color.blue_20A0FF);
                } else {
                    viewCode.setBackgroundResource(R.color.white_DDDDDD);
                }
                String str = editable.toString();
                // Caps the code at 10 characters. For example, pasting "12345678901" (11
                // characters) leaves "1234567890", with the cursor moved to index 10, the end.
                if (str.length() > 10) {
                    str = str.substring(0, 10);
                    editCode.setText(str);
                    editCode.getEditText().setSelection(10);
                }
                // Spaces are removed before the emptiness test, so a name of only spaces keeps the
                // login button disabled. Both fields need at least one non-space character.
                if (TextUtils.isEmpty(editName.getText().replaceAll(" ", ""))
                        || TextUtils.isEmpty(editCode.getText().replaceAll(" ", ""))) {
                    btnLogin.setEnabled(false);
                    showErrorMsg(View.GONE, "");
                } else {
                    btnLogin.setEnabled(true);
                    showErrorMsg(View.GONE, "");
                }

            }
        });


    }

    /**
     * 验证码登录
     */
    @OnClick(R.id.btn_login)
    public void onSignInBtnClick() {
        showErrorMsg(View.GONE, "");
        String loginName = editName.getText();
        String code = editCode.getText();
        if (checkForm(loginName, code)) {
            MsgUtil.showProgressDialog(getActivity(), "登录中.. 请稍候..");
            // errorCount restarts at 0 on the first attempt, or whenever the submitted name
            // differs from the previous attempt; repeat attempts with the same name keep it.
            if (this.loginName == null || !loginName.equals(this.loginName)) {
                errorCount = 0;
            }
            this.loginName = loginName;
            // The subscriber checks server error, then client error, then success, and returns
            // after the first match. A response that matches none of these only dismisses the
            // progress dialog.
            userPresenter.verificationCodeLogin(loginName, code)
                    .subscribe(new Subscriber<ResponseBean<User>>() {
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
                            if (userResponse.isServerError()) {
                                showErrorMsg(View.VISIBLE, "服务器正在维护，请稍等片刻");
                                return;
                            }
                            if (userResponse.isClientError()) {
                                showErrorMsg(View.VISIBLE, userResponse.getMessage());
                                return;
                            }
                            if (userResponse.isSuccess()) {
                                // 未设置密码时先跳转设置密码页面; the host finishes below, so its answer may come after this fragment is detached
                                final Activity activity = getActivity();
                            // The password check runs only after the code login succeeds. A failed
                            // request still stores the user. A true flag posts the register event
                            // and stores the user, while a false flag opens password setup without
                            // storing it. An unsuccessful response only logs the message and shows
                            // a toast.
                            userPresenter.isSettingPassWord()
                                    .subscribe(new Subscriber<ResponseBean<Object>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            userPresenter.setUserAfterLogin(userResponse.getBody());
                                        }

                                        @Override
                                        public void onNext(ResponseBean<Object> response) {
                                            if(response.isSuccess()){
                                                // The body is Gson's LinkedTreeMap because the
                                                // response type is Object, so isSetPassword is read
                                                // as a map entry and unboxed in the test below.
                                                LinkedTreeMap<String, Object> info = (LinkedTreeMap<String, Object>) response.getBody();
                                                Boolean isSetPassword = (Boolean) info.get("isSetPassword");
                                                if(!isSetPassword){
                                                    Intent intent = new Intent(activity, RegisterPassWordActivity.class);
                                                    activity.startActivity(intent);
                                                }else{
                                                    EventBus.getDefault()
                                                            .post(new EventBusBean
                                                                    .EventBusBeanBuilder(R.id.send_register)
                                                                    .build());
                                                    userPresenter.setUserAfterLogin(userResponse.getBody());
                                                }
                                            }else{
                                                Log.d(TAG, "onNext: " + response.getMessage());
                                                Toast.makeText(activity.getApplicationContext(), "服务器正在维护，请稍等片刻", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                // These lines run right after subscribing, without waiting for the
                                // password check, so every successful code login closes the host
                                // with RESULT_OK.
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.hold,
                                        R.anim.umeng_socialize_slide_out_from_bottom);
                            }
                        }
                    });
        }
    }

    private void initTimeHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String content = (String) msg.obj;
                // Message 2 carries no obj, so only the countdown messages 1 and 0 write their
                // string into the get-code label.
                if (msg.what != 2) {
                    TVUtil.setValue(tvgetcode, content);
                }
                if (msg.what == 2) {
                    // Authorization sends the first message 2 after one second. Each tick adds one
                    // to count and schedules the next, and the tenth tick, about ten seconds in,
                    // resets count and closes the progress dialog.
                    count++;
                    if (count == 10) {
                        count = 0;
                        MsgUtil.cancelProgressDialog();
                    } else {
                        handler.sendEmptyMessageDelayed(2, 1000);
                    }
                }
                // The label was already set above to the get_code string carried by this message.
                // This step restores the 60-second start and makes the button usable again.
                if (msg.what == 0) {
                    second = 60;
                    tvgetcode.setEnabled(true);
                    tvgetcode.setClickable(true);
                }
            }
        };

    }

    private boolean checkForm(String loginName, String code) {
        // DataFormUtil.checkUserName applies the name rule. Only a passing name leads to the code
        // check, where an empty code shows a toast. The result is true only for a passing name
        // together with a non-empty code.
        if (DataFormUtil.checkUserName(loginName, "用户名")) {
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
            } else {
                return true;
            }
        }
        return false;
    }

    private void showErrorMsg(int visibilty, String msg) {
        tvErrorMsg.setVisibility(visibilty);
        TVUtil.setValue(tvErrorMsg, msg);
        // Only the exact code-error text turns the code underline red. Other messages leave the
        // underline alone, and the next edit of the code field resets its color through the
        // watcher.
        if("验证码错误".equals(msg)){
            viewCode.setBackgroundResource(R.color.red_FF4951);
        }
    }

    @OnClick(R.id.iv_quit)
    public void closeAcitvity() {
        getActivity().finish();
    }

    /**
     * 跳转密码登录页面
     */
    @OnClick(R.id.tv_gotologin)
    public void openThisActivity() {
        PassWordLoginActivtiy.openThisActivity(getActivity());
    }

    /**
     * 微信授权登录
     */
    @OnClick(R.id.iv_weixin)
    public void jumpWeiXin() {
        // Authorization starts only when the hard-coded client package is installed; otherwise a
        // long toast asks the user to install the client.
        if (isWeixinAvilible()) {
            authorization(SHARE_MEDIA.WEIXIN);
        } else {
            Toast.makeText(getActivity(), "请安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 微博授权登录
     */
    @OnClick(R.id.iv_weibo)
    public void jumpWeiBo() {
        // Unlike jumpQQ and jumpWeiXin, this path starts authorization without checking for an
        // installed client.
        authorization(SHARE_MEDIA.SINA);
    }

    /**
     * 显示海外用户注册提示
     */
    @OnClick(R.id.tv_overseas)
    public void openOverseasActivity() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("海外用户官网注册");
        alertDialogBuilder.setMessage("请用电脑浏览器打开www.courses.example使用邮箱注册");
        // The positive button has a null listener, so tapping it just dismisses the dialog.
        alertDialogBuilder.setPositiveButton("确定", null);
        alertDialogBuilder.show();
    }

    /**
     * QQ 授权登录
     */
    @OnClick(R.id.iv_qq)
    public void jumpQQ() {
        if (isQQClientAvailable()) {
            authorization(SHARE_MEDIA.QQ);
        } else {
            Toast.makeText(getActivity(), "请安装QQ客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.tv_get_code)
    public void onBtnGetCodeClick() {
        // While the countdown timer exists, a click does nothing and shows no message.
        if(timer == null){
            showErrorMsg(View.GONE, "");
            if (!TextUtils.isEmpty(editName.getText()) && !editName.getText().contains("@")) {
                MsgUtil.showProgressDialog(getActivity(), "请稍候..");
                // The button is disabled before the request so taps cannot send twice while it is
                // pending. onError and an unsuccessful response enable it again.
                tvgetcode.setEnabled(false);
                userPresenter.getCode(editName.getText(), "signin")
                        .subscribe(new Subscriber<ResponseBean<Object>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                MsgUtil.cancelProgressDialog();
                                showErrorMsg(View.VISIBLE, "课程近在咫尺，网络说崩就崩");
                                tvgetcode.setEnabled(true);
                                tvgetcode.setClickable(true);
                            }

                            @Override
                            public void onNext(ResponseBean<Object> responseBean) {
                                MsgUtil.cancelProgressDialog();
                                if (responseBean.isSuccess()) {
                                    // The countdown starts only on success. The button then stays
                                    // disabled and unclickable until handler message 0 restores
                                    // it.
                                    startTimerTask();
                                    showErrorMsg(View.VISIBLE, "验证码已发射╰(￣▽￣)╮");
                                    tvgetcode.setEnabled(false);
                                    tvgetcode.setPressed(true);
                                    tvgetcode.setClickable(false);

                                } else {
                                    showErrorMsg(View.VISIBLE, responseBean.getMessage());
                                    tvgetcode.setEnabled(true);
                                    tvgetcode.setPressed(false);
                                    tvgetcode.setClickable(true);
                                    // On a rejected request the phone underline turns red. The
                                    // next edit of the name field resets it through the watcher.
                                    viewPhone.setBackgroundResource(R.color.red_FF4951);
                                }

                            }
                        });
            } else {
                showErrorMsg(View.VISIBLE, "请输入手机号");
            }
        }

    }

    private void startTimerTask() {
        // The null check keeps at most one timer running, even if a second success arrives.
        if (timer == null) {
            timer = new Timer();
            resetTimerTask();
            // First tick after one second, then one per second. Ticks 1 to 60 show "60s" down to
            // "1s" and bring second to 0, and tick 61 ends the timer, so the button returns about
            // 61 seconds after the code was sent.
            timer.scheduleAtFixedRate(timerTask, 1000, 1000);
        }
    }

    private void resetTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it changes no views itself; the labels go
                // through MsgUtil.sendMsg to handler.
                if (second > 0) {
                    String currentSecond = String.valueOf(second);
                    MsgUtil.sendMsg(handler, 1, currentSecond + "s");
                    second--;
                } else {
                    // The task cancels its own timer and clears the field, so the next successful
                    // code request can create a new one.
                    timer.cancel();
                    timer = null;
                    MsgUtil.sendMsg(handler, 0, getString(R.string.get_code));
                }

            }
        };
    }

    /**
     * Scans every installed package (flags 0) for an exact package-name match. A null list counts
     * as not installed.
     */
    public boolean isWeixinAvilible() {
        final PackageManager packageManager = getActivity().getPackageManager();// 获取packagemanager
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
        final PackageManager packageManager = getActivity().getPackageManager();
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
     * clearHandler first removes any timeout ticks left from an earlier attempt and resets count,
     * so the new ten-second timeout starts from zero and ticks do not stack.
     */
    private void authorization(SHARE_MEDIA share_media) {
        MsgUtil.showProgressDialog(getActivity(), "请稍候..");
        clearHandler();
        handler.sendEmptyMessageDelayed(2, 1000);
        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d(TAG, "onComplete 授权完成");
                // Completion stops the timeout but leaves the progress dialog open until the
                // request in bindThirdLogin answers.
                clearHandler();
                String unionid = null;
                String type = null;
                // Each platform maps to the type string sent to the server. QQ takes its id from
                // the "unionid" entry, the other two from "uid", and any other platform leaves
                // both type and id null.
                if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
                    type = "wechat";
                    unionid = map.get("uid");
                } else if (SHARE_MEDIA.SINA.equals(share_media)) {
                    type = "weibo";
                    unionid = map.get("uid");
                } else if (SHARE_MEDIA.QQ.equals(share_media)) {
                    type = "qq";
                    unionid = map.get("unionid");
                }
                String nickname = map.get("name");
                String finalType = type;
                bindThirdLogin(unionid, nickname, finalType);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d(TAG, "onError 授权失败");
                clearHandler();
                // Failure and cancel both stop the timeout and close the dialog, with nothing
                // shown to the user.
                MsgUtil.cancelProgressDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d(TAG, "onCancel 授权取消");
                clearHandler();
                MsgUtil.cancelProgressDialog();

            }
        });
    }

    /**
     * Removes only pending message 2 ticks, so a running code countdown (messages 0 and 1) is not
     * affected.
     */
    private void clearHandler() {
        if (handler != null) {
            handler.removeMessages(2);
            count = 0;
        }

    }
    /**
     * Counts timeout ticks from 0 to 9. Both clearHandler and the tenth tick reset it to 0.
     */
    int count = 0;
    /**
     * Has the same value as the timeout message code, though handler and authorization use the
     * literal 2.
     */
    private static final int LOGIN_CALL_BACK = 2;

    private int errorCount = 0;
    /**
     * A network error only closes the dialog, with no message. A user without an id opens
     * BindPhoneActivity with unionid, type and nickname as extras and leaves this screen open. Any
     * other successful user posts the register event and finishes the host with RESULT_OK.
     */
    private void bindThirdLogin(String unionid, String nickname, String type) {
        userPresenter.thirdPartyLogin(unionid, type, nickname)
                .subscribe(new Subscriber<ResponseBean<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        MsgUtil.cancelProgressDialog();
                    }

                    @Override
                    public void onNext(ResponseBean<User> userResponse) {
                        MsgUtil.cancelProgressDialog();
                        if (userResponse.isServerError()) {
                            User user = userResponse.getBody();
                            showErrorMsg(View.VISIBLE, "服务器正在维护，请稍等片刻");
                        } else if (userResponse.isClientError()) {
                            showErrorMsg(View.VISIBLE, userResponse.getMessage());
                        } else if (userResponse.isSuccess()) {
                            User user = userResponse.getBody();
                            if (TextUtils.isEmpty(user.getId())) {
                                Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                                intent.putExtra("unionid", "" + unionid);
                                intent.putExtra("type", "" + type);
                                intent.putExtra("nickname", "" + nickname);
                                startActivity(intent);
                            } else {
                                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_register).build());
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.hold,
                                        R.anim.umeng_socialize_slide_out_from_bottom);

                            }
                        }
                    }
                });
    }

    @OnClick(R.id.tv_user_treaty)
    public void openUserTreaty() {
        WebViewActivity.openThisActivity(getActivity(), "https://www.courses.example/terms", "服务协议");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a running countdown and resets second, so a recreated view starts again from 60
        // seconds.
        if (timer != null) {
            timer.cancel();
            timer = null;
            second = 60;
        }
        if (handler != null) {
            // A null token removes every pending message, including countdown and timeout ticks,
            // so none of them reach the views after they are destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
