/*
 * Connects PayBuyCurrencyView's six view fields and four click handlers when ButterKnife.bind runs
 * on the view, and nulls all six fields in unbind. Every lookup is required, so the inflated
 * layout must contain all six ids. For ids bound to both a field and a method, the same found view
 * receives the field and the click listener.
 */
package org.beltavio.wanmenuni.view.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class PayBuyCurrencyView$$ViewBinder<T extends PayBuyCurrencyView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBtnBackClick'");
    // back is cast to the ImageView field type, while payAlipay, payWeChat and cancel are plain
    // View fields and are assigned without a cast.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores further clicks on any such listener until its re-enable
    // post runs on the main thread, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.error_tip, "field 'errorTip'");
    target.errorTip = finder.castView(view, R.id.error_tip, "field 'errorTip'");
    view = finder.findRequiredView(source, R.id.alipay_div, "field 'payAlipay' and method 'onBtnPayViaAliClick'");
    target.payAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnPayViaAliClick();
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_div, "field 'payWeChat' and method 'onBtnPayViaWechatClick'");
    target.payWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnPayViaWechatClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onBtnCancelClick'");
    target.cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnCancelClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.recyclerView = null;
    target.errorTip = null;
    target.payAlipay = null;
    target.payWeChat = null;
    target.cancel = null;
  }
}
