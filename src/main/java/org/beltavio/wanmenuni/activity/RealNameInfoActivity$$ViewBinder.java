/*
 * Looks up the three text views of a RealNameInfoActivity by id, stores them in its fields, and
 * clears those fields again on unbind.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class RealNameInfoActivity$$ViewBinder<T extends RealNameInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.tv_realName, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tv_realName, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.tv_idcard_number, "field 'tvIdcardNumber'");
    target.tvIdcardNumber = finder.castView(view, R.id.tv_idcard_number, "field 'tvIdcardNumber'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views after teardown.
    target.tvRealName = null;
    target.tvIdcardNumber = null;
    target.tvSex = null;
  }
}
