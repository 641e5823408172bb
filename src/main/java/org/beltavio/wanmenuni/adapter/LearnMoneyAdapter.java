/*
 * Lists recharge options for learning coins, highlighting the one at the stored index.
 * setRechargeData supplies the options and redraws. A click records the row's index in
 * backgroundid and hands the option to onItemClick, which a subclass must provide;
 * onBindViewHolder compares each position with that index to pick the blue or the white style.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.graphics.Color;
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
import org.beltavio.wanmenuni.bean.LearnMoneyBean;
import org.beltavio.wanmenuni.utils.TVUtil;

/**
 * Description:学习币充值
 */
public abstract class LearnMoneyAdapter extends RecyclerView.Adapter<LearnMoneyAdapter.ViewHolder> {
    private Context mContext;
    private List<LearnMoneyBean.BodyBean> rechargeData;
    /**
     * Starts at 0, so until a click the first row is the highlighted one.
     */
    private int backgroundid; //点击item的下标

    public LearnMoneyAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching keeps the layout's own size attributes.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_learn_money, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Exactly one position matches backgroundid; that row gets the blue background and white
        // text, and every other row is reset to the white style, so recycled rows keep no
        // highlight.
        if (position==backgroundid){
            holder.rl_recharge.setBackgroundResource(R.drawable.selector_blue_small_circular);
            holder.tvMoney.setTextColor(0xffffffff);
            holder.tvPrice.setTextColor(0xffffffff);

        }else{
            holder.rl_recharge.setBackgroundResource(R.drawable.selector_white_small_circular);
            holder.tvMoney.setTextColor(Color.parseColor("#20A0FF"));
            holder.tvPrice.setTextColor(Color.parseColor("#999999"));
        }

        // The bonus is cast to int, dropping any fraction: a bonus of 9.9 shows as 9.
        TVUtil.setValue(holder.tvMoney,(int)rechargeData.get(position).getBonus()+"");
        // The price is cut to an int the same way, between the sale prefix and the currency unit;
        // a price of 30.5 reads as 30.
        TVUtil.setValue(holder.tvPrice,"售价："+(int)rechargeData.get(position).getPrice()+"元");

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return rechargeData == null ? 0 : rechargeData.size();
    }


    /**
     * The list is held as given; setting it does not reset backgroundid.
     */
    public void setRechargeData(List<LearnMoneyBean.BodyBean> body) {
        rechargeData = body;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_money)
        TextView tvMoney; //学习币个数
        @Bind(R.id.tv_price)
        TextView tvPrice; //价钱
        @Bind(R.id.rl_recharge)
        RelativeLayout rl_recharge;


        /**
         * The click listener is set once per holder and reads the position at click time.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION shows up while the holder is not bound to an adapter position,
                    // for example during a layout change, so the click is dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The index is stored before the callback, so code in onItemClick already sees
                    // the new selection.
                    backgroundid = position;
                    onItemClick(rechargeData.get(position));
                }
            });
        }


    }
    /**
     * Receives the option at the clicked position.
     */
    protected abstract void onItemClick(LearnMoneyBean.BodyBean learnMoneyBean);

}
