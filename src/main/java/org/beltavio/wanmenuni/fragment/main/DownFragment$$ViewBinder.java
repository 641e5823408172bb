/*
 * Fills DownFragment's tab strip and pager fields from the source by id; unbind sets both fields
 * back to null.
 */
package org.beltavio.wanmenuni.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class DownFragment$$ViewBinder<T extends org.beltavio.wanmenuni.fragment.main.DownFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if stDownTitle is missing, naming mSlidingTabLayout in the message.
    view = finder.findRequiredView(source, R.id.stDownTitle, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.stDownTitle, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.vpDownContent, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vpDownContent, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
