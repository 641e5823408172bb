/*
 * Connects five fields of a LiveTopicRVAdapter.MyViewHolder to views in the topic row layout: the
 * header block, the row layout, the start date, the time range and the topic name.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class LiveTopicRVAdapter$MyViewHolder$$ViewBinder<T extends LiveTopicRVAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up under source and cast to the field's type, a LinearLayout for the header
   * and a RelativeLayout for the row layout; a missing or mismatched view stops binding with the
   * quoted field name in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_detail_header, "field 'liveDetailHeader'");
    target.liveDetailHeader = finder.castView(view, R.id.live_detail_header, "field 'liveDetailHeader'");
    view = finder.findRequiredView(source, R.id.layout_live_detail_item, "field 'layoutLiveDetailItem'");
    target.layoutLiveDetailItem = finder.castView(view, R.id.layout_live_detail_item, "field 'layoutLiveDetailItem'");
    view = finder.findRequiredView(source, R.id.live_start_date, "field 'liveStartDate'");
    target.liveStartDate = finder.castView(view, R.id.live_start_date, "field 'liveStartDate'");
    view = finder.findRequiredView(source, R.id.live_start_time, "field 'liveStartTime'");
    target.liveStartTime = finder.castView(view, R.id.live_start_time, "field 'liveStartTime'");
    view = finder.findRequiredView(source, R.id.live_topic_name, "field 'liveTopicName'");
    target.liveTopicName = finder.castView(view, R.id.live_topic_name, "field 'liveTopicName'");
  }

  /**
   * Every bound field is cleared, so the holder no longer refers to its views.
   */
  @Override public void unbind(T target) {
    target.liveDetailHeader = null;
    target.layoutLiveDetailItem = null;
    target.liveStartDate = null;
    target.liveStartTime = null;
    target.liveTopicName = null;
  }
}
