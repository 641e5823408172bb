/*
 * Adapter over a list of strings, where each row shows the text with a delete mark beside it.
 * setList swaps in the list and redraws. Each holder's two click listeners read the row's current
 * position and pass it, together with the entry, to the abstract callbacks. The list is kept by
 * reference, so an entry removed from it shows only after a notify call.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.utils.TVUtil;

/**
 * Search history rows: the searched text and a delete mark. Subclasses decide what a tap on the
 * text (search again) and on the mark (delete the entry) do.
 */
public abstract class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private Context context;
    private List<String> list;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the reference and redraws every row; passing null empties the list.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TVUtil.setValue(holder.nameTV, list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Deletion receives the position as an int.
     */
    protected abstract void ondeleteItemClick(int number, String name);

    /**
     * A tap on the text receives the position as a decimal string, so the third row gives "2".
     */
    protected abstract void onItemClick(String number, String name);

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTV;
        ImageView deleteIV;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTV = (TextView) itemView.findViewById(R.id.tv_history_name);
            deleteIV = (ImageView) itemView.findViewById(R.id.iv_history_delete);
            nameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, so a row that has
                    // shifted since binding still reports its current index; NO_POSITION, for a
                    // row being removed or not yet laid out, drops the click.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClick(String.valueOf(position), list.get(position));
                }
            });
            deleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ondeleteItemClick(position, list.get(position));
                }
            });
        }
    }
}
