/*
 * Connects the views of a CoursePlayerActivity layout to the activity's fields and click methods,
 * and disconnects them again. bind looks up each resource ID in source through the Finder, casts
 * the view to the field's type and stores it on target. Three of these views also get click
 * listeners that call back into the activity. unbind sets the same fields to null, so it only
 * makes sense after bind, and the fields must not be used afterwards.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class CoursePlayerActivity$$ViewBinder<T extends CoursePlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the ID is missing from
    // source, so each of these IDs must exist in the layout.
    view = finder.findRequiredView(source, R.id.player_live, "field 'livePlayer'");
    target.livePlayer = finder.castView(view, R.id.player_live, "field 'livePlayer'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_price_flag, "field 'tvPriceFlag'");
    target.tvPriceFlag = finder.castView(view, R.id.tv_price_flag, "field 'tvPriceFlag'");
    // One found view serves as both the fab field and the onFabClick trigger, so the listener is
    // attached before view is reassigned to the next lookup.
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    // DebouncingOnClickListener ignores further clicks until the main thread has finished with the
    // current one, so a rapid double tap calls onFabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.shadow = finder.castView(view, R.id.shadow, "field 'shadow'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onBtnSignClick'");
    target.btnSign = finder.castView(view, R.id.btn_sign, "field 'btnSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSignClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_price, "field 'layoutPrice'");
    target.layoutPrice = finder.castView(view, R.id.layout_price, "field 'layoutPrice'");
    view = finder.findRequiredView(source, R.id.tv_mianfei, "field 'tvMianfei'");
    target.tvMianfei = finder.castView(view, R.id.tv_mianfei, "field 'tvMianfei'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.layout_baoming, "field 'layoutBaoming'");
    target.layoutBaoming = finder.castView(view, R.id.layout_baoming, "field 'layoutBaoming'");
    view = finder.findRequiredView(source, R.id.layout_zixun, "field 'layoutZixun' and method 'onZixunClick'");
    target.layoutZixun = finder.castView(view, R.id.layout_zixun, "field 'layoutZixun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZixunClick();
      }
    });
    view = finder.findRequiredView(source, R.id.loading, "field 'prLoading'");
    target.prLoading = finder.castView(view, R.id.loading, "field 'prLoading'");
    view = finder.findRequiredView(source, R.id.gifview, "field 'gifview'");
    target.gifview = finder.castView(view, R.id.gifview, "field 'gifview'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fifteen fields that bind set. The click listeners on fab, btnSign and
    // layoutZixun are not removed here.
    target.livePlayer = null;
    target.tvPrice = null;
    target.tvPriceFlag = null;
    target.fab = null;
    target.shadow = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.btnSign = null;
    target.layoutPrice = null;
    target.tvMianfei = null;
    target.layoutHeader = null;
    target.layoutBaoming = null;
    target.layoutZixun = null;
    target.prLoading = null;
    target.gifview = null;
  }
}
