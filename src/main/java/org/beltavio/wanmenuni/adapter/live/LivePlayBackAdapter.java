/*
 * Displays replay entries of LiveChannel in a RecyclerView, inflating adapter_item_live_play_back
 * for each row and filling it through LiveChannelPlaybackHolder.setData. setList and refreshData
 * both swap in a new list, addData appends to it, and each triggers a full redraw. The callback
 * from setClick reaches a holder only when that holder is created.
 */
package org.beltavio.wanmenuni.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.live.holder.LiveChannelPlaybackHolder;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.utils.ListHelper;

/**
 * 公开课回播adapter
 */

public class LivePlayBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<LiveChannel> mList;
    Context mContext;

    /**
     * Captured by onCreateViewHolder, so setClick has to come before the RecyclerView creates its
     * first rows for those rows to receive it.
     */
    private RvAdapter.onItemCallBack itemCallBack;

    public LivePlayBackAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_live_play_back, parent, false);
        return new LiveChannelPlaybackHolder(view, itemCallBack);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveChannelPlaybackHolder channelHolder = (LiveChannelPlaybackHolder) holder;
        // mList must be set by the time rows are bound; getItemCount reports its size through
        // ListHelper.
        LiveChannel channel = mList.get(position);
        LiveChannelPlaybackHolder.setData(channelHolder, channel);
    }

    public void setList(List<LiveChannel> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    public LiveChannel getItem(int position) {
        // An out-of-range position or an absent list gives null instead of an exception.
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
        // A null or empty current list is replaced by the given list object; otherwise the new
        // items are appended to mList.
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
