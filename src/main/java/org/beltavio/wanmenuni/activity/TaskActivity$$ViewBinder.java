/*
 * Connects TaskActivity's five text views to their layout ids and routes clicks on four of them to
 * the activity's handlers. bind looks up each view, stores it in the matching field and, except
 * for tvRegister, attaches a debouncing listener; unbind nulls every field.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class TaskActivity$$ViewBinder<T extends TaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'jumpSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    // DebouncingOnClickListener drops clicks that follow one already being handled, so a double
    // tap calls jumpSign once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpSign();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'jumpShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpShare();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_app, "field 'tvShareApp' and method 'jumpShareApp'");
    target.tvShareApp = finder.castView(view, R.id.tv_share_app, "field 'tvShareApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpShareApp();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData' and method 'jumpProfileActivity'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpProfileActivity();
      }
    });
    // Bound only as a field; this view gets no click handler.
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views held by the target.
    target.tvSign = null;
    target.tvShare = null;
    target.tvShareApp = null;
    target.tvData = null;
    target.tvRegister = null;
  }
}
