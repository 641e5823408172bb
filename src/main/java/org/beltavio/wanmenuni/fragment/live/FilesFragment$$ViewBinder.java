/*
 * Generated Butter Knife binder that finds the required expandable list view in the source and
 * assigns it to FilesFragment.expandableListView, then sets that field back to null on unbind.
 */
package org.beltavio.wanmenuni.fragment.live;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

// Generated code from Butter Knife. Do not modify!
public class FilesFragment$$ViewBinder<T extends FilesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.expandable_list_view, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandable_list_view, "field 'expandableListView'");
  }

  @Override public void unbind(T target) {
    target.expandableListView = null;
  }
}
