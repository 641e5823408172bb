/*
 * Wires PayView's fields to the views of its inflated layout through ButterKnife. Clicks on back,
 * alipay_div, wechat_div and cancel are routed to the target's back, alipay, wechatPay and cancel
 * methods. bind must run after the layout exists, since every lookup is required and throws on a
 * missing id. unbind nulls the seven fields again.
 */
package org.beltavio.wanmenuni.view.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class PayView$$ViewBinder<T extends PayView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.error_tip, "field 'errorTip'");
    target.errorTip = finder.castView(view, R.id.error_tip, "field 'errorTip'");
    view = finder.findRequiredView(source, R.id.alipay_div, "field 'payAlipay' and method 'alipay'");
    // payAlipay, payWeChat and cancel are plain View fields, so they are stored without a cast and
    // the clickable container itself receives the listener.
    target.payAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.alipay();
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_div, "field 'payWeChat' and method 'wechatPay'");
    target.payWeChat = view;
    // The debouncing listener suppresses a rapid second tap, so a quick double tap calls wechatPay
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.wechatPay();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
    target.cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  /**
   * Only the references are cleared; the listeners remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.tvPrice = null;
    target.tip = null;
    target.errorTip = null;
    target.payAlipay = null;
    target.payWeChat = null;
    target.cancel = null;
  }
}
