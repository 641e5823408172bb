/*
 * Binds the eleven views of one feedback chat row into a UserFeedBackViewHolder: the date line,
 * the "him" and "me" sides each with avatar, text, time and container, plus the resend button and
 * the small progress bar. unbind nulls the same eleven fields so the holder stops referring to the
 * row's views.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class UserFeedBackRVAdapter$UserFeedBackViewHolder$$ViewBinder<T extends UserFeedBackRVAdapter.UserFeedBackViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_created_date, "field 'msgCreatedDate'");
    target.msgCreatedDate = finder.castView(view, R.id.msg_created_date, "field 'msgCreatedDate'");
    view = finder.findRequiredView(source, R.id.avatar_him, "field 'avatarHim'");
    target.avatarHim = finder.castView(view, R.id.avatar_him, "field 'avatarHim'");
    view = finder.findRequiredView(source, R.id.content_him, "field 'contentHim'");
    target.contentHim = finder.castView(view, R.id.content_him, "field 'contentHim'");
    view = finder.findRequiredView(source, R.id.msg_created_time_him, "field 'msgCreatedTimeHim'");
    target.msgCreatedTimeHim = finder.castView(view, R.id.msg_created_time_him, "field 'msgCreatedTimeHim'");
    view = finder.findRequiredView(source, R.id.rl_container_him, "field 'rlContainerHim'");
    target.rlContainerHim = finder.castView(view, R.id.rl_container_him, "field 'rlContainerHim'");
    view = finder.findRequiredView(source, R.id.avatar_me, "field 'avatarMe'");
    target.avatarMe = finder.castView(view, R.id.avatar_me, "field 'avatarMe'");
    view = finder.findRequiredView(source, R.id.content_me, "field 'contentMe'");
    target.contentMe = finder.castView(view, R.id.content_me, "field 'contentMe'");
    view = finder.findRequiredView(source, R.id.msg_created_time_me, "field 'msgCreatedTimeMe'");
    target.msgCreatedTimeMe = finder.castView(view, R.id.msg_created_time_me, "field 'msgCreatedTimeMe'");
    view = finder.findRequiredView(source, R.id.rl_container_me, "field 'rlContainerMe'");
    target.rlContainerMe = finder.castView(view, R.id.rl_container_me, "field 'rlContainerMe'");
    view = finder.findRequiredView(source, R.id.btn_resend, "field 'btnResend'");
    target.btnResend = finder.castView(view, R.id.btn_resend, "field 'btnResend'");
    view = finder.findRequiredView(source, R.id.progress_bar_small, "field 'progressBarSmall'");
    target.progressBarSmall = finder.castView(view, R.id.progress_bar_small, "field 'progressBarSmall'");
  }

  @Override
  public void unbind(T target) {
    target.msgCreatedDate = null;
    target.avatarHim = null;
    target.contentHim = null;
    target.msgCreatedTimeHim = null;
    target.rlContainerHim = null;
    target.avatarMe = null;
    target.contentMe = null;
    target.msgCreatedTimeMe = null;
    target.rlContainerMe = null;
    target.btnResend = null;
    target.progressBarSmall = null;
  }
}
