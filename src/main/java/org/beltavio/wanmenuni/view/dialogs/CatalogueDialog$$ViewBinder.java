/*
 * Wires the catalogue dialog to its inflated layout: bind finds the background and list views by
 * id, stores them in the dialog's package-private fields and sends background taps to
 * onBackgroundClick, while unbind clears both fields again.
 */
package org.beltavio.wanmenuni.view.dialogs;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class CatalogueDialog$$ViewBinder<T extends CatalogueDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field and method, if the layout lacks this id, so
    // the layout and the dialog's bindings must stay in step.
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'bg' and method 'onBackgroundClick'");
    target.bg = finder.castView(view, R.id.rl_bg, "field 'bg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackgroundClick();
      }
    });
    view = finder.findRequiredView(source, R.id.expandable_list_view, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandable_list_view, "field 'expandableListView'");
  }

  @Override public void unbind(T target) {
    target.bg = null;
    target.expandableListView = null;
  }
}
