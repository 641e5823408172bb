/*
 * Looks up each view of the feedback chat screen by id, casts it to the field's type and stores it
 * on the activity, and routes send-button clicks to the activity's send handler. Every lookup uses
 * findRequiredView, so a layout missing any of these ids fails during bind. Unbind clears the same
 * five fields so the activity stops holding its views.
 */
package org.beltavio.wanmenuni.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class UserFeedBackActivity$$ViewBinder<T extends UserFeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = (EditText) finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onBtnSendClick'");
    target.btnSend = (TextView) finder.castView(view, R.id.btn_send, "field 'btnSend'");
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap does not
    // normally run onBtnSendClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnSendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_container_comment_send, "field 'rlContainerCommentSend'");
    target.rlContainerCommentSend = (RelativeLayout) finder.castView(view, R.id.rl_container_comment_send, "field 'rlContainerCommentSend'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, code that still runs must check these fields for null; the activity's
    // msgHandler does this for editContent.
    target.recyclerView = null;
    target.editContent = null;
    target.btnSend = null;
    target.rlContainerCommentSend = null;
    target.tvTitle = null;
  }
}
