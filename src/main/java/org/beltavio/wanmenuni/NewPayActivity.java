/*
 * Runs a checkout screen that either tops up the account's in-app currency balance or buys one
 * product: a course, channel, genre, major, package or lifetime membership. init reads the
 * purchase from the Intent extras, picks the product type and id, and stacks up to three panels in
 * one FrameLayout. next, back and translateCount2buy switch between the panels with slide
 * animations. Payment requests go through PayPresenter, whose callbacks lock the buttons, show
 * errors, or hand back a charge to launch. The outcome returns through onActivityResult, where
 * success shows a success panel and closes the screen after three seconds.
 */
package org.beltavio.wanmenuni;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.bean.Me;
import org.beltavio.wanmenuni.bean.eventbus.FinishPaymentEvent;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.MePresenter;
import org.beltavio.wanmenuni.presenter.PayPresenter;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.ListHelper;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.ScreenUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.IMeView;
import org.beltavio.wanmenuni.view.IPayView;
import org.beltavio.wanmenuni.view.pay.PayBuyCurrencyView;
import org.beltavio.wanmenuni.view.pay.PayCountView;
import org.beltavio.wanmenuni.view.pay.PayView;

public class NewPayActivity extends Activity implements IPayView, IMeView {
    /**
     * These three view fields are filled by ButterKnife.bind in onCreate and cleared by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.flDiv)FrameLayout mFrameLayout;
    @Bind(R.id.success_div)View successView;
    @Bind(R.id.rl_bg)RelativeLayout rlBg;
    /**
     * Each charge, pay, payByBalance or payByMix call stores one of these two codes in
     * currentAction, and showSuccess reads it later.
     */
    private static final int ACTION_BALANCE_CHARGE = 2001;
    private static final int ACTION_BUY_LIVE_OR_COURSE = 2002;
    /**
     * Holds the code of the last flow started. Its default of 0 matches neither code, so a
     * "success" result that arrives before any flow has started shows nothing.
     */
    private int currentAction;
    PayBuyCurrencyView payBuyCurrencyView; //充值金额选择模块
    PayCountView payCountView; //BUY or BALANCE PAY
    PayView payView; //充钱
    private MePresenter mePresenter;
    private PayPresenter mPayPresenter;
    private String mLiveId;
    private String mCourseId;
    private String mForeverVip;
    private String mMajorId;
    private String mPackageId,mGenreId;
    private int mYears, mMonths;
    private int mDays;
    /**
     * init overwrites this with -1 when the extra is absent, and a purchase with a negative price
     * is rejected.
     */
    private float mOriginalPrice = 0;
    private float price;
    private String expiredText;
    private boolean balanceCharge;
    /**
     * Only pay and payByMix set this true, and payByBalance sets it false. charge leaves it
     * unchanged, so the previous value still decides whether processing shows the progress dialog.
     */
    private boolean showProgress;
    private float selectedCurrencyCount;

    /**
     * id and product are chosen in init and sent with every purchase request. Both stay "" when no
     * identifying extra is present, and id also stays "" for a lifetime membership.
     */
    String id = "";
    String product = "";

