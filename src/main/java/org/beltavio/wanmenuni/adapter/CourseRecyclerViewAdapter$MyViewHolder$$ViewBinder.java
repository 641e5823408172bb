/*
 * Connects the views of one course card to the thirteen fields of
 * CourseRecyclerViewAdapter.MyViewHolder. bind finds each required view by resource id inside
 * source and casts it into its matching field. unbind sets the same fields back to null.
 * ButterKnife.bind in the holder's constructor triggers bind, so the fields are filled before
 * onBindViewHolder reads them. The description string passed with each lookup names the field, so
 * a missing view is reported under that name.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.widget.MiddlelineTextView;

public class CourseRecyclerViewAdapter$MyViewHolder$$ViewBinder<T extends CourseRecyclerViewAdapter.MyViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Every field takes the same two steps. findRequiredView locates the id inside source and fails
   * if it is absent. castView then converts the view to the field's declared type, so a layout
   * view of a different class fails here rather than later in the adapter.
   */
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for every lookup; only the fields keep the views.
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.img_mid, "field 'imageMid'");
    target.imageMid = finder.castView(view, R.id.img_mid, "field 'imageMid'");
    view = finder.findRequiredView(source, R.id.course_title, "field 'courseTitle'");
    target.courseTitle = finder.castView(view, R.id.course_title, "field 'courseTitle'");
    // The description strings carry the field name, not the id, so discount_price is reported as
    // 'tvNowaPrice' and price as 'tvPrice'.
    view = finder.findRequiredView(source, R.id.discount_price, "field 'tvNowaPrice'");
    target.tvNowaPrice = finder.castView(view, R.id.discount_price, "field 'tvNowaPrice'");
    view = finder.findRequiredView(source, R.id.price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.mark_free, "field 'tvMarkFree'");
    target.tvMarkFree = finder.castView(view, R.id.mark_free, "field 'tvMarkFree'");
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherName'");
    target.teacherName = finder.castView(view, R.id.teacher_name, "field 'teacherName'");

    view = finder.findRequiredView(source, R.id.course_num, "field 'courseNum'");
    target.courseNum = finder.castView(view, R.id.course_num, "field 'courseNum'");
    view = finder.findRequiredView(source, R.id.time_left, "field 'timeLeftTV'");
    target.timeLeftTV = finder.castView(view, R.id.time_left, "field 'timeLeftTV'");
    view = finder.findRequiredView(source, R.id.course_member_num, "field 'memberNumTV'");
    target.memberNumTV = finder.castView(view, R.id.course_member_num, "field 'memberNumTV'");
    view = finder.findRequiredView(source, R.id.liveConnected, "field 'mLiveConnected'");
    target.mLiveConnected = finder.castView(view, R.id.liveConnected, "field 'mLiveConnected'");
    view = finder.findRequiredView(source, R.id.liveConnectedIcon, "field 'mLiveConnectedIcon'");
    target.mLiveConnectedIcon = finder.castView(view, R.id.liveConnectedIcon, "field 'mLiveConnectedIcon'");
    view = finder.findRequiredView(source, R.id.liveNextTime, "field 'mNextTime'");
    target.mNextTime = finder.castView(view, R.id.liveNextTime, "field 'mNextTime'");
  }

  /**
   * Clears the same thirteen fields that bind set, so the holder stops referencing the row's
   * views; any later read of a field yields null.
   */
  @Override
  public void unbind(final T target) {
    target.image = null;
    target.imageMid = null;
    target.courseTitle = null;
    target.tvNowaPrice = null;
    target.tvPrice = null;
    target.tvMarkFree = null;
    target.teacherName = null;

    target.courseNum = null;
    target.timeLeftTV = null;
    target.memberNumTV = null;
    target.mLiveConnected = null;
    target.mLiveConnectedIcon = null;
    target.mNextTime = null;
  }
}
