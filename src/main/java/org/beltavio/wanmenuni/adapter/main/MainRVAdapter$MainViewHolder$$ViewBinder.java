/*
 * Wires MainRVAdapter.MainViewHolder's two views for ButterKnife: bind looks up each id in the
 * source and casts the view into the holder field, and unbind sets both fields back to null so the
 * holder drops its view references.
 */
package org.beltavio.wanmenuni.adapter.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class MainRVAdapter$MainViewHolder$$ViewBinder<T extends MainRVAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout, and puts the quoted field
        // name in the message.
        view = finder.findRequiredView(source, R.id.recycler_view_course, "field 'courseList'");
        target.courseList = finder.castView(view, R.id.recycler_view_course, "field 'courseList'");
        view = finder.findRequiredView(source, R.id.tv_more, "field 'tvmore'");
        target.tvmore = finder.castView(view, R.id.tv_more, "field 'tvmore'");
    }

    @Override
    public void unbind(T target) {
        target.courseList = null;
        target.tvmore = null;
    }
}
