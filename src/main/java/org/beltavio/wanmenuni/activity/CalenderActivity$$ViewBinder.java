/*
 * Wires the sign-in calendar screen's views into a CalenderActivity. bind finds each required view
 * by id in the source, casts it into the matching target field, and attaches debounced click
 * listeners to the sign and confirm buttons that call back into the activity. unbind nulls the
 * same fields, so bind must run after the layout exists and the fields are unusable after unbind.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class CalenderActivity$$ViewBinder<T extends org.beltavio.wanmenuni.activity.CalenderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field only for the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.ll_container_calender, "field 'llContainerCalender'");
    target.llContainerCalender = finder.castView(view, R.id.ll_container_calender, "field 'llContainerCalender'");
    view = finder.findRequiredView(source, R.id.ll_container_drawer, "field 'llContainerDrawer'");
    target.llContainerDrawer = finder.castView(view, R.id.ll_container_drawer, "field 'llContainerDrawer'");
    view = finder.findRequiredView(source, R.id.ll_container_sign_bonus, "field 'llContainerSignBonus'");
    target.llContainerSignBonus = finder.castView(view, R.id.ll_container_sign_bonus, "field 'llContainerSignBonus'");
    view = finder.findRequiredView(source, R.id.calender_view, "field 'calenderView'");
    target.calenderView = finder.castView(view, R.id.calender_view, "field 'calenderView'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    // One lookup serves both the field and the click handler, so the listener below lands on the
    // same view cast into btnSign.
    view = finder.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onBtnSignClick'");
    target.btnSign = finder.castView(view, R.id.btn_sign, "field 'btnSign'");
    // The debouncing listener swallows rapid repeat taps, so onBtnSignClick runs once per tap
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnSignClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_balance_get, "field 'tvBalanceGet'");
    target.tvBalanceGet = finder.castView(view, R.id.tv_balance_get, "field 'tvBalanceGet'");
    view = finder.findRequiredView(source, R.id.tv_balance_equal_rmb, "field 'tvBalanceEqualRmb'");
    target.tvBalanceEqualRmb = finder.castView(view, R.id.tv_balance_equal_rmb, "field 'tvBalanceEqualRmb'");
    // Like btn_sign, this view is both stored and given a listener that ends in onBtnConfirmClick.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onBtnConfirmClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnConfirmClick();
      }
    });
  }

  /**
   * Nulls exactly the nine fields bind set. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.llContainerCalender = null;
    target.llContainerDrawer = null;
    target.llContainerSignBonus = null;
    target.calenderView = null;
    target.llContainer = null;
    target.btnSign = null;
    target.tvBalanceGet = null;
    target.tvBalanceEqualRmb = null;
    target.btnConfirm = null;
  }
}
