/*
 * Connects ShareSuccessDialog's cancel button to its canceldialog method when ButterKnife.bind
 * runs on the dialog. unbind has nothing to clear because no view field is kept.
 */
package org.beltavio.wanmenuni.view.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class ShareSuccessDialog$$ViewBinder<T extends ShareSuccessDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws at bind time if the inflated layout lacks this id, so a missing
    // button fails loudly instead of going unwired.
    view = finder.findRequiredView(source, R.id.btn_cancel_Sucdialog, "method 'canceldialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.canceldialog();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
