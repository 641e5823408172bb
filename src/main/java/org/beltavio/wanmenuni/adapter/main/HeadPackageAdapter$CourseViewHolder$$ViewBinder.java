/*
 * Fills a CourseViewHolder with its title, more link and nested course RecyclerView by id lookup
 * and cast; each lookup is required, so a missing id fails with the quoted field name, and unbind
 * nulls the three fields.
 */
package org.beltavio.wanmenuni.adapter.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class HeadPackageAdapter$CourseViewHolder$$ViewBinder<T extends HeadPackageAdapter.CourseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    // The RecyclerView has to be bound here, because the CourseViewHolder constructor sets a
    // layout manager and decoration on it right after binding.
    view = finder.findRequiredView(source, R.id.recycler_view_course, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_course, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvMore = null;
    target.recyclerView = null;
  }
}
