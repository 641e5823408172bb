/*
 * Generated Butter Knife binder for LiveDetailFragment. bind finds each annotated view in source
 * by id, casts it to the type of its field, assigns it, and wires three debounced click handlers.
 * unbind then sets every one of those fields to null. Every lookup goes through findRequiredView,
 * so a layout missing any of these ids fails during bind instead of leaving a null field. The cast
 * target comes from each field's declared type, so changing a view's class in the layout without
 * changing the field makes castView fail.
 */
package org.beltavio.wanmenuni.fragment.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.widget.ExpandableTextView;

// Generated code from Butter Knife. Do not modify!
public class LiveDetailFragment$$ViewBinder<T extends LiveDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every lookup. Each setOnClickListener call below acts
   * on whichever view was found just before it, so every listener block must stay directly after
   * its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'tvLoading'");
    target.tvLoading = finder.castView(view, R.id.tv_loading, "field 'tvLoading'");
    // The description names both the field and the click method because this one view serves both.
    // It only appears in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.img_teacher, "field 'imgTeacher' and method 'onBtnTeacherAvatarClick'");
    target.imgTeacher = finder.castView(view, R.id.img_teacher, "field 'imgTeacher'");
    // DebouncingOnClickListener turns off debounced clicks until its posted re-enable runs. A
    // second quick tap in that gap is dropped, so onBtnTeacherAvatarClick runs once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBtnTeacherAvatarClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_teacher_info, "field 'tvTeacherInfo'");
    target.tvTeacherInfo = finder.castView(view, R.id.tv_teacher_info, "field 'tvTeacherInfo'");
    view = finder.findRequiredView(source, R.id.live_name, "field 'liveName'");
    target.liveName = finder.castView(view, R.id.live_name, "field 'liveName'");
    view = finder.findRequiredView(source, R.id.live_description, "field 'liveDescription'");
    target.liveDescription = finder.castView(view, R.id.live_description, "field 'liveDescription'");
    view = finder.findRequiredView(source, R.id.rl_live_plan, "field 'rlPlan'");
    target.rlPlan = finder.castView(view, R.id.rl_live_plan, "field 'rlPlan'");
    view = finder.findRequiredView(source, R.id.recycler_view_schedule, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_schedule, "field 'recyclerView'");
    // The generic recycler_view id goes to recyclerBottomView, while recycler_view_schedule goes
    // to recyclerView. Field names and ids do not line up here, so check the id before moving
    // either list.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerBottomView'");
    target.recyclerBottomView = finder.castView(view, R.id.recycler_view, "field 'recyclerBottomView'");
    view = finder.findRequiredView(source, R.id.tv_tiaozhan_title, "field 'tvTiaozhanTitle'");
    target.tvTiaozhanTitle = finder.castView(view, R.id.tv_tiaozhan_title, "field 'tvTiaozhanTitle'");
    view = finder.findRequiredView(source, R.id.layout_tiaozhan, "field 'layoutTiaozhan'");
    target.layoutTiaozhan = finder.castView(view, R.id.layout_tiaozhan, "field 'layoutTiaozhan'");
    view = finder.findRequiredView(source, R.id.tv_guankan, "field 'tvGuankan'");
    target.tvGuankan = finder.castView(view, R.id.tv_guankan, "field 'tvGuankan'");
    // ivCollect is bound both as a field and as the source of onCollectClick, with the same
    // debouncing as the avatar.
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onCollectClick'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCollectClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_shared, "field 'ivShared'");
    target.ivShared = finder.castView(view, R.id.iv_shared, "field 'ivShared'");
    view = finder.findRequiredView(source, R.id.rl_synopsis, "field 'rlSynopsis'");
    target.rlSynopsis = finder.castView(view, R.id.rl_synopsis, "field 'rlSynopsis'");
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
    // BeginChallenge is the one capitalised id in this binder. It must match the layout exactly,
    // and its click calls onBeginChallengeClick.
    view = finder.findRequiredView(source, R.id.BeginChallenge, "field 'beginChallenge' and method 'onBeginChallengeClick'");
    target.beginChallenge = finder.castView(view, R.id.BeginChallenge, "field 'beginChallenge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBeginChallengeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_beginChallenge, "field 'ivBeginChallenge'");
    target.ivBeginChallenge = finder.castView(view, R.id.iv_beginChallenge, "field 'ivBeginChallenge'");
  }

  /**
   * Only the field references are cleared here. The listeners set in bind stay on their views and
   * still refer to target.
   */
  @Override public void unbind(T target) {
    target.tvLoading = null;
    target.imgTeacher = null;
    target.tvTeacherName = null;
    target.tvTeacherInfo = null;
    target.liveName = null;
    target.liveDescription = null;
    target.rlPlan = null;
    target.recyclerView = null;
    target.recyclerBottomView = null;
    target.tvTiaozhanTitle = null;
    target.layoutTiaozhan = null;
    target.tvGuankan = null;
    target.ivCollect = null;
    target.ivShared = null;
    target.rlSynopsis = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
    target.image6 = null;
    target.imageContainer = null;
    target.beginChallenge = null;
    target.ivBeginChallenge = null;
  }
}
