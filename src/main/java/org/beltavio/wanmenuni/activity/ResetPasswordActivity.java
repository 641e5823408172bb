/*
 * Lets a user reset a password by entering a mobile number or address, a verification code and a
 * new password. Text watchers colour each field's underline and enable the submit button only when
 * all three fields hold non-space text. The get-code button asks the user presenter to send a
 * code. On success it starts a one-second Timer whose task posts countdown text to a Handler, and
 * the Handler re-enables the button when the count ends. The submit button calls the presenter's
 * reset request and closes the screen on success. All errors appear in one TextView through
 * showErrorMsg.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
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

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.utils.DataFormUtil;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.StatusBarUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.ClearAbleEditText;

import rx.Subscriber;

public class ResetPasswordActivity extends BaseActivity {

    private final static String TAG = ResetPasswordActivity.class.getSimpleName();

    @Bind(R.id.edit_mobile)
    ClearAbleEditText editMobile;
    @Bind(R.id.edit_code)
    ClearAbleEditText editCode;
    @Bind(R.id.btn_get_code)
    TextView btnGetCode;
    @Bind(R.id.edit_password)
    ClearAbleEditText editPassword;
    @Bind(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @Bind(R.id.mobile_btn_next)
    Button btnComplete;
    @Bind(R.id.btn_password_show)
    ImageView btnShowPassword;
    @Bind(R.id.iv_quit)
    ImageView ivQuit;

    @Bind(R.id.view_phone)
    View viewPhone;
    @Bind(R.id.view_code)
    View viewCode;
    @Bind(R.id.view_password)
    View viewPasswrod;

    /**
     * Seconds left in the resend countdown. It is decremented on the timer thread and set back to
     * 60 by the handler when the final message arrives.
     */
    private int second = 60;
    /**
     * A new Timer is created for each countdown, because a cancelled Timer cannot be scheduled
     * again. It stays null until a code is sent successfully.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * The Handler is built in initTimeHandler with the no-argument constructor, which binds it to
     * the Looper of the thread that runs init.
     */
    private Handler handler;
    private IUserPresenter userPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.SetStatusBarColor(this, getResources().getColor(R.color.white_255));
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void init() {
        // One presenter from the factory serves both the send-code request and the reset request.
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        registerListeners();
        // The extra is optional. TextUtils.isEmpty treats a missing (null) extra and an empty one
        // alike and leaves the mobile field blank.
        String loginName = getIntent().getStringExtra("loginName");
        if (!TextUtils.isEmpty(loginName)) {
            editMobile.setText(loginName);
        }
        // The handler must exist before any countdown starts, because every timer tick posts to
        // it.
        initTimeHandler();
    }

    private void registerListeners() {
        editMobile.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // DO NOTHING
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // DO NOTHING
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher toggles the get-code button and, like the code and password
                // watchers, the submit button.
                if (!TextUtils.isEmpty(editMobile.getText())) {
                    btnGetCode.setEnabled(true);
                    viewPhone.setBackgroundResource(R.color.blue_20A0FF);
                } else {
                    btnGetCode.setEnabled(false);
                    viewPhone.setBackgroundResource(R.color.white_DDDDDD);
                }

                // Spaces are stripped before each check, so a field holding only spaces counts as
                // empty. For example, mobile "138", code " " and password "a" leave submit
                // disabled.
                if(!TextUtils.isEmpty(editMobile.getText().replaceAll(" ", "")) &&
                        !TextUtils.isEmpty(editCode.getText().replaceAll(" ", "")) &&
                        !TextUtils.isEmpty(editPassword.getText().replaceAll(" ", ""))) {
                    btnComplete.setEnabled(true);
                } else {
                    btnComplete.setEnabled(false);
                }
            }
        });

        editCode.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // DO NOTHING
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // DO NOTHING
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(editCode.getText())) {
                    viewCode.setBackgroundResource(R.color.blue_20A0FF);
                } else {
                    viewCode.setBackgroundResource(R.color.white_DDDDDD);
                }

                String content = s.toString();
                int length = s.length();
                // The code is capped at 10 characters. Example: typing 11 characters leaves the
                // first 10, with the cursor at the end.
                if(length > 10) {
                    content = content.substring(0, 10);
                    // If setText re-enters this watcher, the new length is 10, so the truncation
                    // does not repeat.
                    editCode.setText(content);
                    // Puts the cursor back after the tenth character once the text has been
                    // replaced.
                    editCode.getEditText().setSelection(10);
                }

                if(!TextUtils.isEmpty(editMobile.getText().replaceAll(" ", "")) &&
                        !TextUtils.isEmpty(editCode.getText().replaceAll(" ", "")) &&
                        !TextUtils.isEmpty(editPassword.getText().replaceAll(" ", ""))) {
                    btnComplete.setEnabled(true);
                    // Hides any earlier error as soon as the form becomes complete.
                    showErrorMsg(View.GONE, "");
                } else {
                    btnComplete.setEnabled(false);
                }
            }
        });

        editPassword.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // DO NOTHING
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // DO NOTHING
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the password hides the current message, even while the form is still
                // incomplete.
                showErrorMsg(View.GONE, "");

                if (!TextUtils.isEmpty(editPassword.getText())) {
                    viewPasswrod.setBackgroundResource(R.color.blue_20A0FF);
                } else {
                    viewPasswrod.setBackgroundResource(R.color.white_DDDDDD);
                }

                if(!TextUtils.isEmpty(editMobile.getText().replaceAll(" ", "")) &&
                        !TextUtils.isEmpty(editCode.getText().replaceAll(" ", "")) &&
                        !TextUtils.isEmpty(editPassword.getText().replaceAll(" ", ""))) {
                    btnComplete.setEnabled(true);
                    showErrorMsg(View.GONE, "");
                } else {
                    btnComplete.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.btn_get_code)
    public void onBtnGetCodeClick() {
        boolean canSend = false;
        if(!DataFormUtil.containsAt(editMobile.getText())){
            canSend = true;
        } else if(DataFormUtil.containsAt(editMobile.getText())) {
            canSend = true;
        } else {
            showErrorMsg(View.VISIBLE, "\u52b3\u70e6\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a/\u90ae\u7bb1\u30fd(\u2022\u0300\u03c9\u2022\u0301 )\u309d");
        }

        if(canSend) {
            showErrorMsg(View.GONE, "");
            // The button is disabled before the request, so another tap cannot send a second code
            // while the dialog is showing.
            btnGetCode.setEnabled(false);
            MsgUtil.showProgressDialog(this, "请稍候..");
            // The mobile text is sent as typed, spaces included.
            userPresenter.sendForgotCode(editMobile.getText()).subscribe(new Subscriber<ResponseBean<Object>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The dialog is dismissed, the button re-enabled and a network message shown.
                    MsgUtil.cancelProgressDialog();
                    btnGetCode.setEnabled(true);
                    showErrorMsg(View.VISIBLE, "课程近在咫尺，网络说瘫就瘫>_<|||");
                }

                @Override
                public void onNext(ResponseBean<Object> responseBean) {
                    MsgUtil.cancelProgressDialog();
                    if (responseBean.isSuccess()) {
                        // The countdown starts, and the button stays disabled, pressed and
                        // unclickable until the handler's final message restores it.
                        startTimerTask();
                        showErrorMsg(View.VISIBLE, "验证码已发射╰(￣▽￣)╮");
                        btnGetCode.setEnabled(false);
                        btnGetCode.setPressed(true);
                        btnGetCode.setClickable(false);
                    } else {
                        // The server's message is shown, the button is made usable again and the
                        // phone underline turns red.
                        showErrorMsg(View.VISIBLE, responseBean.getMessage());
                        btnGetCode.setEnabled(true);
                        btnGetCode.setPressed(false);
                        btnGetCode.setClickable(true);
                        viewPhone.setBackgroundResource(R.color.red_FF4951);
                    }
                }
            });
        }
    }

    private void resetTimerTask() {
        // A new task is built for each countdown, because a TimerTask can be scheduled only once.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread. Starting from 60, ticks 1 to 60 post what 1 with
                // "60s" down to "1s", and tick 61 finds second at 0 and posts what 0 with the
                // get-code label.
                if(second > 0) {
                    String currentSecond = String.valueOf(second);
                    MsgUtil.sendMsg(handler, 1, currentSecond + "s");
                    --second;
                } else {
                    // Cancelling stops later runs. The current run still posts the final message
                    // below.
                    timer.cancel();
                    MsgUtil.sendMsg(handler, 0, getString(R.string.get_code));
                }
            }
        };
    }

    private void initTimeHandler() {
        // Button text changes here rather than in TimerTask.run, because that method runs on the
        // Timer's own thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both message kinds carry the button text as a String in obj, as given to
                // MsgUtil.sendMsg.
                String content = (String)msg.obj;
                TVUtil.setValue(btnGetCode, content);

                if(msg.what == 0){
                    // Resetting the count here lets the next successful send start again from 60.
                    second = 60;
                    btnGetCode.setEnabled(true);
                    btnGetCode.setClickable(true);
                    btnGetCode.setPressed(false);
                }
            }
        };
    }

    private void startTimerTask() {
        timer = new Timer();
        resetTimerTask();
        // The first tick comes one second after the start, and later ticks come every second at a
        // fixed rate.
        timer.scheduleAtFixedRate(timerTask, 1 * 1000, 1 * 1000);
    }

    @OnClick(R.id.mobile_btn_next)
    public void onBtnCompleteClick() {
        showErrorMsg(View.GONE, "");
        resetPwd();
    }

    private void resetPwd() {
        MsgUtil.showProgressDialog(this, "请稍候...");
        // The arguments go in the order mobile, password, code, each unstripped.
        userPresenter.resetUserPassword(editMobile.getText(), editPassword.getText(),
                editCode.getText()).subscribe(new Subscriber<ResponseBean<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MsgUtil.cancelProgressDialog();
                showErrorMsg(View.VISIBLE, "课程近在咫尺，网络说瘫就瘫>_<|||");
            }

            @Override
            public void onNext(ResponseBean<Object> response) {
                MsgUtil.cancelProgressDialog();
                if(response.isSuccess()) {
                    // finish runs only on success, so after an error the form stays filled for
                    // another try.
                    showToast("修改成功");
                    finish();
                } else {
                    // A server error gets a fixed maintenance message, and a client error shows
                    // the server's own message.
                    if(response.isServerError()) {
                        showErrorMsg(View.VISIBLE, "服务器正在维护，请稍等");
                    } else if(response.isClientError()) {
                        showErrorMsg(View.VISIBLE, response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sets visibility and text together; callers pass GONE with an empty string to hide the
     * message. When the text exactly equals one of two fixed messages, the password or code
     * underline also turns red.
     */
    private void showErrorMsg(int visibility, String msg) {
        tvErrorMsg.setVisibility(visibility);
        TVUtil.setValue(tvErrorMsg, msg);
        if("密码需8~18位数字加字母".equals(msg)) {
            viewPasswrod.setBackgroundResource(R.color.red_FF4951);
        }
        if("验证码错误".equals(msg)) {
            viewCode.setBackgroundResource(R.color.red_FF4951);
        }
    }

    @OnClick(R.id.btn_password_show)
    public void onBtnShowPasswordClick() {
        // The returned state decides the icon, so a true result shows password_visible.
        boolean visible = editPassword.changePasswordVisibility();
        if(visible) {
            btnShowPassword.setImageResource(R.mipmap.password_visible);
        } else {
            btnShowPassword.setImageResource(R.mipmap.password_invisible);
        }
    }

    @OnClick(R.id.iv_quit)
    public void closeThisActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops the timer thread from posting to the handler after the screen is gone.
        // timer is null if no countdown was ever started.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the exit transition, the reverse of the enter transition set in openThisActivity.
        overridePendingTransition(R.anim.hold, R.anim.translate_fade_out);
    }

    public static void openThisActivity(Context context, String loginName) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("loginName", loginName);
        context.startActivity(intent);
        // overridePendingTransition belongs to Activity, so the slide-in is applied only when the
        // caller's context is an Activity.
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
    }
}