    /**
     * Binds the views before init runs, because init adds panels into mFrameLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The price extras default to -1 so that a missing value can be told apart from a real price
     * of 0.
     */
    protected void init() {
        mLiveId = getIntent().getStringExtra("liveId");
        mCourseId = getIntent().getStringExtra("courseId");
        mMajorId = getIntent().getStringExtra("majorId");
        mPackageId = getIntent().getStringExtra("packageId");
        mGenreId = getIntent().getStringExtra("genreId");
        mYears = getIntent().getIntExtra("mYears", 0);
        mMonths = getIntent().getIntExtra("months",0);
        mDays = getIntent().getIntExtra("days",0);
        mOriginalPrice = getIntent().getFloatExtra("originalPrice", -1);
        price = getIntent().getFloatExtra("price", -1);
        selectedCurrencyCount = getIntent().getFloatExtra("selectedcurrencycount", 0f);
        expiredText = getIntent().getStringExtra("expiredText");
        balanceCharge = getIntent().getBooleanExtra("balanceCharge", false);
        mForeverVip = getIntent().getStringExtra("foreverVip");

        // The first non-empty id wins, in this order: course, live, genre, major, package. For
        // example, a course id together with a live id gives product "course" with the course id.
        if (!TextUtils.isEmpty(mCourseId)) {
            id = mCourseId;
            product = "course";
        } else if (!TextUtils.isEmpty(mLiveId)) {
            id = mLiveId;
            product = "channel";
        } else if (!TextUtils.isEmpty(mGenreId)) {
            id = mGenreId;
            product = "genre";
        } else if (!TextUtils.isEmpty(mMajorId)) {
            id = mMajorId;
            product = "major";
        } else if (!TextUtils.isEmpty(mPackageId)) {
            id = mPackageId;
            product = "package";
        } else if(!TextUtils.isEmpty(mForeverVip)) {
            product = "foreverVip";
        }

        // The currency panel receives !balanceCharge, so it knows whether it is being reached from
        // a purchase rather than opened alone for a top-up.
        payBuyCurrencyView = new PayBuyCurrencyView(this, !balanceCharge, price, selectedCurrencyCount);
        payCountView = new PayCountView(this);
        payView = new PayView(this);
        mePresenter = PresenterFactory.getInstance().getMePresenter(this);
        // The charge samples are requested up front. translateCount2buy will not open the currency
        // panel until this list has arrived.
        mPayPresenter = new PayPresenter(this, payBuyCurrencyView);
        mPayPresenter.getChargeSample();

        // Each panel is as wide as the screen, which lets the left and right slide animations move
        // a whole panel out of view.
        FrameLayout.LayoutParams ls = new FrameLayout.LayoutParams(ScreenUtil.getScreenWidth(this), ViewGroup.LayoutParams.MATCH_PARENT);
        // In top-up mode, only the currency panel and PayView are attached, with the currency
        // panel shown first. PayCountView is never added and the balance is not loaded.
        if (balanceCharge) {
            mFrameLayout.addView(payBuyCurrencyView, ls);
            mFrameLayout.addView(payView, ls);
            payView.setVisibility(View.GONE);
        } else if (price < 0 || mOriginalPrice < 0) {
            CommonUI.getInstance().showShortToast("价格不正确噢");
            finish();
        } else {
            mFrameLayout.addView(payCountView, ls);
            mFrameLayout.addView(payView, ls);
            mFrameLayout.addView(payBuyCurrencyView, ls);
            payView.setVisibility(View.GONE);
            payBuyCurrencyView.setVisibility(View.GONE);
            request4Balance(0);
        }
    }

