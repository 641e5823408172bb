/*
 * Binds the PayCountView layout to the view's fields and click handlers through ButterKnife. bind
 * looks up each view by id in source, casts it to the target field's type and stores it. For the
 * five clickable views (know_vip, recharge, know_currency, pay_button and cancel) it also installs
 * a DebouncingOnClickListener that forwards the tap to the matching public method on the target.
 * unbind nulls the same seventeen fields, so after it the target's view fields stay null until
 * bind runs again.
 */
package org.beltavio.wanmenuni.view.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class PayCountView$$ViewBinder<T extends PayCountView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from source, so
    // every id here must exist in the inflated layout; the quoted text is used only in that
    // message.
    view = finder.findRequiredView(source, R.id.discount_price, "field 'tvPrice'");
    // castView casts to the field's declared type, so a view of another class under this id fails
    // at bind time rather than at first use.
    target.tvPrice = finder.castView(view, R.id.discount_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.original_price, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = finder.castView(view, R.id.original_price, "field 'tvOriginalPrice'");
    view = finder.findRequiredView(source, R.id.buy_tip, "field 'paymentTip'");
    target.paymentTip = finder.castView(view, R.id.buy_tip, "field 'paymentTip'");
    // The description names both the field and the click method because this one lookup serves
    // both; the listener goes on the same view that is stored in knowVip.
    view = finder.findRequiredView(source, R.id.know_vip, "field 'knowVip' and method 'onClickKnowVip'");
    target.knowVip = finder.castView(view, R.id.know_vip, "field 'knowVip'");
    // The debouncing listener suppresses a second click that arrives right after the first, so a
    // quick double tap runs onClickKnowVip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickKnowVip();
      }
    });
    view = finder.findRequiredView(source, R.id.sprice, "field 'sPrice'");
    target.sPrice = finder.castView(view, R.id.sprice, "field 'sPrice'");
    view = finder.findRequiredView(source, R.id.remain_currency, "field 'remainCurrency'");
    target.remainCurrency = finder.castView(view, R.id.remain_currency, "field 'remainCurrency'");
    // The field and the handler share the name recharge: the field receives the TextView and the
    // listener calls the method.
    view = finder.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'recharge'");
    target.recharge = finder.castView(view, R.id.recharge, "field 'recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recharge();
      }
    });
    view = finder.findRequiredView(source, R.id.dprice, "field 'dPrice'");
    target.dPrice = finder.castView(view, R.id.dprice, "field 'dPrice'");
    view = finder.findRequiredView(source, R.id.know_currency, "field 'knowCurrency' and method 'onClickKnowCurrency'");
    target.knowCurrency = finder.castView(view, R.id.know_currency, "field 'knowCurrency'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickKnowCurrency();
      }
    });
    view = finder.findRequiredView(source, R.id.error_tip, "field 'errorTip'");
    target.errorTip = finder.castView(view, R.id.error_tip, "field 'errorTip'");
    view = finder.findRequiredView(source, R.id.pay_button, "field 'btnPay' and method 'onBtnPayClick'");
    // btnPay is declared as a plain View, so it is stored without a cast and any view class with
    // id pay_button is accepted.
    target.btnPay = view;
    // Tapping pay_button calls onBtnPayClick, which picks the payment route from the state that
    // setData recorded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnPayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_success, "field 'imgPaySuccess'");
    target.imgPaySuccess = finder.castView(view, R.id.pay_success, "field 'imgPaySuccess'");
    view = finder.findRequiredView(source, R.id.pay_loading, "field 'imgPayLoading'");
    target.imgPayLoading = finder.castView(view, R.id.pay_loading, "field 'imgPayLoading'");
    view = finder.findRequiredView(source, R.id.pay_text, "field 'payText'");
    target.payText = finder.castView(view, R.id.pay_text, "field 'payText'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancel();
      }
    });
    // The field name differs from the id moreDiv; only the id has to match the layout.
    view = finder.findRequiredView(source, R.id.moreDiv, "field 'moreDiscount'");
    target.moreDiscount = finder.castView(view, R.id.moreDiv, "field 'moreDiscount'");
    view = finder.findRequiredView(source, R.id.progress_bar_balances, "field 'progressBarBalances'");
    target.progressBarBalances = finder.castView(view, R.id.progress_bar_balances, "field 'progressBarBalances'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvPrice = null;
    target.tvOriginalPrice = null;
    target.paymentTip = null;
    target.knowVip = null;
    target.sPrice = null;
    target.remainCurrency = null;
    target.recharge = null;
    target.dPrice = null;
    target.knowCurrency = null;
    target.errorTip = null;
    target.btnPay = null;
    target.imgPaySuccess = null;
    target.imgPayLoading = null;
    target.payText = null;
    target.cancel = null;
    target.moreDiscount = null;
    target.progressBarBalances = null;
  }
}
