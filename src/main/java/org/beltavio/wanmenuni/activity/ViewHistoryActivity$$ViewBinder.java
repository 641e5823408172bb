/*
 * Finds the tab strip, pager and container views of the viewing-history screen by id, casts them
 * and stores them on the activity. unbind sets the same three fields back to null. Any missing id
 * fails during bind because every lookup uses findRequiredView.
 */
package org.beltavio.wanmenuni.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;

import org.beltavio.wanmenuni.R;

public class ViewHistoryActivity$$ViewBinder<T extends ViewHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (SlidingTabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.id_viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = (RelativeLayout) finder.castView(view, R.id.rl_container, "field 'rlContainer'");
  }

  @Override
  public void unbind(T target) {
    // Activity code that runs after unbind must not rely on these fields.
    target.tabLayout = null;
    target.viewpager = null;
    target.rlContainer = null;
  }
}
