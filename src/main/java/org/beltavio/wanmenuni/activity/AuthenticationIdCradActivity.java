/*
 * Collects a real name and an ID number, sends them through the user presenter and reacts to the
 * reply. init fetches the presenter and adds text watchers that enable the submit button only
 * while both fields hold text. login checks both fields, subscribes to the presenter's request and
 * keeps the Subscription so onDestroy can cancel it. On success it shows the prompt layout, whose
 * close button finishes with RESULT_OK. Otherwise it shows a retry dialog or an email-instructions
 * dialog, depending on the remaining count.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.view.widget.ClearAbleEditText;

import rx.Subscriber;
import rx.Subscription;

public class AuthenticationIdCradActivity extends BaseActivity {

    @Bind(R.id.et_nickName) ClearAbleEditText etNickName;
    @Bind(R.id.et_idcard) ClearAbleEditText etIdcard;
    @Bind(R.id.btn_login) TextView btnLogin;
    @Bind(R.id.link_vipterm) TextView linkVip;
    @Bind(R.id.link_notchina) TextView linkNotchina;
    @Bind(R.id.prompt) RelativeLayout prompt;

    /**
     * Taken from PresenterFactory in init, so it is null before init runs.
     */
    IUserPresenter userPresenter;
    /**
     * Holds only the latest request: a second submit replaces it, and onDestroy cancels only that
     * one.
     */
    Subscription authSubscription;

    @Override
    protected int initLayout() {
        return R.layout.activity_authentication_id_crad;
    }

    @Override
    protected void init() {
        userPresenter = PresenterFactory.getInstance().getUserPresenter();

        registerListeners();
    }

    @Override
    protected void onDestroy() {
        // Stays null when login never got past its checks, hence the guard. Unsubscribing stops
        // the callbacks from touching views after the activity is gone.
        if (authSubscription != null) {
            authSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Both watchers call the same check, so editing either field re-evaluates both.
     */
    private void registerListeners(){
        etNickName.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnLoginCanClick();

            }
        });
        etIdcard.setTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnLoginCanClick();
            }
        });

    }
    private void btnLoginCanClick(){
        // For example, a name of "A" with an empty ID disables the button and greys its text, and
        // typing any ID character enables it and turns the text white. Until the first edit, the
        // button keeps whatever state the layout gives it.
        if (TextUtils.isEmpty(etNickName.getText()) || TextUtils.isEmpty(etIdcard.getText())) {
            btnLogin.setEnabled(false);
            btnLogin.setTextColor(Color.parseColor("#DDDDDD"));
        } else {
            btnLogin.setEnabled(true);
            btnLogin.setTextColor(Color.WHITE);
        }
    }
    @OnClick(R.id.link_vipterm)
    public void linkVip(){
        WebViewActivity.openThisActivity(this,"https://www.campus.example/termsVip","VIP用户协议");
    }

    @OnClick(R.id.link_notchina)
    public void linkNotChina(){
        // Shows fixed email instructions for users outside mainland China. The button has no
        // listener, so tapping it just closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("非中国大陆用户实名认证\n请发送邮件进行验证\n");
        // 设置显示的内容
        alertDialogBuilder.setMessage("格式：【标题】实名认证+真实姓名+证件号\n【附件】证件扫描件\n（jpg/jpeg/png/pdf均可）\n\n至官方邮箱：vip@campus.example\n小万将在1个工作日内回复您的邮件\n");
        alertDialogBuilder.setPositiveButton("确定", null);
        // 显示对话框
        alertDialogBuilder.show();

    }


    @OnClick(R.id.btn_login)
    public void login(){
        final String name = etNickName.getText().toString();
        String idcard = etIdcard.getText().toString();
        // The fields are checked again here, name first, with one toast per missing field.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "真实姓名不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(idcard)) {
            Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        // Subscribing sends the request, and the returned Subscription is kept so onDestroy can
        // cancel it.
        authSubscription = userPresenter.authenticationIdCrad(name, idcard).subscribe(new Subscriber<ResponseBean<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Each outcome cancels the shared progress dialog through MsgUtil before showing
                // its own message.
                MsgUtil.cancelProgressDialog();
                Toast.makeText(AuthenticationIdCradActivity.this, "课程近在咫尺，网络说瘫就瘫>_<", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ResponseBean<Object> userResponse) {
                MsgUtil.cancelProgressDialog();
                // A server error is tested before a client error and before success, so a reply
                // matching more than one test is reported by the first.
                if (userResponse.isServerError()) {
                    Toast.makeText(AuthenticationIdCradActivity.this, "服务器正在维护，请稍等片刻", Toast.LENGTH_LONG).show();
                } else if (userResponse.isClientError()) {
                    Toast.makeText(AuthenticationIdCradActivity.this, userResponse.getMessage() + "", Toast.LENGTH_LONG).show();

                } else if (userResponse.isSuccess()) {

                    // The body arrives as a Gson LinkedTreeMap. It is serialized to JSON and
                    // parsed back as a JsonObject so its fields can be read with typed getters
                    // such as getAsInt.
                    LinkedTreeMap map = (LinkedTreeMap)userResponse.getBody();
                    Gson gson = new Gson();
                    String jsonstr = gson.toJson(map);
                    JsonObject obj = gson.fromJson(jsonstr,JsonObject.class);

                    // The body is expected to carry status, msg and count.
                    String status = obj.get("status").getAsString();
                    String msg = obj.get("msg").getAsString();
                    int count = obj.get("count").getAsInt();
                    // Only the exact string success shows the prompt; any other status falls back
                    // on count, the number of tries left.
                    if (status.equals("success")) {
                        prompt.setVisibility(View.VISIBLE);

                    }
                    else {
                        // For example, count 2 shows the retry dialog and a toast saying 2
                        // attempts remain. A count of 0 or below switches to the email
                        // instructions and toasts the server's msg.
                        if (count > 0) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AuthenticationIdCradActivity.this, R.style.Beltavio_AlertDialog);
                            // 设置显示的内容
                            alertDialogBuilder.setMessage("验证失败请重新提交信息");

                            alertDialogBuilder.setPositiveButton("重新填写", null);
                            // 显示对话框
                            alertDialogBuilder.show();
                            Toast.makeText(AuthenticationIdCradActivity.this, "验证失败，你还有"+count+"次机会。", Toast.LENGTH_LONG).show();
                        } else {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AuthenticationIdCradActivity.this);
                            alertDialogBuilder.setTitle("请发送邮件进行验证\n");
                            // 设置显示的内容
                            alertDialogBuilder.setMessage("格式：【标题】实名认证+真实姓名+证件号\n【附件】证件扫描件\n（jpg/jpeg/png/pdf均可）\n\n至官方邮箱：vip@campus.example\n小万将在1个工作日内回复您的邮件\n");
                            alertDialogBuilder.setPositiveButton("确定", null);
                            // 显示对话框
                            alertDialogBuilder.show();
                            Toast.makeText(AuthenticationIdCradActivity.this,msg,Toast.LENGTH_LONG).show();
                        }


                    }


                }
            }
        });
    }

    @OnClick(R.id.btn_cancel_Sucdialog)
    public void close(){
        // RESULT_OK tells a caller that started this screen for a result that verification went
        // through, and only this path sets it.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.umeng_socialize_slide_out_from_bottom);

    }

    /**
     * Slides the form up from the bottom while the caller holds, matching the slide-out animation
     * in close.
     */
    public static void openThisActivity(Activity context) {
        Intent intent = new Intent(context, AuthenticationIdCradActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            context.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom,R.anim.hold);

        }
    }
}
