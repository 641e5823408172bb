/*
 * Binds the balance screen's grid and balance label into LearningMoneyActivity, and routes taps on
 * the agreement icon to jumpWeb.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class LearningMoneyActivity$$ViewBinder<T extends LearningMoneyActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_learn_money, "field 'tvLearnMoney'");
    target.tvLearnMoney = finder.castView(view, R.id.tv_learn_money, "field 'tvLearnMoney'");
    // iv_agreement is looked up only to attach the debounced listener. It has no field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_agreement, "method 'jumpWeb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpWeb();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tvLearnMoney = null;
  }
}
