/*
 * Binds one playback tile. The constructor sizes the cover to half the screen width less 36dp at a
 * fixed aspect and sends clicks to the shared callback. setData then loads the cover through Glide
 * and sets the title.
 */
package org.beltavio.wanmenuni.adapter.live.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.live.RvAdapter;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.utils.ParamsUtil;
import org.beltavio.wanmenuni.utils.ScreenUtil;

public class LiveChannelPlaybackHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.course_img)ImageView courseImg;
    @Bind(R.id.title)TextView title;


    int itemHeight=0;
    int itemWidth=0;

    public LiveChannelPlaybackHolder(View itemView,final RvAdapter.onItemCallBack itemCallBack) {
        super(itemView);
        ButterKnife.bind(this,itemView);

        if (itemHeight<=0){
            int dp36=ParamsUtil.dpToPx(OneManApplication.getApplication(), 36);
            // Two tiles per row: with 36dp at 108px on a 1080px screen, width = (1080 - 108) / 2 =
            // 486 and height = (int) (486 * 0.55) = 267.
            itemWidth=(ScreenUtil.getScreenWidth(OneManApplication.getApplication())-dp36)/2;
            itemHeight=(int)(itemWidth*0.55);
        }

        courseImg.getLayoutParams().height= itemHeight;
        courseImg.getLayoutParams().width= itemWidth;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kind 2 marks a playback tile to the callback, against 1 from the live-channel
                // holder.
                itemCallBack.onItemClick(2,getAdapterPosition());
            }
        });
    }

    public static void setData(LiveChannelPlaybackHolder holder,LiveChannel liveChannel){
        // Glide is tied to the application context here, so the load is not cancelled with any
        // activity's lifecycle.
        Glide.with(OneManApplication.getApplication()).load(liveChannel.getCoverUrl()).into(holder.courseImg);
        holder.title.setText(liveChannel.getName());
    }
}
