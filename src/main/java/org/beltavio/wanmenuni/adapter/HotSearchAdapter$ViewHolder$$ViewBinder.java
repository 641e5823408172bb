/*
 * Wires each view field of a HotSearchAdapter row holder to its view in the row layout, and later
 * drops those references. bind looks up each id in the given source, requires it to be present,
 * casts it to the field's declared type and assigns it. unbind nulls the same eighteen fields so
 * the holder no longer keeps the row's views. The ids and field names here must match the @Bind
 * annotations on HotSearchAdapter.ViewHolder.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

/**
 * The bound on T lets the binder assign the holder's package-private fields directly.
 */
public class HotSearchAdapter$ViewHolder$$ViewBinder<T extends HotSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any one of these ids makes binding
   * stop with an error at that lookup instead of leaving a null field. The quoted string names the
   * field in that error's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for every lookup. Each castView then converts it to the
    // target field's type, for example RelativeLayout here and TextView for tvTitleHotSearch.
    view = finder.findRequiredView(source, R.id.rl_container_clear, "field 'rl_container_clear'");
    target.rl_container_clear = finder.castView(view, R.id.rl_container_clear, "field 'rl_container_clear'");
    view = finder.findRequiredView(source, R.id.tvTitleHotSearch, "field 'tvTitleHotSearch'");
    target.tvTitleHotSearch = finder.castView(view, R.id.tvTitleHotSearch, "field 'tvTitleHotSearch'");
    view = finder.findRequiredView(source, R.id.tvTitleHistory, "field 'tvTitleHistory'");
    target.tvTitleHistory = finder.castView(view, R.id.tvTitleHistory, "field 'tvTitleHistory'");
    view = finder.findRequiredView(source, R.id.layoutHistory, "field 'layoutHistory'");
    target.layoutHistory = finder.castView(view, R.id.layoutHistory, "field 'layoutHistory'");
    view = finder.findRequiredView(source, R.id.layoutHot, "field 'layoutHot'");
    target.layoutHot = finder.castView(view, R.id.layoutHot, "field 'layoutHot'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btn_clear'");
    target.btn_clear = finder.castView(view, R.id.btn_clear, "field 'btn_clear'");
    view = finder.findRequiredView(source, R.id.ll_container_search_item, "field 'll_container_search_item'");
    target.ll_container_search_item = finder.castView(view, R.id.ll_container_search_item, "field 'll_container_search_item'");
    // From here on the field names differ from the ids (tvNumber1 for tv_number1), so the message
    // string carries the field name and not the id.
    view = finder.findRequiredView(source, R.id.tv_number1, "field 'tvNumber1'");
    target.tvNumber1 = finder.castView(view, R.id.tv_number1, "field 'tvNumber1'");
    view = finder.findRequiredView(source, R.id.tv_number2, "field 'tvNumber2'");
    target.tvNumber2 = finder.castView(view, R.id.tv_number2, "field 'tvNumber2'");
    view = finder.findRequiredView(source, R.id.course_name_1, "field 'courseName1'");
    target.courseName1 = finder.castView(view, R.id.course_name_1, "field 'courseName1'");
    view = finder.findRequiredView(source, R.id.course_name_2, "field 'courseName2'");
    target.courseName2 = finder.castView(view, R.id.course_name_2, "field 'courseName2'");
    view = finder.findRequiredView(source, R.id.rl_container_style_1, "field 'rlContainerStyle1'");
    target.rlContainerStyle1 = finder.castView(view, R.id.rl_container_style_1, "field 'rlContainerStyle1'");
    view = finder.findRequiredView(source, R.id.course_img, "field 'courseImg'");
    target.courseImg = finder.castView(view, R.id.course_img, "field 'courseImg'");
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherName'");
    target.teacherName = finder.castView(view, R.id.teacher_name, "field 'teacherName'");
    view = finder.findRequiredView(source, R.id.course_num, "field 'courseNum'");
    target.courseNum = finder.castView(view, R.id.course_num, "field 'courseNum'");
    view = finder.findRequiredView(source, R.id.course_member_num, "field 'courseMemberNum'");
    target.courseMemberNum = finder.castView(view, R.id.course_member_num, "field 'courseMemberNum'");
    view = finder.findRequiredView(source, R.id.rl_container_style_2, "field 'rlContainerStyle2'");
    target.rlContainerStyle2 = finder.castView(view, R.id.rl_container_style_2, "field 'rlContainerStyle2'");
    view = finder.findRequiredView(source, R.id.course_talk, "field 'courseTalk'");
    target.courseTalk = finder.castView(view, R.id.course_talk, "field 'courseTalk'");
  }

  /**
   * Nulls every field that bind assigned, in the same order. After this the holder's view fields
   * must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.rl_container_clear = null;
    target.tvTitleHotSearch = null;
    target.tvTitleHistory = null;
    target.layoutHistory = null;
    target.layoutHot = null;
    target.btn_clear = null;
    target.ll_container_search_item = null;
    target.tvNumber1 = null;
    target.tvNumber2 = null;
    target.courseName1 = null;
    target.courseName2 = null;
    target.rlContainerStyle1 = null;
    target.courseImg = null;
    target.teacherName = null;
    target.courseNum = null;
    target.courseMemberNum = null;
    target.rlContainerStyle2 = null;
    target.courseTalk = null;
  }
}
