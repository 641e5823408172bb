/*
 * Looks up five required views by id for the nested topic list fragment and stores them on its
 * fields: the expandable list, the empty text and image, and the loading layout with its image.
 * unbind sets the same five fields back to null, and no listeners are attached here.
 */
package org.beltavio.wanmenuni.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class TopicPartNestedListFragment$$ViewBinder<T extends TopicPartNestedListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type fails in the Finder, and the quoted field name
   * identifies the failing binding.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandable_list_view, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandable_list_view, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.empty_img, "field 'emptyImg'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rlLoading'");
    target.rlLoading = finder.castView(view, R.id.rl_loading, "field 'rlLoading'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
  }

  @Override public void unbind(T target) {
    target.expandableListView = null;
    target.emptyView = null;
    target.emptyImg = null;
    target.rlLoading = null;
    target.ivLoading = null;
  }
}
