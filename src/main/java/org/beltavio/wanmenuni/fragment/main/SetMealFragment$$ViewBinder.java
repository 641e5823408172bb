/*
 * Binds SetMealFragment's tab layout and view pager from a layout source, each a required view
 * cast to its field's type, and nulls both on unbind. A missing id makes findRequiredView fail
 * with the quoted field name.
 */
package org.beltavio.wanmenuni.fragment.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class SetMealFragment$$ViewBinder<T extends SetMealFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.mViewPager = null;
  }
}
