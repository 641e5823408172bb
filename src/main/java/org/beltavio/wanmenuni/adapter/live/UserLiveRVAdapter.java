/*
 * Shows a user's live channels. Each row gets the channel name, the teacher's avatar and name, a
 * status icon with text and, when enabled, the remaining days. Data arrives whole through setData,
 * and rows can be dropped with removeItem. Taps and long presses are turned into channel ids and
 * passed to the abstract onItemClick and onItemLongClick that subclasses implement.
 */
package org.beltavio.wanmenuni.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.live.Channel;
import org.beltavio.wanmenuni.utils.DateUtil;
import org.beltavio.wanmenuni.utils.TVUtil;

public abstract class UserLiveRVAdapter extends RecyclerView.Adapter<UserLiveRVAdapter.UserLiveHolder> {

    private List<Channel> dataList;
    private Context context;
    /**
     * Set with each setData call; when false, the remaining-days label is hidden on every row.
     */
    private boolean showTime;

    public UserLiveRVAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Channel> dataList, boolean showTime) {
        this.dataList = dataList;
        this.showTime = showTime;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Removes from the list object passed to setData; a position outside it throws
        // IndexOutOfBoundsException. notifyItemRemoved then animates only that row.
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public UserLiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_user_live_item,parent,false);
        return new UserLiveHolder(view);
    }

    @Override
    public void onBindViewHolder(UserLiveHolder holder, int position) {
        Channel channel = dataList.get(position);

        TVUtil.setValue(holder.tvLiveName,channel.getName());

        // Without a teacher, the avatar and teacher name are left as the recycled holder had them.
        if(channel.getTeacher() != null){
            Glide.with(context).load(channel.getTeacher().getAvatar()).into(holder.image);
            TVUtil.setValue(holder.teacherName,channel.getTeacher().getName());
        }

        // A null status, or a status string other than disconnected, connected or finished, leaves
        // the icon and status text unchanged.
        if(channel.getStatus() != null){
            if(channel.getStatus().equals("disconnected")){
                holder.imgLiveStatus.setImageResource(R.mipmap.icon_live_status_disconnect);
                // The status text is the opening date formatted as yyyy/MM/dd, followed by a fixed
                // suffix.
                String time = DateUtil.date2String(channel.getOpeningAt(), "yyyy/MM/dd");
                TVUtil.setValue(holder.tvLiveStatus,time + " 开始直播");
            }else if(channel.getStatus().equals("connected")){
                holder.imgLiveStatus.setImageResource(R.mipmap.icon_live_status_connect);
                TVUtil.setValue(holder.tvLiveStatus,"正在直播");

            }else if(channel.getStatus().equals("finished")){
                holder.imgLiveStatus.setImageResource(R.mipmap.icon_live_status_finished);
                TVUtil.setValue(holder.tvLiveStatus,"已完结");
            }
        }

        // All three conditions must hold: showTime on, at least one remaining day, and a price
        // above zero. For example, 3 days at a positive price shows 3天, while a free channel shows
        // nothing.
        if(showTime && channel.getRemainingDays() > 0 && channel.getPrice() > 0){
            holder.timeLeft.setVisibility(View.VISIBLE);
            TVUtil.setValue(holder.timeLeft,channel.getRemainingDays()+"天");
        }else {
            holder.timeLeft.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class UserLiveHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.time_left)
        TextView timeLeft;
        @Bind(R.id.tv_live_name)
        TextView tvLiveName;
        @Bind(R.id.img_left)
        ImageView imgLeft;
        @Bind(R.id.teacher_name)
        TextView teacherName;
        @Bind(R.id.img_live_status)
        ImageView imgLiveStatus;
        @Bind(R.id.tv_live_status)
        TextView tvLiveStatus;
        @Bind(R.id.rl_mid)
        RelativeLayout rlMid;

        public UserLiveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so a row shifted by removeItem
                    // still maps to its current channel; NO_POSITION during a pending layout
                    // change is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Channel channel = dataList.get(position);
                    onItemClick(channel.getId(),channel.getStatus());
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        // Returns true even when the press is ignored, so the long press is
                        // consumed and no ordinary click follows.
                        return true;
                    }
                    Channel channel = dataList.get(position);
                    onItemLongClick(channel.getId(),position);
                    return true;
                }
            });
        }
    }

    /**
     * Receives the channel id and its raw status string.
     */
    protected abstract void onItemClick(String channelId, String status);

    /**
     * The position lets the subclass call removeItem for the same row.
     */
    protected abstract void onItemLongClick(String id, int position);

}
