/*
 * A screen that links a phone number to an account identified by unionid, type and nickname, which
 * arrive as intent extras. init builds the presenters, reads the extras, attaches text watchers
 * and creates the UI handler. Each watcher recolours one field's underline and enables the
 * get-code or login button as fields fill. Get-code requests an SMS code and, on success, starts a
 * Timer that ticks once a second on a background thread. Each tick sends its text to the handler
 * on the UI thread, and timer being non-null marks a running countdown. Login sends all inputs to
 * thirdPartyBind and, on success, posts an EventBus event and opens MainActivity.
 */
package org.beltavio.wanmenuni.activity;

import android.content.Intent;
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

import butterknife.Bind;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.ThirdPartyPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.StatusBarUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.ClearAbleEditText;

import rx.Subscriber;

public class BindPhoneActivity extends BaseActivity {

    /**
     * These view fields are filled by the generated ViewBinder and set to null when it unbinds.
     */
    @Bind(R.id.iv_quit)
    ImageView ivQuit;
    @Bind(R.id.edit_name)
    ClearAbleEditText editName;
    @Bind(R.id.edit_code)
    ClearAbleEditText editCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.edit_password)
    ClearAbleEditText editPassword;
    @Bind(R.id.iv_password_show)
    ImageView ivShowPassword;

    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @Bind(R.id.tv_user_treaty)
    TextView tvUserTreaty;
    @Bind(R.id.view_password)
    View viewPassword;
    @Bind(R.id.view_phone)
    View viewPhone;
    @Bind(R.id.view_code)
    View viewCode;
    private IUserPresenter userPresenter;
    private ThirdPartyPresenter thirdPartyPresenter;
    /**
     * unionid, type and nickname are passed unchanged to thirdPartyBind. They stay null when the
     * intent has no extras.
     */
    private String unionid;
    private String type;
    private String nickname;
    /**
     * A non-null timer means a countdown is running. While it is, onBtnGetCodeClick does nothing.
     */
    private Timer timer;
    private TimerTask timerTask;
    private Handler handler; //发送验证码后手机 60秒倒计时的handler类型
    /**
     * second is decremented on the timer thread and reset to 60 by the handler when the final
     * message, with what 0, arrives.
     */
    private int second = 60; //发送验证码后手机 60秒倒计时的 秒数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.SetStatusBarColor(this, getResources().getColor(R.color.white_255));
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void init() {
        // The presenters are created before registerListeners and initTimeHandler, because the
        // click handlers called later depend on userPresenter.
        thirdPartyPresenter = PresenterFactory.getInstance().getThirdPartyPresenter(this);
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        getIntentData(getIntent());
        registerListeners();
        initTimeHandler();
    }

    private void getIntentData(Intent intent) {
        // Extras are read only when a bundle exists, so an intent without extras leaves all three
        // fields null and causes no failure.
        if (intent != null && intent.getExtras() != null) {
            unionid = intent.getStringExtra("unionid");
            type = intent.getStringExtra("type");
            nickname = intent.getStringExtra("nickname");
        }
    }

    private void registerListeners() {
        editName.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables get-code, with no format check here.
                // onBtnGetCodeClick does the only check, which rejects text containing "@".
                if (!TextUtils.isEmpty(editName.getText())) {
                    tvGetCode.setEnabled(true);
                    viewPhone.setBackgroundResource(R.color.blue_20A0FF);
                } else {
                    tvGetCode.setEnabled(false);
                    viewPhone.setBackgroundResource(R.color.white_DDDDDD);
                }
                showErrorMsg(View.GONE, "");
            }
        });
        editCode.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(editCode.getText())) {
                    viewCode.setBackgroundResource(R.color.blue_20A0FF);
                } else {
                    viewCode.setBackgroundResource(R.color.white_DDDDDD);
                }
                // The code is cut to 10 characters. setSelection(10) places the cursor after the
                // last kept character.
                String result = s.toString();
                int length = result.length();
                // Typing an 11th character, as in "12345678901", cuts the text to "1234567890".
                // That setText runs this watcher again with 10 characters, which passes the length
                // test, so there is no loop.
                if (length > 10) {
                    result = result.substring(0, 10);
                    editCode.setText(result);
                    editCode.getEditText().setSelection(10);
                }
                // Login is enabled only when all three fields are non-empty after spaces are
                // removed, so a password of "   " counts as empty. The password watcher repeats
                // the same test.
                if (!TextUtils.isEmpty(editName.getText().replaceAll(" ", "")) && !TextUtils.isEmpty(editCode.getText().replaceAll(" ", "")) && !TextUtils.isEmpty(editPassword.getText().replaceAll(" ", ""))) {
                    btnLogin.setEnabled(true);
                    showErrorMsg(View.GONE, "");
                } else {
                    btnLogin.setEnabled(false);
                    showErrorMsg(View.GONE, "");
                }
            }
        });
        editPassword.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the underline colour depends on this field alone. Whether login is enabled
                // depends on all three fields.
                if (!TextUtils.isEmpty(editPassword.getText())) {
                    viewPassword.setBackgroundResource(R.color.blue_20A0FF);
                } else {
                    viewPassword.setBackgroundResource(R.color.white_DDDDDD);
                }
                if (!TextUtils.isEmpty(editName.getText().replaceAll(" ", "")) && !TextUtils.isEmpty(editCode.getText().replaceAll(" ", "")) && !TextUtils.isEmpty(editPassword.getText().replaceAll(" ", ""))) {
                    btnLogin.setEnabled(true);
                    showErrorMsg(View.GONE, "");
                } else {
                    btnLogin.setEnabled(false);
                    showErrorMsg(View.GONE, "");
                }
            }
        });
    }

    /**
     * 发送验证码后开启的定时器启动的init
     */
    private void initTimeHandler() {
        // The Handler is built with no looper argument inside init, so it binds to the calling
        // thread's looper and its handleMessage runs there to update tvGetCode. msg.obj carries
        // the label text, and what 0 means the countdown has ended.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String content = (String) msg.obj;
                TVUtil.setValue(tvGetCode, content);
                // what 0 is sent only when the countdown reaches zero. It resets second so the
                // next countdown starts from 60 and makes the button usable again.
                if (msg.what == 0) {
                    second = 60;
                    tvGetCode.setEnabled(true);
                    tvGetCode.setClickable(true);
                }
            }
        };
    }

    @OnClick(R.id.btn_login)
    public void onMobileBtnNextClick() {
        showErrorMsg(View.GONE, "");
        // Checks run in order: password, then phone, then code. A missing password shows in
        // tvErrorMsg and disables login, while the other two cases show a toast.
        if (TextUtils.isEmpty(editPassword.getText())) {
            showErrorMsg(View.VISIBLE, "请输入密码");
            btnLogin.setEnabled(false);
        } else {
            showErrorMsg(View.GONE, "");
            if (TextUtils.isEmpty(editName.getText())) {
                showToast("请输入手机号");
            } else if (editCode.getText().equals("")) {
                showToast("请输入验证码");
            } else {
                // Login is disabled while the request runs. Both onError and onNext enable it
                // again.
                btnLogin.setEnabled(false);
                MsgUtil.showProgressDialog(this, "请稍候..");
                submit(editName.getText(), editPassword.getText(), editCode.getText());
            }
        }
    }

    private void submit(String mobile, String password, String code) {
        // The argument order for thirdPartyBind is unionid, type, nickname, code, mobile,
        // password, which differs from submit's own parameter order.
        userPresenter.thirdPartyBind(unionid, type, nickname, code, mobile, password).subscribe(new Subscriber<ResponseBean<User>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                MsgUtil.cancelProgressDialog();
                btnLogin.setEnabled(true);
                showErrorMsg(View.VISIBLE, "课程近在咫尺，网络说瘫就瘫>_<");
            }

            @Override
            public void onNext(ResponseBean<User> response) {
                MsgUtil.cancelProgressDialog();
                btnLogin.setEnabled(true);
                // Checks run in order: server error, client error, success. A response that
                // matches none of them only closes the dialog and enables login again.
                if (response.isServerError()) {
                    showErrorMsg(View.VISIBLE, "服务器正在维护，请稍等片刻");
                } else if (response.isClientError()) {
                    showErrorMsg(View.VISIBLE, response.getMessage());
                } else if (response.isSuccess()) {
                    // The send_register event is posted before MainActivity opens, so subscribers
                    // receive it first.
                    EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_register).build());
                    MainActivity.openActivity(BindPhoneActivity.this);
                }
            }
        });
    }

    @OnClick(R.id.tv_get_code)
    public void onBtnGetCodeClick() {
        // Clicks are ignored while a countdown runs. After success the button is also made
        // non-clickable, so both guards block repeats.
        if (timer == null) {
            showErrorMsg(View.GONE, "");
            if (TextUtils.isEmpty(editName.getText()) || editName.getText().contains("@")) {
                showErrorMsg(View.VISIBLE, "请输入手机号");
                return;
            }
            MsgUtil.showProgressDialog(this, "请稍候..");
            tvGetCode.setEnabled(false);
            // The code is requested with the purpose string "signin", for the number in editName.
            userPresenter.getCode(editName.getText(), "signin").subscribe(new Subscriber<ResponseBean<Object>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    MsgUtil.cancelProgressDialog();
                    showErrorMsg(View.VISIBLE, "课程近在咫尺，网络说崩就崩");
                    tvGetCode.setEnabled(true);
                    tvGetCode.setClickable(true);
                }

                @Override
                public void onNext(ResponseBean<Object> responseBean) {
                    MsgUtil.cancelProgressDialog();
                    if (responseBean.isSuccess()) {
                        // The timer starts only after the server confirms the code was sent. A
                        // failed request leaves timer null, so the user can try again.
                        startTimerTask();
                        showErrorMsg(View.VISIBLE, "验证码已发射╰(￣▽￣)╮");
                        tvGetCode.setEnabled(false);
                        tvGetCode.setPressed(true);
                        tvGetCode.setClickable(false);
                    } else {
                        showErrorMsg(View.VISIBLE, responseBean.getMessage());
                        tvGetCode.setEnabled(true);
                        tvGetCode.setPressed(false);
                        tvGetCode.setClickable(true);
                        // A rejected request marks the phone underline red. The phone watcher sets
                        // it back to blue or grey on the next edit.
                        viewPhone.setBackgroundResource(R.color.red_FF4951);
                    }
                }
            });
        }

    }

    /**
     * The first tick comes after 1000 ms and then one every 1000 ms. With second at 60, ticks show
     * "60s" through "1s" over 60 seconds, and the 61st tick ends the countdown.
     */
    private void startTimerTask() {
        if (timer == null) {
            timer = new Timer();
            resetTimerTask();
            timer.scheduleAtFixedRate(timerTask, 1000, 1000);
        }
    }

    private void resetTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // second is read and decremented on the timer thread and reset on the handler's
                // thread.
                if (second > 0) {
                    String currentSecond = String.valueOf(second);
                    MsgUtil.sendMsg(handler, 1, currentSecond + "s");
                    second--;
                } else {
                    // Cancelling and then nulling the timer lets the next get-code click start a
                    // new Timer. A cancelled Timer cannot be scheduled again.
                    timer.cancel();
                    timer = null;

                    // The final message restores the button label from the get_code string
                    // resource, and the handler resets second.
                    MsgUtil.sendMsg(handler, 0, getString(R.string.get_code));
                }
            }
        };
    }

    @OnClick(R.id.iv_password_show)
    public void onBtnShowPasswordClick() {
        // The returned flag selects the icon: password_visible when true and password_invisible
        // otherwise.
        boolean isVisibility = editPassword.changePasswordVisibility();
        if (isVisibility) {
            ivShowPassword.setImageResource(R.mipmap.password_visible);
        } else {
            ivShowPassword.setImageResource(R.mipmap.password_invisible);
        }
    }

    @OnClick(R.id.tv_user_treaty)
    public void openUserTreaty() {
        WebViewActivity.openThisActivity(this, "https://www.courses.example/terms", "服务协议");
    }

    @OnClick(R.id.iv_quit)
    public void closeThisActivity() {
        finish();
    }

    /**
     * Sets the error text and its visibility. Three exact messages also turn the matching
     * underlines red, and any other message leaves the colours unchanged.
     */
    private void showErrorMsg(int visibility, String msg) {
        tvErrorMsg.setVisibility(visibility);
        TVUtil.setValue(tvErrorMsg, msg);
        if ("用户名或密码错误".equals(msg)) {
            viewPassword.setBackgroundResource(R.color.red_FF4951);
            viewPhone.setBackgroundResource(R.color.red_FF4951);
        }
        if ("密码需8~18位数字加字母".equals(msg)) {
            viewPassword.setBackgroundResource(R.color.red_FF4951);
        }
        if ("验证码错误".equals(msg)) {
            viewCode.setBackgroundResource(R.color.red_FF4951);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks. Removing every pending handler message stops
        // queued countdown updates from reaching views after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
