/*
 * Shows the user's online viewing history in a RecyclerView and reports taps to a subclass.
 * refreshData swaps in the list and redraws all rows. onBindViewHolder fills each row with the
 * entry's image, a title, a subtitle and the point watched to, falling back to other fields when
 * the preferred ones are empty. A tap maps the holder's current position back into the list and
 * hands that entry to the public abstract onItemClick. Long presses are not handled.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.OnlineViewHistory;
import org.beltavio.wanmenuni.utils.TVUtil;

/**
 * 在线观看记录的适配器
 */
public abstract class OnlineViewHistoryAdapter extends RecyclerView.Adapter<OnlineViewHistoryAdapter.MyViewHolder> {

    private Context context;
    private List<OnlineViewHistory> onlineViewHistoryList;

    public OnlineViewHistoryAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(List<OnlineViewHistory> onlineViewHistoryList) {
        this.onlineViewHistoryList = onlineViewHistoryList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same row layout as the local history adapter, but this holder binds no
        // topic view, so that view keeps whatever the layout gives it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_view_history, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OnlineViewHistory viewHistory = onlineViewHistoryList.get(position);
        Glide.with(context)
                .load(viewHistory.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.courseImg);
        String name;
        // An empty or null course name falls back to the channel name. The part line follows the
        // same pattern: it prefers the lecture name and uses the part name only when the lecture
        // name is empty or null.
        if (TextUtils.isEmpty(viewHistory.getCourseName())) {
            name = viewHistory.getChannelName();
        } else {
            name = viewHistory.getCourseName();
        }
        TVUtil.setValue(holder.courseName, name);
        TVUtil.setValue(holder.partName, TextUtils.isEmpty(viewHistory.getLectureName()) ? viewHistory.getPartName() : viewHistory.getLectureName());
        // The progress is shown after a fixed prefix, e.g. a progress of "12:30" reads "观看至12:30".
        TVUtil.setValue(holder.timeProgress, "观看至" + viewHistory.getTimeProgress());
    }

    @Override
    public int getItemCount() {
        return onlineViewHistoryList != null ? onlineViewHistoryList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.course_img)
        ImageView courseImg;
        @Bind(R.id.tv_time_progress)
        TextView timeProgress;
        @Bind(R.id.course_name)
        TextView courseName;
        @Bind(R.id.part_name)
        TextView partName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that is detached or waiting for layout after a data change reports
                    // NO_POSITION, and the tap is then dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OnlineViewHistory viewHistory = onlineViewHistoryList.get(position);
                    onItemClick(viewHistory);
                }
            });
        }
    }

    public abstract void onItemClick(OnlineViewHistory viewHistory);
}
