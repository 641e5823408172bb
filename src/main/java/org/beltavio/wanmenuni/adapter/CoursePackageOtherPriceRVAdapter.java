/*
 * Lists a package's price options as selectable rows. setDataList marks the first option selected
 * on the bean itself. A tap hands the tapped PricesBean to the subclass's onItemClick and then
 * moves the selection to that row. The selected flag lives on each bean, and onBindViewHolder
 * copies it onto the row background's selected state.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.SetMealTabPackageBean;
import org.beltavio.wanmenuni.utils.TVUtil;

public abstract class CoursePackageOtherPriceRVAdapter extends RecyclerView.Adapter<CoursePackageOtherPriceRVAdapter.MyHolder> {
    private List<SetMealTabPackageBean.PricesBean> pricesBeanList;
    Context context;
    public CoursePackageOtherPriceRVAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<SetMealTabPackageBean.PricesBean> pricesBeanList) {
        this.pricesBeanList = pricesBeanList;
        // Null and empty lists are both skipped; otherwise only option 0 is set selected and the
        // rest keep whatever flag they already had.
        if (pricesBeanList!=null && !pricesBeanList.isEmpty()){
            pricesBeanList.get(0).setSelected(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_course_package_other_price,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        SetMealTabPackageBean.PricesBean midGenrePriceInfo = pricesBeanList.get(position);
        TVUtil.setValue(holder.description,midGenrePriceInfo.getDescription());
        // The price is appended to a yen sign, so a price of 199 shows "¥199".
        TVUtil.setValue(holder.nowPrice,"¥"+midGenrePriceInfo.getPrice());
        // Mirrors the bean's flag onto the view's selected state.
        holder.rlBg.setSelected(midGenrePriceInfo.isSelected());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return pricesBeanList==null?0:pricesBeanList.size();
    }

    protected abstract void onItemClick(SetMealTabPackageBean.PricesBean packageBean);
    public class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_bg)
        RelativeLayout rlBg;
        @Bind(R.id.year)
        TextView description;
        @Bind(R.id.now_price)
        TextView nowPrice;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SetMealTabPackageBean.PricesBean info = pricesBeanList.get(position);
                    // The callback runs before the selection moves, so the bean it receives still
                    // carries its old selected flag.
                    onItemClick(info);
                    setSelectedItem(getAdapterPosition());
                }
            });
        }

        /**
         * Sets selected on the bean at the given index and clears it on every other one. Example:
         * a tap at position 1 of three options leaves the flags false, true, false, and then all
         * rows redraw.
         */
        private void setSelectedItem(int adapterPosition) {
            int i =0;
            for (SetMealTabPackageBean.PricesBean info : pricesBeanList) {
                if (adapterPosition == i ){
                    info.setSelected(true);
                }else {
                    info.setSelected(false);
                }
                i++;
            }
            notifyDataSetChanged();
        }
    }
}
