/*
 * Runs the mobile sign-up screen, where the user enters a phone number, requests a verification
 * code, types the code and a password, then submits. TextWatchers on the three inputs toggle the
 * get-code and next buttons and hide the error line as the user types. A code request goes through
 * the user presenter, and on success starts a one-second Timer whose task counts second down from
 * 60. Each count is posted to handler, which writes it into the get-code button on the thread that
 * created the handler. Submitting calls signUp and opens the main activity on success, and
 * onDestroyView stops any running countdown.
 */
package org.beltavio.wanmenuni.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.WebViewActivity;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.ClearAbleEditText;

import retrofit2.Response;

import rx.Subscriber;

public class SignUpFragment extends BaseFragment {

    @Bind(R.id.edit_code)
    ClearAbleEditText editCode;
    @Bind(R.id.btn_get_code)
    TextView btnGetCode;
    @Bind(R.id.edit_mobile)
    ClearAbleEditText editMobile;
    @Bind(R.id.edit_password)
    ClearAbleEditText editPassword;
    @Bind(R.id.mobile_btn_next)
    Button mobileBtnNext;
    @Bind(R.id.agreement)
    TextView agreement;
    @Bind(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @Bind(R.id.btn_password_show)
    ImageView btnShowPassword;
    /**
     * Set in initViews from PresenterFactory.getInstance(); both the code request and the sign-up
     * call go through it.
     */
    IUserPresenter userPresenter;
    /**
     * Seconds left in the resend countdown; the timer task decrements it, and both the handler and
     * onDestroyView reset it to 60.
     */
    private int second = 60;
    /**
     * Non-null only while a countdown runs; onBtnGetCodeClick and startTimerTask test it to refuse
     * a second request or a second timer, and it is cancelled and cleared under the fragment's
     * lock.
     */
    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;

    public static SignUpFragment newInstance(Context context) {
        return (SignUpFragment) Fragment.instantiate(context, SignUpFragment.class.getName());
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_sign_up;
    }

    @Override
    protected void initViews() {
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        registerListeners();
        // Creates handler on the thread running initViews, so countdown messages sent from the
        // Timer thread are handled back on this thread, where the button can be changed.
        initTimeHandler();
    }

    private void registerListeners() {
        editMobile.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Get-code is enabled by any non-empty text, even spaces only; the @ check is left
                // to onBtnGetCodeClick.
                if (!TextUtils.isEmpty(editMobile.getText())) {
                    btnGetCode.setEnabled(true);
                } else {
                    btnGetCode.setEnabled(false);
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
                // Limit the verification code to 10 characters
                String currentString = s.toString();
                // For example, pasting 12 characters keeps the first 10 and puts the cursor after
                // the tenth.
                if (currentString.length() > 10) {
                    String sub = currentString.substring(0, 10);
                    editCode.setText(sub);
                    editCode.getEditText().setSelection(10);
                }
                // Next is enabled only when mobile, code and password each hold something besides
                // spaces: "1 3" counts, "  " does not. The password watcher repeats this check, so
                // editing either field keeps the button in step, and both branches hide the error
                // line.
                if (TextUtils.isEmpty(editMobile.getText().replaceAll(" ", ""))
                        || TextUtils.isEmpty(editCode.getText().replaceAll(" ", ""))
                        || TextUtils.isEmpty(editPassword.getText().replaceAll(" ", ""))) {
                    mobileBtnNext.setEnabled(false);
                    showErrorMsg(View.GONE, "");
                } else {
                    mobileBtnNext.setEnabled(true);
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
                if (TextUtils.isEmpty(editMobile.getText().replaceAll(" ", ""))
                        || TextUtils.isEmpty(editCode.getText().replaceAll(" ", ""))
                        || TextUtils.isEmpty(editPassword.getText().replaceAll(" ", ""))) {
                    mobileBtnNext.setEnabled(false);
                    showErrorMsg(View.GONE, "");
                } else {
                    mobileBtnNext.setEnabled(true);
                    showErrorMsg(View.GONE, "");
                }
            }
        });
    }

