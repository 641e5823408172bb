/*
 * Shows the external-payment step: the amount still owed, the balance already deducted, and a
 * choice between Alipay and WeChat Pay. setData stores both amounts. Each payment tap asks the
 * owning NewPayActivity for a mixed payment when some balance was deducted, and for a plain
 * payment otherwise. back, cancel and disableButtons let the activity move between steps or lock
 * the screen's controls.
 */
package org.beltavio.wanmenuni.view.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.utils.TVUtil;

public class PayView extends LinearLayout {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.price)
    TextView tvPrice;
    @Bind(R.id.tip)
    TextView tip;
    @Bind(R.id.error_tip)
    TextView errorTip;
    @Bind(R.id.alipay_div)
    View payAlipay;
    @Bind(R.id.wechat_div)
    View payWeChat;
    @Bind(R.id.cancel)
    View cancel;

    float price;
    float dPrice;

    NewPayActivity mActivity;

    /**
     * Only this constructor sets mActivity; the two layout constructors leave it null.
     */
    public PayView(NewPayActivity context) {
        super(context);
        this.mActivity = context;
        init();
    }

    public PayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_payment_pay, this, true);
        ButterKnife.bind(this, this);
    }

    public void setData(float price, float dPrice) {

        this.price = price;
        this.dPrice = dPrice;

        // Uses float concatenation, so 20 shows as ￥20.0 and 19.99 as ￥19.99.
        tvPrice.setText("￥" + price);

        tip.setText("已使用学习币抵扣￥" + dPrice);
    }

    /**
     * 支付宝支付
     */
    @OnClick(R.id.alipay_div)
    public void alipay() {
        // A deduction above zero selects payByMix; with no deduction the whole price goes through
        // pay. The channel string is alipay here and wx for WeChat.
        if (dPrice > 0)
            mActivity.payByMix("alipay");
        else
            mActivity.pay("alipay");
    }

    @OnClick(R.id.wechat_div)
    public void wechatPay() {
        if (dPrice > 0)
            mActivity.payByMix("wx");
        else
            mActivity.pay("wx");
    }

    @OnClick(R.id.back)
    public void back() {
        // Guarded because mActivity is null when the view was built by a layout constructor.
        if (mActivity != null) mActivity.back(PayView.class);
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        if (mActivity != null) mActivity.finish();
    }

    public void disableButtons(boolean disable) {
        // Passing true makes all four controls unclickable, including back and cancel, so the step
        // cannot be left from this view until the controls are enabled again.
        payAlipay.setClickable(!disable);
        payWeChat.setClickable(!disable);
        cancel.setClickable(!disable);
        back.setClickable(!disable);
    }

    /**
     * @param errorMessage 错误信息
     */
    public void displayErrorMessage(String errorMessage) {
        TVUtil.setValue(errorTip, errorMessage);
    }

}
