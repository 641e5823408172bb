/*
 * Shows the price summary of a purchase and starts payment for it. The owning NewPayActivity
 * constructs the view, and setData splits the price between the user's balance and an external
 * payment, recording the chosen route in paymentType. onBtnPayClick later reads that route. A
 * full-balance purchase shows the spinner and asks the activity to pay from balance, while
 * external and mixed purchases hand the amount owed and the deducted balance to the activity and
 * move to the next step. displaySuccess, displayErrorMessage, reset and disablePaymentButton let
 * the activity report the outcome back to this view.
 */
package org.beltavio.wanmenuni.view.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.BeVIPActivity;
import org.beltavio.wanmenuni.activity.LearningMoneyActivity;
import org.beltavio.wanmenuni.activity.WebViewActivity;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.NumberUtil;
import org.beltavio.wanmenuni.utils.TVUtil;

public class PayCountView extends LinearLayout {

    // 支付类型
    private static final String PAYMENT_TYPE_PAY = "微信or支付宝";
    private static final String PAYMENT_TYPE_PAY_BY_BALANCE = "学习币支付";
    private static final String PAYMENT_TYPE_PAY_BY_MIXED = "混合支付";

    @Bind(R.id.discount_price)
    TextView tvPrice;
    @Bind(R.id.original_price)
    TextView tvOriginalPrice;
    @Bind(R.id.buy_tip)
    TextView paymentTip;
    @Bind(R.id.know_vip)
    TextView knowVip;
    @Bind(R.id.sprice)
    TextView sPrice;
    @Bind(R.id.remain_currency)
    TextView remainCurrency;
    @Bind(R.id.recharge)
    TextView recharge;
    @Bind(R.id.dprice)
    TextView dPrice;
    @Bind(R.id.know_currency)
    TextView knowCurrency;
    @Bind(R.id.error_tip)
    TextView errorTip;
    @Bind(R.id.pay_button)
    View btnPay;
    @Bind(R.id.pay_success)
    ImageView imgPaySuccess;
    @Bind(R.id.pay_loading)
    ImageView imgPayLoading;
    @Bind(R.id.pay_text)
    TextView payText;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.moreDiv)
    LinearLayout moreDiscount;
    @Bind(R.id.progress_bar_balances)
    ProgressBar progressBarBalances;

    /**
     * Holds one of the three PAYMENT_TYPE constants once setData has run; before that it is null.
     */
    private String paymentType;  // 支付类型

    private float mPayCount = 0;  // 用户需要支付金额
    private float dCurrency;  // 选择抵扣的学习币
    private float mUserCurrencyRemain = 0;  // 支付后剩余的学习币

    /**
     * Assigned only in the constructor; used to open other screens and to drive the payment steps.
     */
    NewPayActivity mActivity;

    public PayCountView(NewPayActivity context) {
        super(context);
        this.mActivity = context;
        init();
    }

    private void init() {
        // Inflation must come before ButterKnife.bind, because binding looks up the required ids
        // among the children this call attaches.
        LayoutInflater.from(getContext()).inflate(R.layout.view_payment_count, this, true);
        ButterKnife.bind(this, this);
    }

    public void showProgressBalance(boolean show) {
        if (show)
            progressBarBalances.setVisibility(VISIBLE);
        else
            progressBarBalances.setVisibility(GONE);
    }



    // 初始化界面数据
    public void setData(float price, float originalPrice, float balance, String expiredText) {

        // 所需资费、原始价格
        TVUtil.setValue(tvPrice, "￥" + NumberUtil.formatFloat2String(price));
        TVUtil.setValue(tvOriginalPrice, "￥" + NumberUtil.formatFloat2String(originalPrice));

        // 提示
        TVUtil.setValue(paymentTip, expiredText);

        // The currency line shows the smaller of balance and price; when the two are equal the
        // else branch shows balance, which is the same amount.
        if (balance - price > 0) {
            TVUtil.setValue(sPrice, getResources().getString(R.string.user_currency, price));
        } else {
            TVUtil.setValue(sPrice, getResources().getString(R.string.user_currency, balance));
        }
        tvOriginalPrice.setVisibility(View.GONE);

        // 剩余学习币
        mUserCurrencyRemain = balance - price;
        if (mUserCurrencyRemain < 0) mUserCurrencyRemain = 0;

        // 抵扣部分
        dCurrency = balance;

        // Branch order matters here: a zero balance with a zero price fails this test and falls
        // through to the zero-price branch, so it is paid from balance rather than externally.
        if (balance == 0 && price > 0) {
            // 用户没有学习币，提示支付宝/微信，并需要支付 price

            paymentType = PAYMENT_TYPE_PAY;
            payText.setText("立即支付￥" + NumberUtil.formatFloat2String(price));
            mPayCount = price;

        } else if (price == 0) {
            // 0元课程，使用学习币支付

            dCurrency = price;
            paymentType = PAYMENT_TYPE_PAY_BY_BALANCE;

        } else {

                // Example: price 30 with balance 50 takes this branch, with a deduction of 30,
                // nothing owed and 20 left. Price 30 with balance 10 takes the mixed branch, with
                // a deduction of 10 and 20 owed.
                if (balance >= price) {
                    // 抵扣100%，需要支付0元

                    dCurrency = price;
                    paymentType = PAYMENT_TYPE_PAY_BY_BALANCE;
                    payText.setText("立即支付￥0");
                    mPayCount = 0;

                } else {
                    // 抵扣部分，不足之处需要微信/支付宝补齐

                    paymentType = PAYMENT_TYPE_PAY_BY_MIXED;

                    // balance is below price in this branch, so the difference is already positive
                    // and abs leaves it unchanged.
                    mPayCount = Math.abs(price - balance);

                    payText.setText("还需支付￥" + NumberUtil.formatFloat2String(mPayCount));

                }

        }

        // These lines run after every branch, including price 0, so the remaining and deducted
        // amounts are refreshed on each setData call.
        remainCurrency.setText(getResources().getString(R.string.remain_currency, mUserCurrencyRemain));
        dPrice.setText(getResources().getString(R.string.dprice, dCurrency));
    }


    // 显示“更多优惠”入口
    private void setMidMoreDiscount(){
        moreDiscount.setVisibility(View.VISIBLE);
        moreDiscount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventPoster.post(getContext(),"Pay_MoreDetail_Click");
            }
        });
    }

    /**
     * 显示加载中
     */
    private void showLoading() {
        // Swaps the button label for the spinning loading image.
        payText.setVisibility(GONE);
        imgPayLoading.setVisibility(VISIBLE);
        imgPaySuccess.setVisibility(GONE);
        // The LinearInterpolator keeps the spin at a constant speed instead of easing in and out.
        Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.anim_pivot_center);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgPayLoading.startAnimation(operatingAnim);
    }

    /**
     * 关闭加载中
     */
    private void stopLoading() {
        // A null animation means showLoading never ran or was already cleared; in that case the
        // loading image's visibility is left unchanged.
        if (imgPayLoading.getAnimation() != null) {
            imgPayLoading.clearAnimation();
            imgPayLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 禁用支付button
     */
    public void disablePaymentButton(boolean disable) {
        // Toggles clickability only on the pay button; the other controls stay active.
        btnPay.setClickable(!disable);
    }

    /**
     * 显示支付成功图标
     */
    public void displaySuccess() {
        // stopLoading hides the loading image only when an animation is attached, so the next line
        // hides it unconditionally.
        stopLoading();
        imgPayLoading.setVisibility(View.GONE);
        imgPaySuccess.setVisibility(View.VISIBLE);
        payText.setVisibility(View.VISIBLE);
        payText.setText("支付成功");
        // Leaves the button unclickable, so a completed payment cannot be started again from this
        // view.
        btnPay.setClickable(false);
    }

    /**
     * 显示错误信息
     */
    public void displayErrorMessage(String errorMessage) {
        TVUtil.setValue(errorTip, errorMessage);
    }

    /**
     * 重置所有
     */
    public void reset() {
        // Restores the label and clears the spinner; the success image is left as it is.
        stopLoading();
        payText.setVisibility(VISIBLE);
    }



    @OnClick(R.id.pay_button)
    public void onBtnPayClick() {
        // The event is posted before the route check, so it is recorded even when paymentType is
        // still null and no branch runs.
        EventPoster.post(getContext(),"Pay_NowPay_Click");
        // External-only and mixed purchases take the same step; what differs between them is the
        // deduction passed along with the amount.
        if (PAYMENT_TYPE_PAY.equals(paymentType)) {

            mActivity.setPayViewData(mPayCount, dCurrency);
            mActivity.next(PayCountView.class);

        } else if (PAYMENT_TYPE_PAY_BY_BALANCE.equals(paymentType)) {

            // The spinner starts before the activity call, so it is already visible while the
            // balance payment is requested.
            showLoading();
            mActivity.payByBalance();

        } else if (PAYMENT_TYPE_PAY_BY_MIXED.equals(paymentType)) {

            mActivity.setPayViewData(mPayCount, dCurrency);
            mActivity.next(PayCountView.class);

        }
    }


    /**
     * 取消
     */
    @OnClick(R.id.cancel)
    public void onCancel() {
        // Guards against a null activity having been passed to the constructor.
        if (mActivity != null) mActivity.finish();
    }

    /**
     * 跳转到成为VIP界面
     */
    @OnClick(R.id.know_vip)
    public void onClickKnowVip(){
        EventPoster.post(getContext(),"Pay_KnowAboutVIP_Click");
        BeVIPActivity.openThisActivity(mActivity);
    }
    @OnClick(R.id.know_currency)
    public void onClickKnowCurrency(){
        EventPoster.post(getContext(),"Pay_KnowAboutToken_Click");
        // Posts the event name, then opens a fixed terms page in WebViewActivity with a fixed
        // title.
        WebViewActivity.openThisActivity(mActivity, "https://www.edu-portal.example/termsBalance"
                , "学习币使用协议");
    }
    @OnClick(R.id.recharge)
    public void recharge(){
        LearningMoneyActivity.openThisActivity(getContext());
    }

    /**
     * Fills the know_url format resource with type as the first argument and the package flag as
     * the second, then opens the result in WebViewActivity under a fixed title.
     */
    public static void openKnowWeb(Activity activity, String type){
        // 包名中 "uni" 不在第一个字符之后时为 1
        boolean isBlue = activity.getPackageName().indexOf("uni") <= 0;

        WebViewActivity.openThisActivity(activity,
                activity.getResources().getString(R.string.know_url, type, isBlue ? 1 : 0),
                        "关于"
               );
    }
}
