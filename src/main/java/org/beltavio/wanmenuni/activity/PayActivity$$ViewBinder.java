/*
 * Connects PayActivity's view fields to the views of its current layout, attaches click handlers
 * to three of them, and later clears those fields. bind looks up each id through the Finder and
 * casts the view to the field's declared type. ButterKnife's findRequiredView throws if an id is
 * missing, so every listed view must exist in the layout. unbind nulls the same thirteen fields.
 * bind can only find views after the activity has set its content view.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.widget.MiddlelineTextView;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so a listener can be attached to the raw view
    // right after its field is assigned.
    View view;
    view = finder.findRequiredView(source, R.id.course_logo, "field 'courseLogo'");
    target.courseLogo = finder.castView(view, R.id.course_logo, "field 'courseLogo'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'courseNameTV'");
    target.courseNameTV = finder.castView(view, R.id.course_name, "field 'courseNameTV'");
    view = finder.findRequiredView(source, R.id.price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.discount_price, "field 'tvDiscountPrice'");
    target.tvDiscountPrice = finder.castView(view, R.id.discount_price, "field 'tvDiscountPrice'");
    // The description names both the field and the click handler, so an error for a missing view
    // lists everything that depends on this id.
    view = finder.findRequiredView(source, R.id.btn_pay_via_wechat, "field 'btnPayViaWechat' and method 'onBtnPayViaWechatClick'");
    target.btnPayViaWechat = finder.castView(view, R.id.btn_pay_via_wechat, "field 'btnPayViaWechat'");
    // ButterKnife's DebouncingOnClickListener ignores clicks until its posted re-enable has run,
    // so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final and captured here, so the listener always calls into the activity
        // instance that was bound.
        target.onBtnPayViaWechatClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_via_ali, "field 'btnPayViaAli' and method 'onBtnPayViaAli'");
    target.btnPayViaAli = finder.castView(view, R.id.btn_pay_via_ali, "field 'btnPayViaAli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPayViaAli();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container_pay, "field 'llContainerPay'");
    target.llContainerPay = finder.castView(view, R.id.ll_container_pay, "field 'llContainerPay'");
    view = finder.findRequiredView(source, R.id.ll_container_complete, "field 'llContainerComplete'");
    target.llContainerComplete = finder.castView(view, R.id.ll_container_complete, "field 'llContainerComplete'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.note, "field 'noteTV'");
    target.noteTV = finder.castView(view, R.id.note, "field 'noteTV'");
    view = finder.findRequiredView(source, R.id.rl_container_payment, "field 'rlContainerPayment'");
    target.rlContainerPayment = finder.castView(view, R.id.rl_container_payment, "field 'rlContainerPayment'");
    // The free-order button is wired like the two pay buttons, so its handler runs whenever the
    // button is visible and clicked.
    view = finder.findRequiredView(source, R.id.btn_free_order, "field 'btnFreeOrder' and method 'onBtnFreeOrderClick'");
    target.btnFreeOrder = finder.castView(view, R.id.btn_free_order, "field 'btnFreeOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFreeOrderClick();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.courseLogo = null;
    target.courseNameTV = null;
    target.tvPrice = null;
    target.tvDiscountPrice = null;
    target.btnPayViaWechat = null;
    target.btnPayViaAli = null;
    target.llContainerPay = null;
    target.llContainerComplete = null;
    target.llBg = null;
    target.btnNext = null;
    target.noteTV = null;
    target.rlContainerPayment = null;
    target.btnFreeOrder = null;
  }
}
