/*
 * Finds the background, description and price views of a price row by id and assigns them to
 * MyHolder fields; unbind sets the three fields back to null.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class CoursePackageAllPriceRVAdapter$MyHolder$$ViewBinder<T extends CoursePackageAllPriceRVAdapter.MyHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
        target.rlBg = finder.castView(view, R.id.rl_bg, "field 'rlBg'");
        // The description field is bound to the view whose id is year, matching the @Bind on
        // MyHolder.
        view = finder.findRequiredView(source, R.id.year, "field 'description'");
        target.description = finder.castView(view, R.id.year, "field 'description'");
        view = finder.findRequiredView(source, R.id.now_price, "field 'nowPrice'");
        target.nowPrice = finder.castView(view, R.id.now_price, "field 'nowPrice'");
    }

    @Override
    public void unbind(T target) {
        target.rlBg = null;
        target.description = null;
        target.nowPrice = null;
    }
}
