/*
 * Looks up the four views a LiveChannelHolder needs in the given source by id and stores each one,
 * cast to its field's type, into the holder; unbind clears the same four fields.
 */
package org.beltavio.wanmenuni.adapter.live.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class LiveChannelHolder$$ViewBinder<T extends LiveChannelHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of the four ids fails here with the quoted
   * field name in the message instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_img, "field 'courseImage'");
    target.courseImage = finder.castView(view, R.id.course_img, "field 'courseImage'");
    view = finder.findRequiredView(source, R.id.course_icon, "field 'courseIcon'");
    target.courseIcon = finder.castView(view, R.id.course_icon, "field 'courseIcon'");
    view = finder.findRequiredView(source, R.id.course_tip, "field 'couseTip'");
    target.couseTip = finder.castView(view, R.id.course_tip, "field 'couseTip'");
    view = finder.findRequiredView(source, R.id.channel_name, "field 'tvChannelName'");
    target.tvChannelName = finder.castView(view, R.id.channel_name, "field 'tvChannelName'");
  }

  @Override public void unbind(T target) {
    target.courseImage = null;
    target.courseIcon = null;
    target.couseTip = null;
    target.tvChannelName = null;
  }
}
