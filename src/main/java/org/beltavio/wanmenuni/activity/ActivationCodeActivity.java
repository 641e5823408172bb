/*
 * Overlay screen where the user types an activation code and submits it through
 * PayPresenter.typeCode. The presenter answers through the IPayView callbacks, and only onStatus
 * acts on them: codes of 400 and above show the message inline, 2xx codes show a toast and close
 * the screen. Focus on the input slides the container up and losing focus slides it back. Every
 * destroy, after success or dismissal alike, broadcasts a refresh request.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.PayPresenter;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.KeyBoardUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.IPayView;

/**
 * Description: 提供激活码功能,所以每次关闭此Activity之后都需要从服务器重新获取班级信息.
 */
public class ActivationCodeActivity extends Activity implements IPayView {
    @Bind(R.id.rl_bg)
    RelativeLayout rlBg;
    @Bind(R.id.rl_container)
    RelativeLayout rlContainer;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.err_msg_tv)
    TextView errMsgTextView;
    @Bind(R.id.btn_clear_edit)
    TextView btnClear;

    /**
     * Created with this activity as the view, so presenter results arrive in onStatus.
     */
    private PayPresenter payPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_code);
        // Must run before any view access, since the bound fields are null until then.
        ButterKnife.bind(this);
        initWindowAnim();
        payPresenter = PresenterFactory.getInstance().getPayPresenter(this);

        // Moves use translationYBy and are relative, so a loss of focus undoes the preceding gain
        // only as long as the two dimensions are equal and opposite.
        editCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    translateUp();
                else {
                    translateDown();
                }
            }
        });

        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while the field holds a non-empty value, checked after
                // every edit.
                if (TVUtil.getValue(editCode).length()>0){
                    btnSubmit.setEnabled(true);
                }else {
                    btnSubmit.setEnabled(false);
                }
            }
        });

    }


    private void translateUp() {
        rlContainer.animate()
                .translationYBy(getResources().getDimension(R.dimen.margin_neg_56dp))
                .setDuration(100)
                .start();
    }

    private void translateDown() {
        rlContainer.animate()
                .translationYBy(getResources().getDimension(R.dimen.margin_56dp))
                .setDuration(100)
                .start();
    }

    @Override
    protected void onDestroy() {
        //激活之后通知重新刷新数据
        Intent refreshIntent = new Intent("action_receiver");
        refreshIntent.putExtra("extra_action_refresh", true);
        OneManApplication.getApplication().sendBroadcast(refreshIntent);
        super.onDestroy();
    }

    private void initWindowAnim() {
        getWindow().setWindowAnimations(R.style.Alpha_in_out);
    }

    @OnClick(R.id.btn_submit)
    public void onBtnSubmitClick() {
        // Clears the previous error before a new attempt.
        showErrorMsg(View.INVISIBLE, "");
        String code = TVUtil.getValue(editCode);
        // An empty code sends nothing and leaves the keyboard open.
        if (!TextUtils.isEmpty(code)) {
            KeyBoardUtil.hideKeyBoard(this, editCode);
            payPresenter.typeCode(code);
        }
    }


    @OnClick(R.id.rl_bg)
    public void onBgClick() {
        KeyBoardUtil.hideKeyBoard(this, editCode);
        // overridePendingTransition takes effect only when called right after finish, replacing
        // the default exit animation.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.umeng_socialize_fade_out);
    }

    @OnClick(R.id.btn_clear_edit)
    public void onBtnClearClick() {
        editCode.setText("");
    }


    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, ActivationCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void processing() {

    }

    @Override
    public void processDone() {

    }

    @Override
    public void onCharge(String data) {

    }

    @Override
    public void onPayByBalance() {

    }

    @Override
    public void onStatus(int statusCode, String msg) {
        // Example: 404 shows msg in errMsgTextView, 201 shows the toast and finishes, and 1xx or
        // 3xx codes change nothing.
        if (statusCode >= 400) {
            showErrorMsg(View.VISIBLE,msg);
        } else if (statusCode >= 200 && statusCode < 300) {
            CommonUI.getInstance().showShortToast("~ 成功激活，立即开启黑马之旅 ~");
            finish();
        }
    }

    private void showErrorMsg(int visibility,String msg){
        errMsgTextView.setVisibility(visibility);
        // When hiding, the text is also cleared to "".
        TVUtil.setValue(errMsgTextView, msg);
    }

    @Override
    public void onActivation(int statusCode, String data, String msg) {

    }

}
