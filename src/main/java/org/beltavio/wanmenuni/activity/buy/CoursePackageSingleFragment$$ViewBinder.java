/*
 * Connects the views of CoursePackageSingleFragment to its fields. bind looks up each required
 * view by id in the source, casts it to the field's type and stores it on the target, and routes
 * the pay button's clicks to onBtnPayClick. unbind clears the same fields. bind must run before
 * the fragment touches these fields; after unbind they are null, so the fragment's null checks on
 * flowlayout and rlPagerContainer catch callbacks that arrive late.
 */
package org.beltavio.wanmenuni.activity.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class CoursePackageSingleFragment$$ViewBinder<T extends org.beltavio.wanmenuni.activity.buy.CoursePackageSingleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error that ButterKnife raises when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rl_pager_container, "field 'rlPagerContainer'");
    target.rlPagerContainer = finder.castView(view, R.id.rl_pager_container, "field 'rlPagerContainer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.id_flowlayout_1, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.id_flowlayout_1, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.package_name, "field 'packageName'");
    target.packageName = finder.castView(view, R.id.package_name, "field 'packageName'");
    view = finder.findRequiredView(source, R.id.package_intro, "field 'packageIntro'");
    target.packageIntro = finder.castView(view, R.id.package_intro, "field 'packageIntro'");
    // The same view serves as both the btnPay field and the click source, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onBtnPayClick'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    // The debouncing listener ignores a click that arrives while another is still being
    // dispatched, so a quick double tap runs onBtnPayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBtnPayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_major_price, "field 'tvMajorPrice'");
    target.tvMajorPrice = finder.castView(view, R.id.tv_major_price, "field 'tvMajorPrice'");
    // The original-price field is bound to the view whose id is price, not to one named after the
    // field.
    view = finder.findRequiredView(source, R.id.price, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = finder.castView(view, R.id.price, "field 'tvOriginalPrice'");
    view = finder.findRequiredView(source, R.id.no_network, "field 'noNetwork'");
    target.noNetwork = finder.castView(view, R.id.no_network, "field 'noNetwork'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.rlPagerContainer = null;
    target.toolbar = null;
    target.flowlayout = null;
    target.packageName = null;
    target.packageIntro = null;
    target.btnPay = null;
    target.tvMajorPrice = null;
    target.tvOriginalPrice = null;
    target.noNetwork = null;
  }
}
