/*
 * Looks up the header's avatar, teacher name, teacher intro, course intro and recommended-books
 * container in the inflated header view and stores them in a HeaderViewHolder, with unbind nulling
 * those same five fields.
 */
package org.beltavio.wanmenuni.adapter.RecyclerViewHolder;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class BookHeaderViewRVAdapter$HeaderViewHolder$$ViewBinder<T extends BookHeaderViewRVAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'circleImageView'");
    target.circleImageView = finder.castView(view, R.id.avatar, "field 'circleImageView'");
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherNameTV'");
    target.teacherNameTV = finder.castView(view, R.id.teacher_name, "field 'teacherNameTV'");
    view = finder.findRequiredView(source, R.id.teacher_intro, "field 'teacherIntroTV'");
    target.teacherIntroTV = finder.castView(view, R.id.teacher_intro, "field 'teacherIntroTV'");
    view = finder.findRequiredView(source, R.id.course_intro, "field 'courseIntro'");
    target.courseIntro = finder.castView(view, R.id.course_intro, "field 'courseIntro'");
    view = finder.findRequiredView(source, R.id.ll_recemmand, "field 'llRecemmandBook'");
    target.llRecemmandBook = finder.castView(view, R.id.ll_recemmand, "field 'llRecemmandBook'");
  }

  @Override
  public void unbind(T target) {
    target.circleImageView = null;
    target.teacherNameTV = null;
    target.teacherIntroTV = null;
    target.courseIntro = null;
    target.llRecemmandBook = null;
  }
}
