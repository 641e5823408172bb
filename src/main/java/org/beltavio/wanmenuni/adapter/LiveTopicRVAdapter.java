/*
 * Lists the schedule entries of a live channel, one row each, with the name, start date and time
 * range. refreshData replaces the entries and redraws; setHeaderChannel stores a channel that
 * makes the header block visible on the first row. Row clicks pass the adapter position to
 * onItemClick, which a subclass implements together with two header callbacks.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.live.Channel;
import org.beltavio.wanmenuni.utils.TVUtil;

public abstract class LiveTopicRVAdapter extends RecyclerView.Adapter<LiveTopicRVAdapter.MyViewHolder> {
    Context context;
    List<Channel.ScheduleEntity> topics;
    Channel headerInfoChannel;

    public void setHeaderChannel(Channel _channel) {
        // No notify call follows, so the header shows or hides at the next bind, for instance
        // after refreshData.
        headerInfoChannel = _channel;
    }

    public LiveTopicRVAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference; all rows are redrawn.
     */
    public void refreshData(List<Channel.ScheduleEntity> _topics) {
        this.topics = _topics;
        notifyDataSetChanged();
    }

    public Channel.ScheduleEntity getItemAt(int position) {
        // Returns null only when no list is set; a position outside the list goes to List.get
        // unchecked.
        return topics == null ? null : topics.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder vh = new MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_item_topic, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the first row can show the header, and only while a header channel is set; other
        // rows hide it with GONE, so it takes no space.
        if (position == 0 && headerInfoChannel != null) {
            holder.liveDetailHeader.setVisibility(View.VISIBLE);
        } else {
            holder.liveDetailHeader.setVisibility(View.GONE);
        }
        // Reads the list without a null check; the adapter has rows only once topics is set, since
        // getItemCount reports zero before that.
        Channel.ScheduleEntity schedule = topics.get(position);
        Date startDate = schedule.getStartDate();
        // A new formatter is built at each bind, giving year-month-day text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        TVUtil.setValue(holder.liveTopicName, schedule.getName());
        // With no start date, the date text is cleared so a recycled row doesn't carry it.
        if (startDate != null)
            TVUtil.setValue(holder.liveStartDate, sdf.format(startDate));
        else
            holder.liveStartDate.setText("");
        // The two times are joined with " ~ ": a start of A and an end of B shows as "A ~ B".
        TVUtil.setValue(holder.liveStartTime, schedule.getStartTime() + " ~ " + schedule.getEndTime());
    }

    @Override
    public int getItemCount() {
        // Zero rows until refreshData supplies a list.
        return topics == null ? 0 : topics.size();
    }

    protected abstract void onHeaderChannelCollectClick(View v);
    protected abstract void onHeaderChannelSharedClick();
    /**
     * Gets the result of getAdapterPosition, which can be RecyclerView.NO_POSITION (-1) when the
     * holder has no position.
     */
    protected abstract void onItemClick(int positon);

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_live_detail_item)
        RelativeLayout layoutLiveDetailItem;
        @Bind(R.id.live_detail_header)
        LinearLayout liveDetailHeader;
        @Bind(R.id.live_start_date)
        TextView liveStartDate;
        @Bind(R.id.live_start_time)
        TextView liveStartTime;
        @Bind(R.id.live_topic_name)
        TextView liveTopicName;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder, and the position is read at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
