/*
 * Finds the tab strip and the view pager in the sign-in layout, casts them into the target's
 * fields, and unbind sets both fields back to null.
 */
package org.beltavio.wanmenuni.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;

import org.beltavio.wanmenuni.R;

public class SignUpOrInActivity$$ViewBinder<T extends SignUpOrInActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.id_viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewpager = null;
  }
}
