/*
 * Fills a PackageViewHolder with its title, more link and ViewPager through required lookups by
 * id, each cast to the field type; a layout without one of these ids fails during binding, and
 * unbind sets all three fields back to null.
 */
package org.beltavio.wanmenuni.adapter.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class HeadPackageAdapter$PackageViewHolder$$ViewBinder<T extends HeadPackageAdapter.PackageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvMore = null;
    target.viewpager = null;
  }
}
