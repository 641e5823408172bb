/*
 * Activation-code screen: the user types a code, and the submit button is enabled only while the
 * field is non-empty. A tap hands the code to PayPresenter.typeCode, and the presenter reports
 * back through the IPayView callbacks. Of these, onActivation drives the UI: a failing status
 * shows the message and turns the strip under the field red. A 2xx status opens a dialog that
 * leads to the balance screen or the course list, depending on category. init dereferences
 * editNumber, so the views must already be bound when it runs.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.PayPresenter;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.KeyBoardUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.IPayView;

public class LearningCodeActivity extends BaseActivity implements IPayView{
    private PayPresenter payPresenter;
    private String charge;

    @Bind(R.id.edit_number)
    EditText editNumber;
    @Bind(R.id.iv_agreement)
    ImageView ivAgreement;
    @Bind(R.id.btn_login)
    Button btnLogin;
    /**
     * Strip under the input whose background colour signals state: blue while text is present,
     * grey when empty, red after a rejected code.
     */
    @Bind(R.id.view)
    View view;
    @Bind(R.id.tv_msg)
    TextView tvMsg;

    @Override
    protected int initLayout() {
        return R.layout.activity_learning_code;
    }

    @Override
    protected void init() {
        // The presenter receives this activity as its IPayView, so its results come back through
        // onActivation and the other callbacks below.
        payPresenter = PresenterFactory.getInstance().getPayPresenter(this);
        editNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, deletions included, so clearing the field disables the button
            // again. A red error colour left by onActivation is replaced by blue or grey on the
            // next keystroke.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(editNumber.getText())) {
                    view.setBackgroundResource(R.color.blue_20A0FF);
                    btnLogin.setEnabled(true);
                } else {
                    view.setBackgroundResource(R.color.gray_D8DCE5);
                    btnLogin.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.iv_agreement)
    public void jumpWeb() {
        WebViewActivity.openThisActivity(this, "https://www.course-site.example/termsCode", "学苑激活码说明");
    }

    @OnClick(R.id.btn_login)
    public void login() {
        // Hides any earlier error before the new attempt; INVISIBLE keeps the message's space, so
        // the layout does not jump.
        showErrorMsg(View.INVISIBLE, "");
        String code = TVUtil.getValue(editNumber);
        // An empty code sends no request and leaves the keyboard open.
        if (!TextUtils.isEmpty(code)) {
            KeyBoardUtil.hideKeyBoard(LearningCodeActivity.this, editNumber);
            payPresenter.typeCode(code);
        }
    }

    private void showErrorMsg(int show, String msg) {
        tvMsg.setVisibility(show);
        TVUtil.setValue(tvMsg, msg);
    }

    /**
     * The new screen fades in while the calling screen holds still underneath.
     */
    public static void openThisActivity(Activity activity) {
        Intent intent = new Intent(activity, LearningCodeActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.hold);
    }

    @Override
    public void processing() {

    }

    @Override
    public void processDone() {

    }

    @Override
    public void onCharge(String charge) {
        this.charge = charge;
    }

    @Override
    public void onPayByBalance() {

    }

    @Override
    public void onStatus(int status, String statusMsg) {

    }

    /**
     * Status ranges choose the outcome: 400 and above shows msg as an error, and 200 to 299 is
     * success. Anything else, for example 302, matches neither branch and leaves the screen
     * unchanged.
     */
    @Override
    public void onActivation(int status, String category, String msg) {
        if (status >= 400) {
            showErrorMsg(View.VISIBLE, msg);
            view.setBackgroundResource(R.color.red_FF4951);
        } else if (status >= 200 && status < 300) {
            showErrorMsg(View.GONE, "");
            // A category of "balance" makes the confirm button open LearningMoneyActivity; any
            // other category, null included, opens CourseActivity instead.
            if (!TextUtils.isEmpty(category) && "balance".equals(category)) {
                CommonUI.getInstance().showConfirmCancelDialog(LearningCodeActivity.this, "激活成功", msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button navigates; the other button just closes the
                        // dialog and leaves the user here.
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            LearningMoneyActivity.openThisActivity(LearningCodeActivity.this);
                        }
                    }
                });
            } else {
                CommonUI.getInstance().showConfirmCancelDialog(LearningCodeActivity.this, "激活成功", msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            CourseActivity.openThisActivity(LearningCodeActivity.this, null);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
