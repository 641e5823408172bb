/*
 * Binds GuanyuActivity's toolbar and list view from the inflated layout by id, and wires clicks on
 * the revise-password row to the activity's jumpRevisePasswordActivity method. bind must run after
 * the layout exists, because every lookup is required and fails if its id is absent. unbind nulls
 * only the two view fields and leaves the click listener on the row.
 */
package org.beltavio.wanmenuni.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class GuanyuActivity$$ViewBinder<T extends GuanyuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.rl_revise_password, "method 'jumpRevisePasswordActivity'");
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, so a rapid double tap opens the password screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.jumpRevisePasswordActivity();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.listView = null;
  }
}
