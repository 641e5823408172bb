/*
 * Looks up the eight views the history screen uses and stores them in the fragment: the
 * empty-state image and its container, plus a list and the container around it for each of the
 * today, week and earlier groups. Every lookup is required and each view is cast to its field's
 * type, so a layout missing an id or holding the wrong view class fails at bind time with the
 * field named in the message. unbind nulls all eight fields. The fragment's late online-history
 * callback tests emptyView for null to tell that its views are gone.
 */
package org.beltavio.wanmenuni.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

public class OnlineViewHistoryFragment$$ViewBinder<T extends OnlineViewHistoryFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair is a find followed by a cast, and the quoted string only labels the field in error
    // messages.
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.empty_img, "field 'emptyImg'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.recycler_view_today, "field 'recyclerViewToday'");
    target.recyclerViewToday = finder.castView(view, R.id.recycler_view_today, "field 'recyclerViewToday'");
    view = finder.findRequiredView(source, R.id.ll_container_today, "field 'llContainerToday'");
    target.llContainerToday = finder.castView(view, R.id.ll_container_today, "field 'llContainerToday'");
    view = finder.findRequiredView(source, R.id.recycler_view_week, "field 'recyclerViewWeek'");
    target.recyclerViewWeek = finder.castView(view, R.id.recycler_view_week, "field 'recyclerViewWeek'");
    view = finder.findRequiredView(source, R.id.ll_container_week, "field 'llContainerWeek'");
    target.llContainerWeek = finder.castView(view, R.id.ll_container_week, "field 'llContainerWeek'");
    view = finder.findRequiredView(source, R.id.recycler_view_early, "field 'recyclerViewEarly'");
    target.recyclerViewEarly = finder.castView(view, R.id.recycler_view_early, "field 'recyclerViewEarly'");
    view = finder.findRequiredView(source, R.id.ll_container_early, "field 'llContainerEarly'");
    target.llContainerEarly = finder.castView(view, R.id.ll_container_early, "field 'llContainerEarly'");
  }

  @Override public void unbind(T target) {
    target.emptyImg = null;
    target.emptyView = null;
    target.recyclerViewToday = null;
    target.llContainerToday = null;
    target.recyclerViewWeek = null;
    target.llContainerWeek = null;
    target.recyclerViewEarly = null;
    target.llContainerEarly = null;
  }
}
