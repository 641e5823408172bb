/*
 * Connects ProfileActivity's view fields and click handlers to the inflated layout. bind looks up
 * each of the 13 views by id in source, casts it to the field's type and stores it in target. It
 * also gives four of those views a DebouncingOnClickListener that calls the matching method on
 * target. unbind sets the same 13 fields back to null. The quoted description strings are what
 * ButterKnife puts in its error when a required view is missing or has the wrong type.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.beltavio.wanmenuni.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ll_idcrad is both a field and a click source, so the same looked-up view gets stored and
    // then receives a listener.
    view = finder.findRequiredView(source, R.id.ll_idcrad, "field 'llIdcrad' and method 'openIdCradActivity'");
    target.llIdcrad = finder.castView(view, R.id.ll_idcrad, "field 'llIdcrad'");
    // The debouncing listener drops a click that arrives right after another one, so a fast double
    // tap calls openIdCradActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openIdCradActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_class, "field 'llClass'");
    target.llClass = finder.castView(view, R.id.ll_class, "field 'llClass'");
    // The avatar is cast to its declared field type; a layout view of another type fails here with
    // the field description in the message.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onAvatarClick'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_education, "field 'rlEducation'");
    target.rlEducation = finder.castView(view, R.id.rl_education, "field 'rlEducation'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameEdit'");
    target.nameEdit = finder.castView(view, R.id.name, "field 'nameEdit'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'editBirthday' and method 'onEditBirthdayClick'");
    target.editBirthday = finder.castView(view, R.id.tv_birthday, "field 'editBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEditBirthdayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_school, "field 'editSchool'");
    target.editSchool = finder.castView(view, R.id.edit_school, "field 'editSchool'");
    view = finder.findRequiredView(source, R.id.edit_industry, "field 'editIndustry'");
    target.editIndustry = finder.castView(view, R.id.edit_industry, "field 'editIndustry'");
    view = finder.findRequiredView(source, R.id.tv_realName, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tv_realName, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.img_realname, "field 'imgRealName'");
    target.imgRealName = finder.castView(view, R.id.img_realname, "field 'imgRealName'");
    view = finder.findRequiredView(source, R.id.edit_occupation, "field 'editOccupation'");
    target.editOccupation = finder.castView(view, R.id.edit_occupation, "field 'editOccupation'");
    // tv_education is stored as editEducation, but its click goes to onLLContainerSexClick, which
    // is the education choice dialog in ProfileActivity.
    view = finder.findRequiredView(source, R.id.tv_education, "field 'editEducation' and method 'onLLContainerSexClick'");
    target.editEducation = finder.castView(view, R.id.tv_education, "field 'editEducation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLLContainerSexClick();
      }
    });
    // tvCity is bound without a click listener; it is only written to when the user is not a VIP.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
  }

  /**
   * After unbind, every field set in bind is null, so target code must not touch those views. The
   * listeners attached in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.llIdcrad = null;
    target.llClass = null;
    target.avatar = null;
    target.rlEducation = null;
    target.nameEdit = null;
    target.editBirthday = null;
    target.editSchool = null;
    target.editIndustry = null;
    target.tvRealName = null;
    target.imgRealName = null;
    target.editOccupation = null;
    target.editEducation = null;
    target.tvCity = null;
  }
}
