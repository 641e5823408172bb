/*
 * Connects the views of LiveActivity's layout to its fields and click handlers. bind runs first:
 * it looks up each view by id in the source, casts it to the field's type and stores it on the
 * target, and wires the sign button and the floating action button to the target's click methods.
 * unbind later clears the same fields so the target no longer holds the views.
 */
package org.beltavio.wanmenuni.activity.live;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.hls.play.WmLiveNewPlayer;

public class LiveActivity$$ViewBinder<T extends LiveActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is found as required, so a layout that lacks one of these ids makes bind fail
        // at once rather than leaving a null field; the quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.player_live, "field 'livePlayer'");
        target.livePlayer = finder.castView(view, R.id.player_live, "field 'livePlayer'");
        view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNoticeNextLiveTime'");
        target.tvNoticeNextLiveTime = finder.castView(view, R.id.tv_notice, "field 'tvNoticeNextLiveTime'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.tv_promotion_text, "field 'tvPromotionText'");
        target.tvPromotionText = finder.castView(view, R.id.tv_promotion_text, "field 'tvPromotionText'");
        view = finder.findRequiredView(source, R.id.origin_price, "field 'originPrice'");
        target.originPrice = finder.castView(view, R.id.origin_price, "field 'originPrice'");
        view = finder.findRequiredView(source, R.id.discount_days_left, "field 'tvDiscountDaysleft'");
        target.tvDiscountDaysleft = finder.castView(view, R.id.discount_days_left, "field 'tvDiscountDaysleft'");
        view = finder.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onBtnSignClick'");
        target.btnSign = finder.castView(view, R.id.btn_sign, "field 'btnSign'");
        // The debouncing listener runs onBtnSignClick once for a burst of taps, which keeps a
        // quick double tap from opening two login or payment screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSignClick();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_price, "field 'layoutPrice'");
        target.layoutPrice = finder.castView(view, R.id.layout_price, "field 'layoutPrice'");
        view = finder.findRequiredView(source, R.id.layout_immortal_vip, "field 'layoutImmortalVip'");
        target.layoutImmortalVip = finder.castView(view, R.id.layout_immortal_vip, "field 'layoutImmortalVip'");
        view = finder.findRequiredView(source, R.id.btn_sign_immortal_vip, "field 'btnSignImmortalVip'");
        target.btnSignImmortalVip = finder.castView(view, R.id.btn_sign_immortal_vip, "field 'btnSignImmortalVip'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.fab, "field 'fabBtn' and method 'onFabClick'");
        target.fabBtn = finder.castView(view, R.id.fab, "field 'fabBtn'");
        // The same view variable is reused, so this listener must be set before the next lookup
        // replaces it; it forwards fab taps to onFabClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabClick();
            }
        });
        view = finder.findRequiredView(source, R.id.loading, "field 'prLoading'");
        target.prLoading = finder.castView(view, R.id.loading, "field 'prLoading'");
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here; the click listeners set in bind stay on their views, and
        // they still hold the target.
        target.livePlayer = null;
        target.tvNoticeNextLiveTime = null;
        target.price = null;
        target.tvPromotionText = null;
        target.originPrice = null;
        target.tvDiscountDaysleft = null;
        target.btnSign = null;
        target.layoutPrice = null;
        target.layoutImmortalVip = null;
        target.btnSignImmortalVip = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.fabBtn = null;
        target.prLoading = null;
    }
}
