/*
 * Flattens two LiveChannel lists into one list of rows with four view types. All positions are
 * derived afresh from the two list sizes: liveRows gives the size of the live section,
 * getItemViewType and getItemCount build on it, and getLive and getLivePlayBack map a row back to
 * a list index. setData stores both lists without notifying, so the caller has to trigger a
 * redraw. The click callback is handed to each channel holder when the holder is created.
 */
package org.beltavio.wanmenuni.adapter.live;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.live.holder.LiveChannelHolder;
import org.beltavio.wanmenuni.adapter.live.holder.LiveChannelPlaybackHolder;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.utils.ListHelper;

/**
 * Live tab list: a "Live" header, the live channels, then a "Playback" header and the playbacks. A header shows
 * only when its list has items. Item clicks go to the callback with type 1 (live) or 2 (playback)
 * and the adapter position, which getLive / getLivePlayBack turn back into the channel.
 */
public class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both header types are drawn by the one HeaderHolder class and told apart by getItemViewType
     * when bound.
     */
    private static final int TYPE_LIVE_HEADER = 0;
    private static final int TYPE_LIVE = 1;
    private static final int TYPE_PLAYBACK_HEADER = 2;
    private static final int TYPE_PLAYBACK = 3;

    private Activity activity;
    private List<LiveChannel> lives;
    private List<LiveChannel> playbacks;
    private onItemCallBack itemCallBack;

    public interface onItemCallBack {
        void onItemClick(int type, int position);
    }

    public RvAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setClick(onItemCallBack callBack) {
        this.itemCallBack = callBack;
    }

    /**
     * Only stores the references; the rows change on screen only after a notify call.
     */
    public void setData(List<LiveChannel> lives, List<LiveChannel> playbacks) {
        this.lives = lives;
        this.playbacks = playbacks;
    }

    /**
     * Rows taken by the live section: its header plus its channels, or none when it is empty.
     */
    private int liveRows() {
        int size = ListHelper.getListSize(lives);
        return size > 0 ? size + 1 : 0;
    }

    public LiveChannel getLive(int position) {
        // Row 0 is the live header, so row 1 maps to lives index 0; a row outside the list gives
        // null.
        int index = position - 1;
        return index >= 0 && ListHelper.isInList(lives, index) ? lives.get(index) : null;
    }

    public LiveChannel getLivePlayBack(int position) {
        // With 3 lives, liveRows is 4 (rows 0 to 3) and the playback header sits at row 4, so row
        // 5 maps to index 5 - 4 - 1 = 0.
        int index = position - liveRows() - 1;
        return index >= 0 && ListHelper.isInList(playbacks, index) ? playbacks.get(index) : null;
    }

    @Override
    public int getItemViewType(int position) {
        int liveRows = liveRows();
        // With no lives, liveRows is 0, so this branch is skipped and row 0 becomes the playback
        // header.
        if (position < liveRows) {
            return position == 0 ? TYPE_LIVE_HEADER : TYPE_LIVE;
        }
        return position == liveRows ? TYPE_PLAYBACK_HEADER : TYPE_PLAYBACK;
    }

    @Override
    public int getItemCount() {
        int size = ListHelper.getListSize(playbacks);
        // With 3 lives and 2 playbacks this gives 4 + 3 = 7 rows; with both lists empty it gives
        // 0.
        return liveRows() + (size > 0 ? size + 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_LIVE) {
            // The callback is passed at creation, so a later setClick call reaches only holders
            // created after it.
            return new LiveChannelHolder(inflater.inflate(R.layout.adapter_item_live_home, parent, false), itemCallBack);
        } else if (viewType == TYPE_PLAYBACK) {
            return new LiveChannelPlaybackHolder(inflater.inflate(R.layout.adapter_item_live_play_back, parent, false), itemCallBack);
        }
        // Both header types inflate the same section layout.
        return new HeaderHolder(inflater.inflate(R.layout.item_live_section, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveChannelHolder) {
            LiveChannelHolder.setData(activity, (LiveChannelHolder) holder, getLive(position));
        } else if (holder instanceof LiveChannelPlaybackHolder) {
            LiveChannelPlaybackHolder.setData((LiveChannelPlaybackHolder) holder, getLivePlayBack(position));
        } else {
            // The header's text is picked by its view type at bind time, since both headers share
            // one holder class.
            boolean live = getItemViewType(position) == TYPE_LIVE_HEADER;
            ((HeaderHolder) holder).titleTV.setText(live ? "直播" : "回放");
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView titleTV;

        HeaderHolder(View itemView) {
            super(itemView);
            titleTV = (TextView) itemView.findViewById(R.id.tv_live_section_title);
        }
    }
}
