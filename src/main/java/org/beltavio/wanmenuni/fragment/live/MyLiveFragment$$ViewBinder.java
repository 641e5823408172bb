/*
 * Binds the views of a MyLiveFragment layout to its fields and clears them again. bind finds each
 * required view in source by resource id through the finder, casts it to the field's type and
 * stores it on the target. unbind sets the same seven fields back to null, so the fragment keeps
 * no view references once its view is gone.
 */
package org.beltavio.wanmenuni.fragment.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

public class MyLiveFragment$$ViewBinder<T extends MyLiveFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from source, so
   * the layout must contain all seven ids. The field rbLivePaid is filled from the view with id
   * rb_live_signed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_live_signed, "field 'rbLivePaid'");
    target.rbLivePaid = finder.castView(view, R.id.rb_live_signed, "field 'rbLivePaid'");
    view = finder.findRequiredView(source, R.id.rb_live_finished, "field 'rbLiveFinished'");
    target.rbLiveFinished = finder.castView(view, R.id.rb_live_finished, "field 'rbLiveFinished'");
    view = finder.findRequiredView(source, R.id.rb_live_stared, "field 'rbLiveStared'");
    target.rbLiveStared = finder.castView(view, R.id.rb_live_stared, "field 'rbLiveStared'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.empty_img, "field 'emptyImg'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  /**
   * Must clear exactly the fields set in bind. MyLiveFragment reaches this through
   * ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.rbLivePaid = null;
    target.rbLiveFinished = null;
    target.rbLiveStared = null;
    target.radioGroup = null;
    target.recyclerView = null;
    target.emptyImg = null;
    target.emptyView = null;
  }
}
