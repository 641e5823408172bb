/*
 * Binds CurrencyAdapter.CurrencyViewHolder's price text, bonus text and llDiv container by id
 * through ButterKnife's Finder, casting each view to its field type. unbind clears all three
 * fields so the holder no longer keeps the views.
 */
package org.beltavio.wanmenuni.adapter.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class CurrencyAdapter$CurrencyViewHolder$$ViewBinder<T extends CurrencyAdapter.CurrencyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup throws if its id is missing from the item layout, and names the field in the
        // message.
        view = finder.findRequiredView(source, R.id.now_price, "field 'nowPrice'");
        target.nowPrice = finder.castView(view, R.id.now_price, "field 'nowPrice'");
        view = finder.findRequiredView(source, R.id.bouns, "field 'bouns'");
        target.bouns = finder.castView(view, R.id.bouns, "field 'bouns'");
        view = finder.findRequiredView(source, R.id.llDiv, "field 'div'");
        target.div = finder.castView(view, R.id.llDiv, "field 'div'");
    }

    @Override
    public void unbind(T target) {
        target.nowPrice = null;
        target.bouns = null;
        target.div = null;
    }
}
