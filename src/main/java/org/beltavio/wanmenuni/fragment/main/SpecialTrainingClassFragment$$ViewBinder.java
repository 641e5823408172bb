/*
 * Looks up each bound view of a SpecialTrainingClassFragment in the given source, casts it onto
 * the matching field, and wires three of those views to click handlers on the fragment. unbind
 * clears every field that bind set. bind must run before the fragment touches any of these fields,
 * since they stay null until then. The description string passed with each lookup names the field,
 * and sometimes the method, so a missing or wrongly typed view fails with a message that points at
 * them.
 */
package org.beltavio.wanmenuni.fragment.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zhouwei.mzbanner.MZBannerView;

import org.beltavio.wanmenuni.R;

public class SpecialTrainingClassFragment$$ViewBinder<T extends SpecialTrainingClassFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails instead of returning null when an id is absent, so a layout lacking
     * any of these nine ids stops binding outright rather than leaving a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached right after its
        // field assignment, while view still holds that element.
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");

        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");

        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");

        view = finder.findRequiredView(source, R.id.rollPagerView, "field 'mRollPagerView'");

        target.mRollPagerView = finder.castView(view, R.id.rollPagerView, "field 'mRollPagerView'");

        view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType' and method 'setType'");

        target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
        // DebouncingOnClickListener ignores clicks that follow one another too closely, so a quick
        // double tap on the type icon does not flip the display twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setType();
            }
        });

        view = finder.findRequiredView(source, R.id.tv_position_number, "field 'tvPositionNumber'");

        target.tvPositionNumber = finder.castView(view, R.id.tv_position_number, "field 'tvPositionNumber'");

        view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");

        target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");

        view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'openThisActivity'");

        target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openThisActivity();
            }
        });

        view = finder.findRequiredView(source, R.id.nullImageView, "field 'nullImageView' and method 'click'");

        target.nullImageView = finder.castView(view, R.id.nullImageView, "field 'nullImageView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click();
            }
        });

        view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");

        target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    }

    /**
     * Clears the same nine fields that bind filled, so the fragment keeps no view references
     * afterwards; the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.mRollPagerView = null;
        target.ivType = null;
        target.tvPositionNumber = null;
        target.tvSum = null;
        target.ivSearch = null;
        target.nullImageView = null;
        target.rlTop=null;
    }
}
