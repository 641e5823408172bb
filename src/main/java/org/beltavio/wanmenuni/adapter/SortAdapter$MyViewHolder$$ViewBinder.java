/*
 * Fills the five view fields of a SortAdapter row holder from its row view and empties them again.
 * bind looks up each id in source through findRequiredView, which fails when the id is absent, and
 * casts the view to the field's type; unbind sets the same five fields back to null.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.beltavio.wanmenuni.R;

public class SortAdapter$MyViewHolder$$ViewBinder<T extends SortAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field, so a missing or wrongly typed view is reported under
        // that name.
        view = finder.findRequiredView(source, R.id.layout_all_course, "field 'layoutAllCourse'");
        target.layoutAllCourse = finder.castView(view, R.id.layout_all_course, "field 'layoutAllCourse'");
        view = finder.findRequiredView(source, R.id.iv_title, "field 'ivTitle'");
        target.ivTitle = finder.castView(view, R.id.iv_title, "field 'ivTitle'");
        view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
        target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The flow layout is found under id_flowlayout_2, not under an id named after the field.
        view = finder.findRequiredView(source, R.id.id_flowlayout_2, "field 'tagFlowLayout'");
        target.tagFlowLayout = finder.castView(view, R.id.id_flowlayout_2, "field 'tagFlowLayout'");
    }

    @Override
    public void unbind(T target) {
        target.layoutAllCourse = null;
        target.ivTitle = null;
        target.ivNext = null;
        target.tvTitle = null;
        target.tagFlowLayout = null;
    }
}
