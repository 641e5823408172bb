/*
 * Connects the views of CourseDetailFragment's layout to that fragment's fields and sets up its
 * three click handlers; unbind later clears every field that bind set. bind finds each id under
 * source and casts it to the field's declared type, reusing one local view slot for each lookup.
 * The quoted description strings only feed the finder's error messages when an id is missing. Only
 * the collect, share and begin-challenge views get listeners, and each listener simply calls the
 * matching target method.
 */
package org.beltavio.wanmenuni.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class CourseDetailFragment$$ViewBinder<T extends CourseDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the fragment's layout must contain all 21 ids or binding fails at
   * the first missing one. Assignments follow declaration order, so a failure leaves earlier
   * fields set and later ones unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'tvLoading'");
    target.tvLoading = finder.castView(view, R.id.tv_loading, "field 'tvLoading'");
    view = finder.findRequiredView(source, R.id.tv_tiaozhan_title, "field 'tvTiaozhanTitle'");
    target.tvTiaozhanTitle = finder.castView(view, R.id.tv_tiaozhan_title, "field 'tvTiaozhanTitle'");
    // This description names both the field and the click method, so an error for a missing
    // iv_collect points at both of them.
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onCollectClick'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    // The listener goes on the view that was just found, after the field is assigned.
    // DebouncingOnClickListener drops rapid repeat clicks, so the target method runs once per
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCollectClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shared, "field 'ivShared' and method 'onSharedClick'");
    target.ivShared = finder.castView(view, R.id.iv_shared, "field 'ivShared'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSharedClick();
      }
    });
    view = finder.findRequiredView(source, R.id.img_teacher, "field 'imgTeacher'");
    target.imgTeacher = finder.castView(view, R.id.img_teacher, "field 'imgTeacher'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_teacher_info, "field 'tvTeacherInfo'");
    target.tvTeacherInfo = finder.castView(view, R.id.tv_teacher_info, "field 'tvTeacherInfo'");
    view = finder.findRequiredView(source, R.id.live_description, "field 'liveDescription'");
    target.liveDescription = finder.castView(view, R.id.live_description, "field 'liveDescription'");
    view = finder.findRequiredView(source, R.id.rl_synopsis, "field 'rlSynopsis'");
    target.rlSynopsis = finder.castView(view, R.id.rl_synopsis, "field 'rlSynopsis'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // The rl_live_plan layout is stored in the field named tvRecommendations, which the fragment
    // hides when no recommendations arrive.
    view = finder.findRequiredView(source, R.id.rl_live_plan, "field 'tvRecommendations'");
    target.tvRecommendations = finder.castView(view, R.id.rl_live_plan, "field 'tvRecommendations'");
    // BeginChallenge starts with a capital letter in the id as well. Both the id and the field
    // name must match it exactly.
    view = finder.findRequiredView(source, R.id.BeginChallenge, "field 'beginChallenge' and method 'onBeginChallengeClick'");
    target.beginChallenge = finder.castView(view, R.id.BeginChallenge, "field 'beginChallenge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBeginChallengeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_beginChallenge, "field 'ivBeginChallenge'");
    target.ivBeginChallenge = finder.castView(view, R.id.iv_beginChallenge, "field 'ivBeginChallenge'");
    view = finder.findRequiredView(source, R.id.image_1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.image_1, "field 'image1'");
    view = finder.findRequiredView(source, R.id.image_2, "field 'image2'");
    target.image2 = finder.castView(view, R.id.image_2, "field 'image2'");
    view = finder.findRequiredView(source, R.id.image_3, "field 'image3'");
    target.image3 = finder.castView(view, R.id.image_3, "field 'image3'");
    view = finder.findRequiredView(source, R.id.image_4, "field 'image4'");
    target.image4 = finder.castView(view, R.id.image_4, "field 'image4'");
    view = finder.findRequiredView(source, R.id.image_5, "field 'image5'");
    target.image5 = finder.castView(view, R.id.image_5, "field 'image5'");
    view = finder.findRequiredView(source, R.id.image_6, "field 'image6'");
    target.image6 = finder.castView(view, R.id.image_6, "field 'image6'");
    view = finder.findRequiredView(source, R.id.image_container, "field 'imageContainer'");
    target.imageContainer = finder.castView(view, R.id.image_container, "field 'imageContainer'");
    view = finder.findRequiredView(source, R.id.layout_tiaozhan, "field 'layoutTiaozhan'");
    target.layoutTiaozhan = finder.castView(view, R.id.layout_tiaozhan, "field 'layoutTiaozhan'");
  }

  /**
   * Nulls the same 21 fields that bind assigned. The click listeners stay attached to their views,
   * and each one still holds the captured target.
   */
  @Override public void unbind(T target) {
    target.tvLoading = null;
    target.tvTiaozhanTitle = null;
    target.ivCollect = null;
    target.ivShared = null;
    target.imgTeacher = null;
    target.tvTeacherName = null;
    target.tvTeacherInfo = null;
    target.liveDescription = null;
    target.rlSynopsis = null;
    target.recyclerView = null;
    target.tvRecommendations = null;
    target.beginChallenge = null;
    target.ivBeginChallenge = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
    target.image6 = null;
    target.imageContainer = null;
    target.layoutTiaozhan = null;
  }
}
