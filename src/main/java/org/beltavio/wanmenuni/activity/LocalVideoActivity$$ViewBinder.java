/*
 * Binds the tab strip and pager of the local-video screen into LocalVideoActivity and clears both
 * in unbind; no click handlers are attached.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import org.beltavio.wanmenuni.R;

public class LocalVideoActivity$$ViewBinder<T extends LocalVideoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the layout lacks that id.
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
