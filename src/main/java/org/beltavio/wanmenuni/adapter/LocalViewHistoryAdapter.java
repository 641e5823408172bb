/*
 * Shows a list of locally stored view-history entries in a RecyclerView and reports taps on them
 * to a subclass. A caller hands in the list through refreshData, which redraws all rows.
 * onBindViewHolder then fills each recycled row with the entry's image, course name, part name and
 * time progress. Row clicks and long clicks map the holder's current adapter position back into
 * the same list and pass that entry to the abstract onItemClick or onItemLongClick.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import org.beltavio.wanmenuni.bean.LocalViewHistory;
import org.beltavio.wanmenuni.utils.TVUtil;

/**
 * 离线观看记录的适配器
 */
public abstract class LocalViewHistoryAdapter extends RecyclerView.Adapter<LocalViewHistoryAdapter.ViewHistoryHolder> {

    private Context context;
    /**
     * Held by reference and read on every bind and click. It is null until the first refreshData,
     * and getItemCount treats null as an empty list.
     */
    private List<LocalViewHistory> viewHistoryList;

    public LocalViewHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list wholesale and asks for a full rebind rather than sending item-level change
     * events, so any list instance, including null, is accepted.
     */
    public void refreshData(List<LocalViewHistory> viewHistoryList) {
        this.viewHistoryList = viewHistoryList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_view_history, parent, false);
        return new ViewHistoryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHistoryHolder holder, int position) {
        LocalViewHistory viewHistory = viewHistoryList.get(position);
        Glide.with(context)
                .load(viewHistory.getLogoUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.courseImg);
        TVUtil.setValue(holder.courseName, viewHistory.getCourseName());
        // The topic field is always cleared, so a recycled row never shows text left over from an
        // earlier bind.
        TVUtil.setValue(holder.topicName, "");
        TVUtil.setValue(holder.partName, viewHistory.getPartName());
        TVUtil.setValue(holder.timeProgress, viewHistory.getTimeProgress());
    }

    @Override
    public int getItemCount() {
        return viewHistoryList == null ? 0 : viewHistoryList.size();
    }

    public class ViewHistoryHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.course_img)
        ImageView courseImg;
        @Bind(R.id.tv_time_progress)
        TextView timeProgress;
        @Bind(R.id.course_name)
        TextView courseName;
        @Bind(R.id.topic_name)
        TextView topicName;
        @Bind(R.id.part_name)
        TextView partName;
        public ViewHistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the holder is detached or while
                    // a layout pass is pending after a data change; the click is then ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    LocalViewHistory viewHistory = viewHistoryList.get(position);
                    onItemClick(viewHistory);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        // Returning true even when the position is gone still consumes the long
                        // press, so no ordinary click follows it.
                        return true;
                    }
                    LocalViewHistory viewHistory = viewHistoryList.get(position);
                    onItemLongClick(viewHistory);
                    return true;
                }
            });
        }
    }

    protected abstract void onItemClick(LocalViewHistory viewHistory);
    protected abstract void onItemLongClick(LocalViewHistory viewHistory);
}
