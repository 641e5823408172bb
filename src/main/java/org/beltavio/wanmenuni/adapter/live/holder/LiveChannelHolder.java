/*
 * Binds one live-channel row of a RecyclerView. The constructor sizes the cover from the screen
 * width and sends clicks to a shared callback. The static setData then fills the name, cover and
 * live-status views from a LiveChannel, using the views bound in the constructor.
 */
package org.beltavio.wanmenuni.adapter.live.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.live.RvAdapter;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.utils.ParamsUtil;
import org.beltavio.wanmenuni.utils.ScreenUtil;
import org.beltavio.wanmenuni.utils.TVUtil;

public class LiveChannelHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.course_img)ImageView courseImage;
    @Bind(R.id.course_icon)ImageView courseIcon;
    @Bind(R.id.course_tip)TextView couseTip;
    @Bind(R.id.channel_name)TextView tvChannelName;

    /**
     * Cover height in pixels; it starts at 0 on every new holder, so the constructor computes it
     * each time.
     */
    int height = 0;

    public LiveChannelHolder(View itemView,final RvAdapter.onItemCallBack itemCallBack) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        if (height <= 0) {
            int dp = ParamsUtil.dpToPx(OneManApplication.getApplication(), 24);
            // 45% of the screen width less 24dp: with 24dp at 72px on a 1080px screen, (1080 - 72)
            // * 0.45 = 453.6, cast down to 453.
            height = (int) ((ScreenUtil.getScreenWidth(OneManApplication.getApplication()) - dp) * 0.45);
        }

        courseImage.getLayoutParams().height = height;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports kind 1 (the playback holder reports 2) with the current adapter
                // position, which RecyclerView gives as -1 while the holder is being removed.
                itemCallBack.onItemClick(1,getAdapterPosition());

            }
        });
    }

    public static void setData(Context context, LiveChannelHolder holder, LiveChannel item) {
        TVUtil.setValue(holder.tvChannelName, item.getName());

        Glide.with(context).load(item.getMobileCoverUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.courseImage);

        // Calling equalsIgnoreCase on the literal tolerates a null status; any status other than
        // connected or disconnected leaves the tip and icon as the recycled holder last set them.
        if ("connected".equalsIgnoreCase(item.getStatus())) {
            holder.couseTip.setText("正在直播");
            holder.courseIcon.setImageResource(R.mipmap.live_connected);
        } else if ("disconnected".equalsIgnoreCase(item.getStatus())) {
            holder.couseTip.setText("");
            if (item.isPinned()) {
                holder.courseIcon.setImageResource(R.mipmap.ic_white_hot_tag);
            }else{
                // Resource 0 clears the icon, so a recycled row does not keep a hot tag.
                holder.courseIcon.setImageResource(0);
            }
        }
    }
}
