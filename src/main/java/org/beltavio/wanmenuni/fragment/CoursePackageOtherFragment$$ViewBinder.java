/*
 * Generated ButterKnife binder that looks up each view of the course-package layout by id, casts
 * it into the matching package-visible field of the fragment, and wires the pay button's click to
 * the fragment's handler. bind must run before the fragment touches any of these fields, and
 * unbind clears them again afterwards.
 */
package org.beltavio.wanmenuni.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.beltavio.wanmenuni.R;

public class CoursePackageOtherFragment$$ViewBinder<T extends CoursePackageOtherFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with the quoted description if the id is not in the
    // inflated layout, so a layout missing any of these views fails here rather than later.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rl_pager_container, "field 'rlPagerContainer'");
    target.rlPagerContainer = finder.castView(view, R.id.rl_pager_container, "field 'rlPagerContainer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.id_flowlayout_1, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.id_flowlayout_1, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.package_intro, "field 'packageIntro'");
    target.packageIntro = finder.castView(view, R.id.package_intro, "field 'packageIntro'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onBtnPayClick'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    // ButterKnife's debouncing listener drops a second click in the same frame, so a quick double
    // tap on pay calls onBtnPayClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBtnPayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_grid_view, "field 'recyclerGridView'");
    target.recyclerGridView = finder.castView(view, R.id.recycler_grid_view, "field 'recyclerGridView'");
    view = finder.findRequiredView(source, R.id.no_network, "field 'noNetwork'");
    target.noNetwork = finder.castView(view, R.id.no_network, "field 'noNetwork'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the button
   * itself.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.rlPagerContainer = null;
    target.toolbar = null;
    target.flowlayout = null;
    target.packageIntro = null;
    target.btnPay = null;
    target.recyclerGridView = null;
    target.noNetwork = null;
  }
}
