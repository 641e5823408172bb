/*
 * A ButterKnife view binder for CoursePackageAllFragment. bind looks up each required view by id
 * in source and casts it into the matching package-visible field of the target. It also attaches a
 * debounced click handler to the pay button that calls onBtnPayClick. unbind sets the same nine
 * fields back to null.
 */
package org.beltavio.wanmenuni.activity.buy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.widget.MiddlelineTextView;

public class CoursePackageAllFragment$$ViewBinder<T extends CoursePackageAllFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair finds the view by id, failing with an error that quotes the description string
        // when the view is absent, then casts it to the field's declared type.
        view = finder.findRequiredView(source, R.id.img_bg, "field 'roundedImageView'");
        target.roundedImageView = finder.castView(view, R.id.img_bg, "field 'roundedImageView'");
        view = finder.findRequiredView(source, R.id.package_name, "field 'packageName'");
        target.packageName = finder.castView(view, R.id.package_name, "field 'packageName'");
        view = finder.findRequiredView(source, R.id.id_flowlayout_2, "field 'tagFlowLayout'");
        target.tagFlowLayout = finder.castView(view, R.id.id_flowlayout_2, "field 'tagFlowLayout'");
        view = finder.findRequiredView(source, R.id.package_intro, "field 'packageIntro'");
        target.packageIntro = finder.castView(view, R.id.package_intro, "field 'packageIntro'");
        view = finder.findRequiredView(source, R.id.discount_price, "field 'tvDiscountPrice'");
        target.tvDiscountPrice = finder.castView(view, R.id.discount_price, "field 'tvDiscountPrice'");
        view = finder.findRequiredView(source, R.id.price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.recycler_grid_view, "field 'recyclerGridView'");
        target.recyclerGridView = finder.castView(view, R.id.recycler_grid_view, "field 'recyclerGridView'");
        view = finder.findRequiredView(source, R.id.no_network, "field 'noNetwork'");
        target.noNetwork = finder.castView(view, R.id.no_network, "field 'noNetwork'");
        // The pay button is both stored in a field and given the click handler, so its description
        // names both.
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onBtnPayClick'");
        target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap starts the pay flow once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPayClick();
            }
        });
    }

    /**
     * Clears every view field so the fragment stops holding its views; the click listener stays
     * attached to the button view itself.
     */
    @Override
    public void unbind(T target) {
        target.roundedImageView = null;
        target.packageName = null;
        target.tagFlowLayout = null;
        target.packageIntro = null;
        target.tvDiscountPrice = null;
        target.tvPrice = null;
        target.recyclerGridView = null;
        target.noNetwork = null;
        target.btnPay = null;
    }
}
