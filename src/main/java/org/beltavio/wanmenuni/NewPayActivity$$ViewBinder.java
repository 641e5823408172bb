/*
 * Binds NewPayActivity's views for ButterKnife. bind looks up three required views in the source
 * and stores them in the target's fields. Clicks on the background view are routed to onBgClick.
 * unbind clears the same three fields so the activity stops holding its views.
 */
package org.beltavio.wanmenuni;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewPayActivity$$ViewBinder<T extends NewPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg' and method 'onBgClick'");
    target.rlBg = finder.castView(view, R.id.rl_bg, "field 'rlBg'");
    // The debouncing listener filters rapid repeat clicks, so a double tap does not call onBgClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBgClick();
      }
    });
    view = finder.findRequiredView(source, R.id.flDiv, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.flDiv, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.success_div, "field 'successView'");
    // successView is kept as a plain View, so no cast is needed.
    target.successView = view;
  }

  @Override public void unbind(T target) {
    target.rlBg = null;
    target.mFrameLayout = null;
    target.successView = null;
  }
}