    /**
     * With a positive delay, the balance refresh runs later on a Handler created on the calling
     * thread. showSuccess uses 500 ms; init uses 0 and refreshes at once.
     */
    private void request4Balance(int milliSeconds) {
        if (milliSeconds > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    payCountView.showProgressBalance(true);
                    mePresenter.request4AccountInfo();
                }
            }, milliSeconds);
        } else {
            payCountView.showProgressBalance(true);
            mePresenter.request4AccountInfo();
        }
    }

    /**
     * MePresenter calls this with the account info asked for in request4Balance. A null result
     * closes the screen, because the purchase panel cannot work without a balance.
     */
    @Override
    public void dataIn(Me data) {
        if (data != null) {
            float balance = data.getBalance();  //余额
            setUpPayCountView(balance);
        } else {
            CommonUI.getInstance().showLongToast("获取个人信息失败..");
            finish();
        }
    }

    /**
     * Stops the balance spinner, then fills the purchase panel with the price, original price,
     * balance and expiry text.
     */
    private void setUpPayCountView(float balance) {
        payCountView.showProgressBalance(false);
        payCountView.setData(price, mOriginalPrice, balance,expiredText);
    }

    public void setPayViewData(float price, float dPrice) {
        payView.setData(price, dPrice);
    }

    /**
     * Empty, so clicks on the background are received and have no effect.
     */
    @OnClick(R.id.rl_bg)
    public void onBgClick() {
    }

    /**
     * clazz names the panel being left. In top-up mode the whole screen closes; otherwise that
     * panel slides out to the right and PayCountView slides back in. The cancel event is posted on
     * every call, including calls made from onBackPressed.
     */
    public void back(Class clazz) {
        clearErrorTips();
        EventPoster.post(this, "Pay_CancleButton_Click");
        if (balanceCharge) {
            finish();
        } else if (clazz == PayBuyCurrencyView.class) {
            payBuyCurrencyView.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.anim_to_rightout));
            payCountView.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.anim_leftout_to_in));
            payCountView.setVisibility(View.VISIBLE);
            payBuyCurrencyView.setVisibility(View.GONE);
        } else if (clazz == PayView.class) {
            payView.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.anim_to_rightout));
            payCountView.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.anim_leftout_to_in));
            payCountView.setVisibility(View.VISIBLE);
            payView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the move from PayCountView to PayView is handled; any other class leaves the panels
     * unchanged.
     */
    public void next(Class clazz) {
        clearErrorTips();
        if (clazz == PayCountView.class) {
            payCountView.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.anim_to_leftout));
            payView.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.anim_rightout_to_in));
            payCountView.setVisibility(View.GONE);
            payView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty currency list means the samples requested in init have not arrived yet. The user
     * gets a toast and stays on the purchase panel.
     */
    public void translateCount2buy() {
        clearErrorTips();
        if (ListHelper.isEmpty(mPayPresenter.getCurrencyList())) {
            CommonUI.getInstance().showLongToast("正在获取充值优惠...");
        } else {
            payCountView.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.anim_to_leftout));
            payBuyCurrencyView.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.anim_rightout_to_in));
            payCountView.setVisibility(View.GONE);
            payBuyCurrencyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing an empty message blanks the error area on each of the three panels.
     */
    private void clearErrorTips() {
        payBuyCurrencyView.displayErrorMessage("");
        payCountView.displayErrorMessage("");
        payView.displayErrorMessage("");
    }

    /**
     * For a top-up, the toast reads currencyCount before it is reset to 0, so these lines must
     * keep this order. The balance is then reloaded after 500 ms, a FinishPaymentEvent is posted
     * to EventBus subscribers, and the success panel is shown.
     */
    public void showSuccess(int action) {
        if (action == ACTION_BALANCE_CHARGE) {
            CommonUI.getInstance().showLongToast("充值完成，已获得" + currencyCount + "枚学习币");
            request4Balance(500);
            currencyCount = 0f;
            EventBus.getDefault().post(new FinishPaymentEvent("balance"));
            showSuccessDialog("充值成功");
        }else if (action == ACTION_BUY_LIVE_OR_COURSE){
            showSuccessDialog(null);
        }
    }

    /**
     * A null or empty message keeps the text the success layout already has. The panels become
     * INVISIBLE rather than GONE, the success view is shown, and the screen closes after three
     * seconds.
     */
    private void showSuccessDialog(String msg) {
        if(!TextUtils.isEmpty(msg))
            TVUtil.setValue((TextView) successView.findViewById(R.id.pay_success_text),msg);

        mFrameLayout.setVisibility(View.INVISIBLE);
        successView.setVisibility(View.VISIBLE);
        finishIn3Sec(true);
    }

    /**
     * price is the amount charged for a top-up. balance is the number of currency units gained,
     * which is stored in currencyCount and named in the success toast.
     */
    public static class BalanceCharge {
        public float price = 0;
        public float balance = 0;
    }

    /**
     * Starts a top-up. product and id are empty, and the amount comes from the chosen item. A type
     * other than "wx" or "alipay" sends nothing, but currentAction is still set.
     */
    public void charge(String type, BalanceCharge item) {
        currentAction = ACTION_BALANCE_CHARGE;
        if ("wx".equals(type)) {
            mPayPresenter.charge("", "charge", "", "wx", getCurrencyInfoAndReturnPrice(item), mYears,mMonths,mDays);
        } else if ("alipay".equals(type)) {
            mPayPresenter.charge("", "charge", "", "alipay", getCurrencyInfoAndReturnPrice(item), mYears,mMonths,mDays);
        }
    }

    /**
     * Buys the product chosen in init through the given channel. The amount passed is 0, with
     * product and id identifying what is bought.
     */
    public void pay(String type) {
        showProgress = true;
        currentAction = ACTION_BUY_LIVE_OR_COURSE;
        if ("wx".equals(type)) {
            mPayPresenter.charge(product, "pay",id, "wx", 0, mYears,mMonths,mDays);
        } else if ("alipay".equals(type)) {
            mPayPresenter.charge(product, "pay",id, "alipay", 0, mYears,mMonths,mDays);
        }
    }

    /**
     * Pays from the balance alone, so no channel is named and the progress dialog stays off.
     */
    public void payByBalance() {
        showProgress = false;
        currentAction = ACTION_BUY_LIVE_OR_COURSE;
        mPayPresenter.charge(product, "pay_by_balance",id, "", 0, mYears,mMonths,mDays);
    }

    /**
     * Starts a mixed payment that combines the balance with the given channel, and shows the
     * progress dialog while it runs.
     */
    public void payByMix(String type) {
        showProgress = true;
        currentAction = ACTION_BUY_LIVE_OR_COURSE;
        if ("wx".equals(type)) {
            mPayPresenter.charge(product, "pay_by_mixed",id, "wx", 0, mYears,mMonths,mDays);
        } else if ("alipay".equals(type)) {
            mPayPresenter.charge(product, "pay_by_mixed",id, "alipay", 0, mYears,mMonths,mDays);
        }
    }

    /**
     * Set by getCurrencyInfoAndReturnPrice, then shown and reset to 0 by showSuccess.
     */
    private float currencyCount = 0f;

    /**
     * Returns 0 and leaves currencyCount untouched when the item is null, its balance is 0 or
     * less, or payCountView is null. For example, an item with price 30 and balance 300 returns 30
     * and sets currencyCount to 300.
     */
    private float getCurrencyInfoAndReturnPrice(BalanceCharge item) {
        float price = 0f;
        if (item != null && item.balance > 0 && payCountView != null) {
            currentAction = ACTION_BALANCE_CHARGE;
            currencyCount = item.balance;
            price = item.price;
        }
        return price;
    }

    /**
     * Passed to PayPresenter.pay so the payment result can be matched in onActivityResult.
     */
    private final int REQUEST_CODE_PAYMENT = 1001;
    /**
     * Called when a request starts. It clears old errors, locks every payment button and the back
     * key, and shows the dialog only when showProgress is set.
     */
    @Override
    public void processing() {
        clearErrorTips();
        disableButtons(true);
        if (showProgress) {
            displayProgress(true);
        }
    }

    /**
     * Unlocks the buttons and back key. The progress dialog is cancelled even if it was never
     * shown.
     */
    @Override
    public void processDone() {
        disableButtons(false);
        displayProgress(false);
    }

    /**
     * The charge string received from the presenter is passed back to PayPresenter.pay with this
     * activity and REQUEST_CODE_PAYMENT, so the result returns to onActivityResult.
     */
    @Override
    public void onCharge(String charge) {
        mPayPresenter.pay(NewPayActivity.this, REQUEST_CODE_PAYMENT, charge);
    }

    /**
     * A balance-only payment succeeds without going through onActivityResult, so the success panel
     * is shown here.
     */
    @Override
    public void onPayByBalance() {
        payCountView.displaySuccess();
        showSuccessDialog(null);
    }

    /**
     * status is not used. The same message is shown on all three panels, because any of them may
     * be the visible one, and the purchase panel is then reset.
     */
    @Override
    public void onStatus(int status, String message) {
        payBuyCurrencyView.displayErrorMessage(message);  //充值
        payCountView.displayErrorMessage(message);    //购买
        payView.displayErrorMessage(message); //充钱
        payCountView.reset();
    }

    /**
     * Empty: activation results do not change this screen.
     */
    @Override
    public void onActivation(int status, String type, String message) {

    }

    private void displayProgress(boolean show) {
        if (show)
            MsgUtil.showProgressDialog(this, "付款中..请稍候");
        else
            MsgUtil.cancelProgressDialog();
    }

    /**
     * Locks or unlocks every panel's payment buttons and the back key together, so nothing can
     * start a second request while one is running.
     */
    private void disableButtons(boolean disable) {
        disableBackPress(disable);
        payBuyCurrencyView.disableButtons(disable);
        payCountView.disablePaymentButton(disable);
        payView.disableButtons(disable);
    }

    /**
     * Read by onBackPressed. It is false between processing and processDone.
     */
    boolean backButtonEnable = true;

    private void disableBackPress(boolean disable) {
        backButtonEnable = !disable;
    }

    /**
     * Only RESULT_OK for REQUEST_CODE_PAYMENT is acted on. "success" shows the success for the
     * flow in currentAction, "cancel" closes the screen, and "fail" and "invalid" only show a
     * toast and keep the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 * "invalid" - payment plugin not installed
                 */
                if (TextUtils.isEmpty(result)) {
                    CommonUI.getInstance().showShortToast("没有回调信息");
                } else if (result.equals("success")) {
                    // 支付成功
                    showSuccess(currentAction);
                } else if (result.equals("cancel")) {
                    CommonUI.getInstance().showShortToast("取消支付");
                    finish();
                } else if (result.equals("fail")) {
                    CommonUI.getInstance().showShortToast("支付失败");
                } else if (result.equals("invalid")) {
                    CommonUI.getInstance().showShortToast("缺少支付宝支付控件");
                }
            }
        }
    }

    /**
     * While a request runs, back is ignored. Otherwise it leaves the screen in top-up mode or from
     * the purchase panel. From the currency panel or PayView it slides back to the purchase panel
     * instead, through back.
     */
    @Override
    public void onBackPressed() {
        if (backButtonEnable) {
            if (balanceCharge) {
                super.onBackPressed();
            } else if (payCountView.getVisibility() == View.VISIBLE) { //返回到上一个activiity
                super.onBackPressed();
            } else if (payBuyCurrencyView.getVisibility() == View.VISIBLE) {
                back(PayBuyCurrencyView.class);
            } else if (payView.getVisibility() == View.VISIBLE) { //返回到购买的那个panel
                back(PayView.class);
            }
        }
    }

    /**
     * 打开genre支付页面
     * @param activity
     * @param price 价格
     * @param originalPrice     原价
     * @param userYears
     * @param requestCode
     */
    public static void openGenrePayActivity(Activity activity, float price, float originalPrice, int userYears, int months,String genreId, int requestCode ) {
        Intent intent = new Intent();
        intent.setClass(activity, NewPayActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("originalPrice", originalPrice);
        intent.putExtra("mYears", userYears);
        intent.putExtra("months",months);
        //有效期文案 ：月有效优先
        if(months != 0)
            intent.putExtra("expiredText", "付款后"+months+"月内有效");
        else if(userYears != 0)
            intent.putExtra("expiredText", "付款后"+userYears+"年内有效");

        intent.putExtra("genreId",genreId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.hold);
    }

    /**
     * userYears is used only in the expiry text, not as the "mYears" extra, so mYears stays 0 in
     * the later charge calls.
     */
    public static void openMajorPayActivity(Activity activity,float price, float originalPrice, int userYears, String majorId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, NewPayActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("originalPrice", originalPrice);
        intent.putExtra("expiredText", "付款后" + userYears + "年内有效");
        intent.putExtra("majorId",majorId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.hold);

    }

    /**
     * @param activity
     * @param price
     * @param originalPrice
     * @param expiredText        过期时间文字
     * @param pakageId
     * @param days               天数
     * @param requestCode
     */
    public static void openOtherPayActivity(Activity activity, float price, float originalPrice, String expiredText, String pakageId, int days, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, NewPayActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("originalPrice", originalPrice);
        intent.putExtra("expiredText",expiredText);
        intent.putExtra("packageId",pakageId);
        intent.putExtra("days",days);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.hold);
    }

    /**
     * 打开终身会员的支付页面
     * @param activity
     * @param price
     * @param originalPrice
     * @param requestCode
     */
    public static void openForeverVipPayActivity(Activity activity, float price, float originalPrice, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, NewPayActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("originalPrice", originalPrice);
        intent.putExtra("foreverVip","foreverVip");
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.hold);
    }

    /**
     * @param activity
     * @param price
     * @param originalPrice
     * @param userYears
     * @param courseId
     * @param requestCode
     */
    public static void openCoursePay(Activity activity, float price, float originalPrice, int userYears, String courseId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, NewPayActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("originalPrice", originalPrice);
        intent.putExtra("expiredText", "付款后" + userYears + "年内有效");
        intent.putExtra("courseId", courseId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.hold);

    }

    /**
     * The caller supplies the expiry text unchanged.
     */
    public static void openLivePay(Activity activity, float price, float originalPrice, String expiredText, String liveId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, NewPayActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("originalPrice", originalPrice);
        intent.putExtra("expiredText", expiredText);
        intent.putExtra("liveId", liveId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.hold);
    }

    /**
     * Opens in top-up mode with startActivity, so no result reaches the caller. price stays -1 and
     * selectedCurrencyCount stays 0 in init; the negative price is not checked in this mode.
     */
    public static void openBalanceCharge(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NewPayActivity.class);
        intent.putExtra("balanceCharge", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.hold);
    }

    /**
     * Top-up mode with a preset price and currency count, which init passes on to the currency
     * panel.
     */
    public static void openBalanceCharge(Activity activity, float price, float selectedcurrencycount) {
        Intent intent = new Intent();
        intent.setClass(activity, NewPayActivity.class);
        intent.putExtra("balanceCharge", true);
        intent.putExtra("price", price);
        intent.putExtra("selectedcurrencycount", selectedcurrencycount);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.hold);
    }

    /**
     * RESULT_OK is set at once when success is true. The screen then closes after 3000 ms on a
     * Handler.
     */
    private void finishIn3Sec(final boolean success) {
        if (success)
            setResult(RESULT_OK);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NewPayActivity.this.finish();
            }
        }, 3000);
    }

    /**
     * Every close, including the delayed one, uses the slide-out-to-bottom animation that matches
     * the slide-in used by the open methods.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.hold,R.anim.umeng_socialize_slide_out_from_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        //反注册eventBus
        EventBus.getDefault().unregister(this);
    }
}