    private void resetTimerTask() {
        // Resolved here rather than inside run, so the Timer thread does not need the fragment's
        // resources when the countdown ends.
        final String getCodeLabel = getString(R.string.get_code);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick posts the current count with what=1 and then decrements. Starting at
                // 60, the button shows 60s, 59s and so on down to 1s, and the 61st tick finds 0
                // and ends the countdown.
                if (second > 0) {
                    String currentSecond = String.valueOf(second);
                    MsgUtil.sendMsg(handler, 1, currentSecond + "s");
                    second--;
                } else {
                    // Takes the same lock as onDestroyView. Whichever runs first cancels and nulls
                    // timer and the other skips, so the final what=0 message is sent at most once
                    // per timer.
                    synchronized (SignUpFragment.this) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                            MsgUtil.sendMsg(handler, 0, getCodeLabel);
                        }
                    }
                }
            }
        };
    }

    private void initTimeHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The label arrives in obj, for example 45s or the get-code text. Only what=0
                // restores second to 60 and makes the button usable again.
                String content = (String) msg.obj;
                TVUtil.setValue(btnGetCode, content);
                if (msg.what == 0) {
                    second = 60;
                    btnGetCode.setEnabled(true);
                    btnGetCode.setClickable(true);
                }
            }
        };
    }

    private void startTimerTask() {
        // Guarded so that a repeat call during a countdown does not start a second Timer. A fresh
        // TimerTask is built each time because a TimerTask cannot be scheduled again once used,
        // and the first tick comes one second after the start.
        if (timer == null) {
            timer = new Timer();
            resetTimerTask();
            timer.scheduleAtFixedRate(timerTask, 1000, 1000);
        }
    }

    @OnClick(R.id.agreement)
    public void onAgreementClick() {
        WebViewActivity.openThisActivity(getContext(), "https://www.edu-portal.example/terms", "服务协议");
    }

    @OnClick(R.id.btn_get_code)
    public void onBtnGetCodeClick() {
        // While a countdown runs, timer is non-null and the tap does nothing, so no second code
        // can be requested before the countdown ends.
        if (timer == null) {
            showErrorMsg(View.GONE, "");
            // An empty field or any text containing @ is rejected as not a phone number; no other
            // format check is made here.
            if (TextUtils.isEmpty(editMobile.getText()) || editMobile.getText().contains("@")) {
                showErrorMsg(View.VISIBLE, "请输入手机号");
            } else {
                MsgUtil.showProgressDialog(getActivity(), "请稍候..");
                // Disabled while the request is in flight. onError and an unsuccessful response
                // re-enable it, and after a successful send the countdown keeps it disabled until
                // the countdown ends.
                btnGetCode.setEnabled(false);
                userPresenter.sendSignUpCode(editMobile.getText()).subscribe(new Subscriber<Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MsgUtil.cancelProgressDialog();
                        showErrorMsg(View.VISIBLE, "课程近在咫尺，网络说崩就崩");
                        btnGetCode.setEnabled(true);
                        btnGetCode.setClickable(true);
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        MsgUtil.cancelProgressDialog();
                        // Only a successful response starts the countdown, which keeps the button
                        // disabled; any other response re-enables it at once.
                        if (response.isSuccessful()) {
                            showErrorMsg(View.VISIBLE, "验证码已发射╰(￣▽￣)╮");
                            startTimerTask();
                        } else {
                            btnGetCode.setEnabled(true);
                            btnGetCode.setClickable(true);
                            // For a 4xx code, for example 404, the error body is parsed as JSON
                            // and its msg field is shown, or else its message field; with neither,
                            // the error line shows empty. Other codes, for example 503, get the
                            // fixed server-side text.
                            if (response.code() >= 400 && response.code() < 500) {
                                try {
                                    JsonObject jsonObject = (JsonObject) new JsonParser().parse(response.errorBody().string());
                                    String msg = "";
                                    if (jsonObject.get("msg") != null) {
                                        msg = jsonObject.get("msg").getAsString();
                                    } else if (jsonObject.get("message") != null) {
                                        msg = jsonObject.get("message").getAsString();
                                    }
                                    showErrorMsg(View.VISIBLE, msg);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    showErrorMsg(View.VISIBLE, "课程近在咫尺，网络说崩就崩");
                                }
                            } else {
                                showErrorMsg(View.VISIBLE, "服务器正在维护，请稍等片刻");
                            }
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.mobile_btn_next)
    public void onMobileBtnNextClick() {
        showErrorMsg(View.GONE, "");
        // Checks run in the order password, mobile, code. An empty password also disables next
        // until a watcher turns it back on, while a missing mobile or code shows a toast instead
        // of the error line.
        if (TextUtils.isEmpty(editPassword.getText())) {
            showErrorMsg(View.VISIBLE, "请输入密码");
            mobileBtnNext.setEnabled(false);
        } else {
            showErrorMsg(View.GONE, "");
            if (TextUtils.isEmpty(editMobile.getText())) {
                showToast("请输入手机号");
            } else if (editCode.getText().equals("")) {
                showToast("请输入验证码");
            } else {
                // Next stays disabled while signUp runs, and both callbacks in submit turn it back
                // on.
                mobileBtnNext.setEnabled(false);
                MsgUtil.showProgressDialog(getActivity(), "请稍候..");
                submit(editMobile.getText(), editPassword.getText(), editCode.getText());
            }
        }
    }

    private void submit(String mobile, String password, String code) {
        // Both callbacks close the progress dialog opened by onMobileBtnNextClick and re-enable
        // next. A response is tested as a server error, then a client error, then a success, and
        // one matching none shows nothing.
        userPresenter.signUp(mobile, password, code).subscribe(new Subscriber<ResponseBean<User>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                MsgUtil.cancelProgressDialog();
                mobileBtnNext.setEnabled(true);
                showErrorMsg(View.VISIBLE, "课程近在咫尺，网络说瘫就瘫>_<");
            }

            @Override
            public void onNext(ResponseBean<User> response) {
                MsgUtil.cancelProgressDialog();
                mobileBtnNext.setEnabled(true);
                if (response.isServerError()) {
                    showErrorMsg(View.VISIBLE, "服务器正在维护，请稍等片刻");
                } else if (response.isClientError()) {
                    showErrorMsg(View.VISIBLE, response.getMessage());
                } else if (response.isSuccess()) {
                    MainActivity.openActivity(getContext());
                }
            }
        });
    }

    @OnClick(R.id.btn_password_show)
    public void onBtnShowPasswordClick() {
        // The returned flag is treated as the field now being visible, and it picks the matching
        // eye icon.
        boolean visible = editPassword.changePasswordVisibility();
        if (visible) {
            btnShowPassword.setImageResource(R.mipmap.btn_password_visible);
        } else {
            btnShowPassword.setImageResource(R.mipmap.btn_password_invisible);
        }
    }

    /**
     * Shared by every path that shows or hides the message line; callers hide it by passing GONE
     * with an empty string.
     */
    private void showErrorMsg(int visibility, String msg) {
        tvErrorMsg.setVisibility(visibility);
        TVUtil.setValue(tvErrorMsg, msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Shares the timer task's lock, so only one of them cancels the timer and sends the final
        // what=0 message. Resetting second means a new view starts a full 60-second countdown.
        synchronized (this) {
            if (timer != null) {
                timer.cancel();
                timer = null;
                second = 60;
            }
        }
    }
}
