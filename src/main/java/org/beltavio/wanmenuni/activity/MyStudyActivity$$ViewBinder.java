/*
 * Binds the toolbar, tab strip and pager of the study screen into MyStudyActivity. Each lookup
 * fails with its quoted description if the id is missing.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import org.beltavio.wanmenuni.R;

public class MyStudyActivity$$ViewBinder<T extends MyStudyActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Nulling the fields keeps the activity from holding the views after unbind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
