/*
 * Connects the views of the VIP purchase fragment's layout to its fields and click handlers
 * through ButterKnife's Finder, and clears those fields again in unbind. Each view is looked up by
 * resource id with findRequiredView, which fails with the quoted description if the layout lacks
 * that id, then cast to the field's type. The consulting layout and the buy button also get a
 * listener that forwards clicks to the fragment's handler methods.
 */
package org.beltavio.wanmenuni.activity.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class CoursePackageVipFragment$$ViewBinder<T extends CoursePackageVipFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vipPriceText, "field 'mVipPriceText'");
    target.mVipPriceText = finder.castView(view, R.id.vipPriceText, "field 'mVipPriceText'");
    view = finder.findRequiredView(source, R.id.layout_zixun, "field 'layoutZixun' and method 'onZixunClick'");
    target.layoutZixun = finder.castView(view, R.id.layout_zixun, "field 'layoutZixun'");
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has
    // finished, so one quick double tap produces a single onZixunClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZixunClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buyForeverVipText, "field 'mBuyForeverVipText' and method 'onBuyForeverVipText'");
    target.mBuyForeverVipText = finder.castView(view, R.id.buyForeverVipText, "field 'mBuyForeverVipText'");
    // Forwards to onBuyForeverVipText, which may open the login or payment screen, so the debounce
    // keeps a double tap from starting it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyForeverVipText();
      }
    });
    view = finder.findRequiredView(source, R.id.img_vip1, "field 'imgVip1'");
    target.imgVip1 = finder.castView(view, R.id.img_vip1, "field 'imgVip1'");
    view = finder.findRequiredView(source, R.id.img_vip2, "field 'imgVip2'");
    target.imgVip2 = finder.castView(view, R.id.img_vip2, "field 'imgVip2'");
    view = finder.findRequiredView(source, R.id.img_vip3, "field 'imgVip3'");
    target.imgVip3 = finder.castView(view, R.id.img_vip3, "field 'imgVip3'");
    view = finder.findRequiredView(source, R.id.img_vip4, "field 'imgVip4'");
    target.imgVip4 = finder.castView(view, R.id.img_vip4, "field 'imgVip4'");
  }

  /**
   * Nulls every field that bind assigned; the fragment calls this through ButterKnife.unbind in
   * onDestroyView, and its image callbacks rely on these fields being null afterwards.
   */
  @Override public void unbind(T target) {
    target.mVipPriceText = null;
    target.layoutZixun = null;
    target.mBuyForeverVipText = null;
    target.imgVip1 = null;
    target.imgVip2 = null;
    target.imgVip3 = null;
    target.imgVip4 = null;
  }
}
