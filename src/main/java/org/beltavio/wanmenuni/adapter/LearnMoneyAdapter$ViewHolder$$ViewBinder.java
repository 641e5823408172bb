/*
 * Connects the background layout and the two text fields of a LearnMoneyAdapter.ViewHolder to
 * views found by id in the recharge row layout.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class LearnMoneyAdapter$ViewHolder$$ViewBinder<T extends LearnMoneyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes the lookup fail, with the quoted field name in
   * the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_recharge, "field 'rl_recharge'");
    target.rl_recharge = finder.castView(view, R.id.rl_recharge, "field 'rl_recharge'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  /**
   * All three fields are reset to null.
   */
  @Override public void unbind(T target) {
    target.rl_recharge = null;
    target.tvMoney = null;
    target.tvPrice = null;
  }
}
