/*
 * Shows an item with its price in a dialog-styled screen and lets the user pay through one of two
 * channels, passed to the presenter as "wx" and "alipay". The static openThisActivityWith helpers
 * pack the item into intent extras. onCreate reads those extras, binds the views and lays out the
 * price section. A pay click disables both pay buttons and asks OldPayPresenter for a charge. The
 * presenter answers through onCharge, which starts the payment, or onSignIn, which opens login.
 * Both results come back to onActivityResult, and notifyAndExit reports RESULT_OK and broadcasts a
 * refresh.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.OldPayPresenter;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.IOldPayView;
import org.beltavio.wanmenuni.view.widget.MiddlelineTextView;

public class PayActivity extends Activity implements IOldPayView {

    private static final String TAG = PayActivity.class.getSimpleName();

    /**
     * These request codes tell onActivityResult whether a result came from the payment flow or
     * from the login screen.
     */
    private static final int REQUEST_CODE_PAYMENT = 1001;
    private static final int REQUEST_CODE_LOGIN = 2001;
    /**
     * This result code is set before finishing after a login, so the caller can tell a login apart
     * from a payment outcome.
     */
    public static final int RESULT_CODE_LOGIN = 2002;

    @Bind(R.id.course_logo) ImageView courseLogo;
    @Bind(R.id.course_name) TextView courseNameTV;
    @Bind(R.id.price) MiddlelineTextView tvPrice;
    @Bind(R.id.discount_price) TextView tvDiscountPrice;

    @Bind(R.id.btn_pay_via_wechat) TextView btnPayViaWechat;
    @Bind(R.id.btn_pay_via_ali) TextView btnPayViaAli;
    @Bind(R.id.ll_container_pay) LinearLayout llContainerPay;
    @Bind(R.id.ll_container_complete) LinearLayout llContainerComplete;
    @Bind(R.id.ll_bg) RelativeLayout llBg;
    @Bind(R.id.btn_next) TextView btnNext;
    @Bind(R.id.note) TextView noteTV;
    @Bind(R.id.rl_container_payment) RelativeLayout rlContainerPayment;
    @Bind(R.id.btn_free_order) TextView btnFreeOrder;

    /**
     * Each launcher fills only one of the genre, major or course name/id pairs. The pay handlers
     * test genre_name first, then major_name, then courseName.
     */
    private String courseName;
    private String name;
    private float discountPrice;
    private int price;
    private String logoUrl;
    private String genreId;
    private String genre_name;
    /**
     * resId is the logo drawable Glide falls back to when no logoUrl extra was passed, as with
     * openThisActivityWithGenre.
     */
    private int resId;
    private String majorId;
    private String major_name;
    private String courseId;

    private boolean isShowNote = false;

    private OldPayPresenter payPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_alert);
        // This must follow setContentView, because binding looks the ids up in the layout just
        // set, and every step after it uses the bound fields.
        ButterKnife.bind(this);

        // A missing string extra comes back null and a missing numeric one comes back 0. So a
        // genre launch leaves logoUrl null, and a major or course launch leaves resId at 0.
        name = getIntent().getExtras().getString("name");
        logoUrl = getIntent().getExtras().getString("logoUrl");
        resId = getIntent().getExtras().getInt("resId");
        price = getIntent().getExtras().getInt("price");
        discountPrice = getIntent().getExtras().getFloat("discountPrice");
        genreId = getIntent().getExtras().getString("genreId");
        genre_name = getIntent().getExtras().getString("genreName");
        majorId = getIntent().getExtras().getString("majorId");
        major_name = getIntent().getExtras().getString("majorName");
        courseId = getIntent().getExtras().getString("courseId");
        courseName = getIntent().getExtras().getString("courseName");
        isShowNote = getIntent().getExtras().getBoolean("showNote", false);

        initSpans();
        init();
        initWindowAnim();
        registerListener();
    }

    private void initSpans(){
        TVUtil.setValue(noteTV, "*自购买起一年内为有效期");
    }

    private void init(){
        // Passes this as the IOldPayView, so the presenter's onCharge, onSignIn and onStatus
        // callbacks reach this activity.
        payPresenter = PresenterFactory.getInstance().getOldPayPresenter(this);

        // The pay panel starts visible and the completion panel hidden. onActivityResult swaps
        // them after a successful payment, and llBg and onBackPressed read this visibility to
        // decide how to exit.
        llContainerPay.setVisibility(View.VISIBLE);
        llContainerComplete.setVisibility(View.GONE);
        // finish does not stop the method, so return skips the view setup that follows.
        if(TextUtils.isEmpty(name)){
            CommonUI.getInstance().showShortToast("没有课程信息！");
            finish();
            return;
        }
        if(TextUtils.isEmpty(String.valueOf(price))){
            CommonUI.getInstance().showShortToast("没有价格信息");
            finish();
            return;
        }
        TVUtil.setValue(courseNameTV, name);
        // price is an int and discountPrice a float, so price 99 with discountPrice 49 shows as
        // "¥99" and "¥49.0".
        TVUtil.setValue(tvPrice, "¥" + String.valueOf(price));
        TVUtil.setValue(tvDiscountPrice, "¥" + String.valueOf(discountPrice));
        // A paid item offered at zero, for example price 99 with discountPrice 0, hides the
        // payment row and shows the free-order button. Any other combination, including price 0,
        // keeps the payment row.
        if(price > 0 && discountPrice == 0){
            rlContainerPayment.setVisibility(View.GONE);
            btnFreeOrder.setVisibility(View.VISIBLE);
        }else{
            rlContainerPayment.setVisibility(View.VISIBLE);
            btnFreeOrder.setVisibility(View.GONE);
        }
        // The undiscounted price shows only when the discount is lower. For example, 99 with 49.0
        // shows it, but 99 with 99.0 hides it.
        if(discountPrice < price){
            tvPrice.setVisibility(View.VISIBLE);
        }else{
            tvPrice.setVisibility(View.GONE);
        }
        // Loads the remote logo when logoUrl is set, otherwise the drawable id.
        // DiskCacheStrategy.ALL keeps both the source and the resized image in Glide's disk cache.
        Glide.with(this).load((logoUrl == null)? resId : logoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(courseLogo);
    }

    private void initWindowAnim(){
        getWindow().setWindowAnimations(R.style.Alpha_in_out);
    }

    private void registerListener(){
        // Tapping the background closes the dialog only while the pay panel is shown. After a
        // successful payment, the user leaves through btnNext or back instead, and both of those
        // report the result.
        llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(llContainerComplete.getVisibility() != View.VISIBLE){
                    finish();
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAndExit();
            }
        });
    }

    @OnClick(R.id.btn_pay_via_wechat)
    public void onBtnPayViaWechatClick(){
        EventPoster.post(this, "Pay_WeiXin_Click");
        // Both pay buttons stay disabled until onActivityResult re-enables them, so a second
        // charge cannot be requested from this screen meanwhile.
        disablePayBtn(true);
        // The charge target is the first non-empty name in the order genre, major, course. The
        // third argument "wx" selects the channel.
        if(!TextUtils.isEmpty(genre_name)){
            payPresenter.getGenrePingCharge(genre_name, "示例学堂", "wx", genreId);
        } else if(!TextUtils.isEmpty(major_name)){
            payPresenter.getMajorPingCharge(major_name, "示例学堂", "wx", majorId);
        } else if(!TextUtils.isEmpty(courseName)){
            payPresenter.getCoursePingCharge(courseName, "示例学堂", "wx", courseId);
        }else{
            CommonUI.getInstance().showShortToast("参数错误");
        }
    }

    @OnClick(R.id.btn_pay_via_ali)
    public void onBtnPayViaAli(){
        EventPoster.post(this, "Pay_Alibaba_Click");
        // This follows the same path as the other pay button, except that the channel argument is
        // "alipay".
        disablePayBtn(true);
        if(!TextUtils.isEmpty(genre_name)){
            payPresenter.getGenrePingCharge(genre_name, "示例学堂", "alipay", genreId);
        } else if(!TextUtils.isEmpty(major_name)){
            payPresenter.getMajorPingCharge(major_name, "示例学堂", "alipay", majorId);
        } else if(!TextUtils.isEmpty(courseName)){
            payPresenter.getCoursePingCharge(courseName, "示例学堂", "alipay", courseId);
        }else{
            CommonUI.getInstance().showShortToast("参数错误");
        }
    }

    @OnClick(R.id.btn_free_order)
    public void onBtnFreeOrderClick(){
    }

    @Override
    public void onCharge(String str) {
        // A null charge string shows a toast and starts no payment.
        if(str == null){
            CommonUI.getInstance().showShortToast("创建预支付订单失败");
            return;
        }
        // The charge string is handed to the presenter's pay, and its outcome comes back to
        // onActivityResult under REQUEST_CODE_PAYMENT.
        payPresenter.pay(PayActivity.this, REQUEST_CODE_PAYMENT, str);
    }

    @Override
    public void onSignIn() {
        // The login screen's result returns under REQUEST_CODE_LOGIN and is handled in
        // onActivityResult.
        PassWordLoginActivtiy.openThisActivityForResult(this, REQUEST_CODE_LOGIN);
    }

    @Override
    public void onStatus(int errorCode, String errorMsg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outcome is read from the "pay_result" extra only when the payment result code is
        // RESULT_OK.
        if(requestCode == REQUEST_CODE_PAYMENT){
            if(resultCode == RESULT_OK){
                String result = data.getExtras().getString("pay_result");
                if(TextUtils.isEmpty(result)){
                    CommonUI.getInstance().showShortToast("没有回调信息");
                }else{
                    // "success" swaps to the completion panel and "cancel" closes the dialog.
                    // "fail" and "invalid" only show a toast and leave the pay panel open for
                    // another attempt.
                    if(result.equals("success")){
                        llContainerPay.setVisibility(View.GONE);
                        llContainerComplete.setVisibility(View.VISIBLE);
                    }else if(result.equals("cancel")){
                        CommonUI.getInstance().showShortToast("取消支付");
                        finish();
                    }else if(result.equals("fail")){
                        CommonUI.getInstance().showShortToast("支付失败");
                    }else if(result.equals("invalid")){
                        CommonUI.getInstance().showShortToast("缺少支付宝支付控件");
                    }
                    // This runs for every non-empty result, including values matched by none of
                    // the branches above.
                    disablePayBtn(false);
                }
            }
        }else if(requestCode == REQUEST_CODE_LOGIN){
            // Whatever the login screen returns, the dialog closes with RESULT_CODE_LOGIN rather
            // than a payment outcome.
            disablePayBtn(false);
            setResult(RESULT_CODE_LOGIN);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // After a success, back goes through notifyAndExit, so the caller gets RESULT_OK and the
        // refresh broadcast instead of the default cancel.
        if(llContainerComplete.getVisibility() == View.VISIBLE){
            notifyAndExit();
        }else{
            super.onBackPressed();
        }
    }

    private void notifyAndExit(){
        setResult(RESULT_OK);
        // Any receiver registered for the "action_receiver" action gets this intent with the
        // refresh flag set to true.
        Intent refreshIntent = new Intent("action_receiver");
        refreshIntent.putExtra("extra_action_refresh", true);
        sendBroadcast(refreshIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields that ButterKnife.bind assigned in onCreate.
        ButterKnife.unbind(this);
    }

    private void disablePayBtn(boolean disable){
        // A single flag drives both pay buttons, so they are always enabled or disabled together.
        btnPayViaAli.setEnabled(!disable);
        btnPayViaWechat.setEnabled(!disable);
    }


    //============================================
    //        StartActivityMethods
    //============================================
    public static void openThisActivityWithGenre(Activity activity, int requestCode, final String name, final int resId, final int price, final float discountPrice, final String genreId, final String genreName){
        // A genre launch passes a drawable id instead of a logo URL and leaves showNote unset.
        Intent payIntent = new Intent(activity, PayActivity.class);
        payIntent.putExtra("name", name);
        payIntent.putExtra("resId", resId);
        payIntent.putExtra("price", price);
        payIntent.putExtra("discountPrice", discountPrice);
        payIntent.putExtra("genreId", genreId);
        payIntent.putExtra("genreName", genreName);
        activity.startActivityForResult(payIntent, requestCode);
    }

    public static void openThisActivityWithMajor(Activity activity, int requestCode, final String name, final String url, final int price, final float discountPrice, final String majorId, final String majorName){
        // A major launch passes a logo URL and sets showNote, while leaving resId unset.
        Intent payIntent = new Intent(activity, PayActivity.class);
        payIntent.putExtra("name", name);
        payIntent.putExtra("logoUrl", url);
        payIntent.putExtra("price", price);
        payIntent.putExtra("discountPrice", discountPrice);
        payIntent.putExtra("majorId", majorId);
        payIntent.putExtra("majorName", majorName);
        payIntent.putExtra("showNote", true);
        activity.startActivityForResult(payIntent, requestCode);
    }

    public static void openThisActivityWithCourse(Activity activity, int requestCode, final String name, final String url, final int price, final float discountPrice, final String courseId, final String courseName){
        // A course launch packs the same extras as a major launch, except with course keys, so the
        // pay handlers reach the course branch.
        Intent payIntent = new Intent(activity, PayActivity.class);
        payIntent.putExtra("name", name);
        payIntent.putExtra("logoUrl", url);
        payIntent.putExtra("price", price);
        payIntent.putExtra("discountPrice", discountPrice);
        payIntent.putExtra("courseId", courseId);
        payIntent.putExtra("courseName", courseName);
        payIntent.putExtra("showNote", true);
        activity.startActivityForResult(payIntent, requestCode);
    }
}
