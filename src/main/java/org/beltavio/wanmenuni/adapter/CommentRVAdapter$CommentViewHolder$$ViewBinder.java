/*
 * Looks up the avatar, name, floor-and-time and content views of a comment row by resource id and
 * stores them in the matching CommentViewHolder fields; unbind sets the same four fields back to
 * null.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class CommentRVAdapter$CommentViewHolder$$ViewBinder<T extends CommentRVAdapter.CommentViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so the
        // row layout must contain all four ids.
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.floor_and_publish_time, "field 'floorAndPublishTime'");
        target.floorAndPublishTime = finder.castView(view, R.id.floor_and_publish_time, "field 'floorAndPublishTime'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
    }

    @Override
    public void unbind(T target) {
        target.avatar = null;
        target.name = null;
        target.floorAndPublishTime = null;
        target.content = null;
    }
}
