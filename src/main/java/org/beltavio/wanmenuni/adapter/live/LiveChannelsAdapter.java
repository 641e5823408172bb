/*
 * Feeds a list of LiveChannel items into a RecyclerView, inflating adapter_item_live_home for each
 * row and letting LiveChannelHolder.setData fill it. The list can be replaced with setList or
 * refreshData, which behave the same, or extended with addData, and each change redraws the whole
 * list. The click callback set through setClick is handed to each holder at the moment it is
 * created.
 */
package org.beltavio.wanmenuni.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.live.holder.LiveChannelHolder;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.utils.ListHelper;

/**
 * 讲座/公开课 适配器
 */
public class LiveChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<LiveChannel> mList;
    Context mContext;

    /**
     * Read only in onCreateViewHolder, so holders created before setClick keep whatever callback
     * was set when they were built.
     */
    private RvAdapter.onItemCallBack itemCallBack;

    public LiveChannelsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_live_home, parent, false);
        return new LiveChannelHolder(view, itemCallBack);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveChannelHolder channelHolder = (LiveChannelHolder) holder;
        LiveChannel channel = mList.get(position);
        LiveChannelHolder.setData(mContext, channelHolder, channel);
    }


    public void setList(List<LiveChannel> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for a position outside the list, or when no list has been
     * set.
     */
    public LiveChannel getItem(int position) {
        return ListHelper.isInList(mList, position) ? mList.get(position) : null;
    }


    @Override
    public int getItemCount() {
        return ListHelper.getListSize(mList);
    }

    public void refreshData(List<LiveChannel> channel) {
        this.mList = channel;
        notifyDataSetChanged();
    }

    public void addData(List<LiveChannel> channelList) {
        // When the current list is null or empty, the given list object itself becomes the backing
        // list, so later addData calls append into that same object.
        if (ListHelper.isEmpty(mList)) {
            mList = channelList;
        } else {
            mList.addAll(channelList);
        }
        notifyDataSetChanged();
    }

    public void setClick(RvAdapter.onItemCallBack callBack) {
        this.itemCallBack = callBack;
    }

}
