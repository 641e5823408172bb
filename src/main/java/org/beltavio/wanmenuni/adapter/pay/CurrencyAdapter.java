/*
 * Lists Currency options as a single-choice RecyclerView. setList preselects the first item. Each
 * tap reports the tapped Currency to the subclass's onItemClick, then marks only that item as
 * selected. Binding turns each item's selected flag into the llDiv view's selected state.
 */
package org.beltavio.wanmenuni.adapter.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Currency;
import org.beltavio.wanmenuni.utils.ListHelper;

public abstract class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder> {

    Context mContext;
    /**
     * Holds the caller's list itself, so selection flags are written onto the caller's Currency
     * objects.
     */
    List<Currency> mList;

    public CurrencyAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<Currency> list) {
        // When ListHelper.isEmpty reports the list empty, nothing happens and the previous list
        // and selection stay in place.
        if (!ListHelper.isEmpty(list)) {
            mList = list;
            // Only index 0 is set to true here; the other items keep whatever flags they already
            // carry.
            mList.get(0).setSelected(true);
            notifyDataSetChanged();
        }
    }

    @Override
    public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_currency_discount, null);
        return new CurrencyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CurrencyViewHolder holder, int position) {
        Currency item = mList.get(position);
        holder.bouns.setText(mContext.getString(R.string.currency_tip, item.getBonus()));
        // The int cast drops any fraction, so a price of 6.9 shows as ¥6.
        holder.nowPrice.setText("¥" + (int)item.getPrice());
        holder.div.setSelected(item.isSelected());
    }

    @Override
    public int getItemCount() {
        return ListHelper.getListSize(mList);
    }

    public class CurrencyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.now_price)
        TextView nowPrice;
        @Bind(R.id.bouns)
        TextView bouns;
        @Bind(R.id.llDiv)
        LinearLayout div;
        public CurrencyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is no longer tied to a data item, for example
                    // while it is being removed, so the tap is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Currency info = mList.get(position);
                    // onItemClick runs before the selection update, so inside it the tapped item's
                    // isSelected still holds its old value.
                    onItemClick(info);
                    setSelectedItem(position);
                }
            });
        }

        /**
         * Clears every other flag so exactly one item ends up selected, then rebinds all rows
         * because the previous selection could be at any position.
         */
        private void setSelectedItem(int position) {
            for (int i = 0; i < mList.size(); i++) {
                if (position == i) {
                    mList.get(i).setSelected(true);
                } else {
                    mList.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        }

    }

    protected abstract void onItemClick(Currency bean);
}
