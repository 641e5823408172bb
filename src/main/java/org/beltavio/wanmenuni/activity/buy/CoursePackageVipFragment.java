/*
 * A fragment on a course-package page that sells a permanent VIP membership. It asks VipPresenter
 * for the price and shows it in a text view, and the buy button later reads that same text back as
 * the payment amount. The buy button is disabled from either of two sources: TempArrayMap's cached
 * VIP flag in initViews, or the Me object that MePresenter later hands to dataIn. After a charge
 * or balance payment the fragment requests fresh account info, which returns through dataIn and
 * can disable the button at that point.
 */
package org.beltavio.wanmenuni.activity.buy;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.bean.Me;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.MePresenter;
import org.beltavio.wanmenuni.presenter.VipPresenter;
import org.beltavio.wanmenuni.service.IM.EMService;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.view.IMeView;
import org.beltavio.wanmenuni.view.IPayView;
import org.beltavio.wanmenuni.view.IVipView;

/**
 * 课程包号召购买页面VIP购买 FM
 */

public class CoursePackageVipFragment extends BaseFragment implements IVipView, IMeView,IPayView {
    /**
     * Passed to EMService.openEmKefu by onZixunClick as the request code.
     */
    private static final int REQUEST_CODE_LOGIN_BEFORE_IM_SERVICE = 1003;
    /**
     * Created at most once, in initViews, and used by the payment callbacks to request account
     * info again.
     */
    private MePresenter mePresenter;
    /**
     * Latest account data from dataIn; it stays null until that call, and onZixunClick treats null
     * the same as a non-VIP user.
     */
    private Me me;

    /**
     * Holds the price as text, which onBuyForeverVipText parses back into the amount to pay.
     */
    @Bind(R.id.vipPriceText)
    TextView mVipPriceText;
    @Bind(R.id.layout_zixun)
    LinearLayout layoutZixun;
    @Bind(R.id.buyForeverVipText)
    TextView mBuyForeverVipText;

    @Bind(R.id.img_vip1)
    ImageView imgVip1;
    @Bind(R.id.img_vip2)
    ImageView imgVip2;
    @Bind(R.id.img_vip3)
    ImageView imgVip3;
    @Bind(R.id.img_vip4)
    ImageView imgVip4;

    /**
     * A user who is not logged in is sent to the login screen with request code 1002. Otherwise
     * the price text is parsed and passed as both amount arguments, with request code 1001. Empty
     * text means showVipData has not run yet, so the click does nothing. Float.valueOf throws
     * NumberFormatException if the text is not a number.
     */
    @OnClick(R.id.buyForeverVipText)
    public void onBuyForeverVipText() {
        if(!OneManApplication.getApplication().isLogin()) {
            PassWordLoginActivtiy.openThisActivityForResult(getActivity(), 1002);
        } else {
            if(!TextUtils.isEmpty(mVipPriceText.getText())){
                NewPayActivity.openForeverVipPayActivity(getActivity(), Float.valueOf(mVipPriceText.getText().toString()), Float.valueOf(mVipPriceText.getText().toString()), 1001);
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_course_package_vip;
    }

    @Override
    protected void initViews() {
        // The price arrives asynchronously through showVipData, so it is not yet known when
        // initViews returns.
        VipPresenter mVipPresenter = PresenterFactory.getInstance().getVipPresenter(this);
        mVipPresenter.getForeverVip();

        // The null check keeps one MePresenter if initViews runs again for a new view.
        if (mePresenter == null) {
            mePresenter = PresenterFactory.getInstance().getMePresenter(this);
        }

        // Both steps are needed: setOnClickListener(null) removes the debounced listener, and
        // setEnabled(false) changes the button's look and state.
        if (TempArrayMap.getInstance().isVip()) {
            mBuyForeverVipText.setText(getString(R.string.already_buy_forever_vip));
            mBuyForeverVipText.setOnClickListener(null);
            mBuyForeverVipText.setEnabled(false);
            mBuyForeverVipText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray_85929E));
        }

        // 加载图片
        Glide.with(getActivity()).load("https://images.shop.example/vip-1.png").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The load finishes asynchronously, and onDestroyView may have nulled imgVip1
                // through ButterKnife.unbind by then, so the field is checked before use.
                if(resource!=null && imgVip1!=null){
                    imgVip1.setImageBitmap(resource);
                }
            }
        });

        // 加载图片
        Glide.with(getActivity()).load("https://images.shop.example/vip-2.png").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Same guard as the first image: skip the update if the view was unbound while
                // loading.
                if(resource!=null && imgVip2!=null){
                    imgVip2.setImageBitmap(resource);
                }
            }
        });

        // 加载图片
        Glide.with(getActivity()).load("https://images.shop.example/vip-3.png").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Same guard: a load that finishes after onDestroyView finds the field null and
                // does nothing.
                if(resource!=null && imgVip3!=null){
                    imgVip3.setImageBitmap(resource);
                }
            }
        });

        // 加载图片
        Glide.with(getActivity()).load("https://images.shop.example/vip-4.png").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Same guard for the last image view.
                if(resource!=null && imgVip4!=null){
                    imgVip4.setImageBitmap(resource);
                }
            }
        });
    }


    public static CoursePackageVipFragment newInstance() {
        return new CoursePackageVipFragment();
    }

    /**
     * Only the first element's forever-VIP price is used; an empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    @Override
    public void showVipData(List<CoursePackageMultipleItem> vipCoursePackage) {
        mVipPriceText.setText(String.valueOf(vipCoursePackage.get(0).getForeverVip().getVipPrice()));
    }

    @Override
    public void dataIn(Me me) {
        // Stored for onZixunClick. The button is only ever disabled here, never re-enabled, so a
        // non-VIP result leaves its current state unchanged.
        this.me = me;
        if (me.isVip()) {
            mBuyForeverVipText.setText(getString(R.string.already_buy_forever_vip));
            mBuyForeverVipText.setOnClickListener(null);
            mBuyForeverVipText.setEnabled(false);
            mBuyForeverVipText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray_85929E));
        }
    }

    /**
     * No progress UI is shown for presenter work.
     */
    @Override
    public void processing() {

    }

    @Override
    public void processDone() {

    }

    /**
     * The data argument is ignored; the account is fetched again so dataIn can pick up the new VIP
     * status.
     */
    @Override
    public void onCharge(String data) {
        mePresenter.request4AccountInfo();
    }

    /**
     * Same refresh as onCharge, so both payment paths end in dataIn.
     */
    @Override
    public void onPayByBalance() {
        mePresenter.request4AccountInfo();
    }

    @Override
    public void onStatus(int code, String msg) {

    }

    @Override
    public void onActivation(int code, String phone, String msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the root view that BaseFragment inflated from initLayout's
        // layout.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.layout_zixun})
    public void onZixunClick() {
        // The analytics event is posted before the chat opens, whatever the user's VIP state.
        EventPoster.post(getActivity(), "Live_Detail_FeedBack_Click");

        // VIP users are sent to the after-sales queue ("售后"); everyone else, including when me is
        // still null, goes to pre-sales ("售前").
        if (me != null && me.isVip()) {
            EMService.getInstance().openEmKefu(getActivity(), "售后", REQUEST_CODE_LOGIN_BEFORE_IM_SERVICE);
        } else {
            EMService.getInstance().openEmKefu(getActivity(), "售前", REQUEST_CODE_LOGIN_BEFORE_IM_SERVICE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is torn down, which is what makes the null checks
        // in the Glide callbacks work.
        ButterKnife.unbind(this);
    }

}
