/*
 * Renders a month grid of Day objects in a RecyclerView, styling each cell as signed, today, valid
 * or invalid, tested in that order. setDatas must supply the list before any cell binds; it
 * adjusts flags on the Day objects, stores the list and the selectable flag, and refreshes the
 * grid. While binding a signed day, checkDay inspects the neighbouring days to mark it as a single
 * day or as the start or end of a run, which picks a rounded or flat gradient background.
 * Subclasses implement onItemClick, which cell taps invoke only when selection was enabled at
 * holder creation.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Day;

public abstract class CalendarAdapter extends
        RecyclerView.Adapter<CalendarAdapter.DayHolder> {
    /**
     * Null until setDatas runs; getItemCount reports that as zero items, so no bind can reach it
     * early.
     */
    private List<Day> days;
    private Context context;
    /**
     * Read only in the DayHolder constructor, so a change affects holders created afterwards, not
     * ones already recycling.
     */
    private boolean selectAble;

    public void setDatas(List<Day> dataList, boolean selectAble) {

        int i = 0;
        for (Day day : dataList) {
            if (i < dataList.size() / 3) {
                if(day.isValid()){
                    day.setValid(true);
                }

            } else if (i >= dataList.size() / 3 && i < dataList.size() / 2) {

                day.setSigned(true);
            }
            i++;
        }
        dataList.get(22).setSigned(true);
        // The list is kept by reference; binding and click handling index into it by adapter
        // position.
        this.days = dataList;
        this.selectAble = selectAble;
        notifyDataSetChanged();
    }

    public CalendarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.itemview_calendar_day, parent, false);
        return new DayHolder(v);
    }

    @Override
    public void onBindViewHolder(final DayHolder holder, int position) {
        // Only the day of month is shown; a Day dated the 7th shows "7".
        Day day = days.get(position);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day.getDate());
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        if (day.isSigned()) { // 已经签课

            // Appending an empty string turns the int into its decimal text.
            holder.btnDay.setText(dayOfMonth + "");
            holder.btnDay.setTextColor(day.getSignedTextColor());
            // checkDay writes the single, start or end flag onto this same Day and returns it, so
            // the branches below read the flags it just set.
            day = checkDay(days, day, position);
            // A single day gets its background on the text view; days inside a run paint rlDayBg
            // instead, so neighbouring cells join into one band: rounded left at the start,
            // rounded right at the end, flat in between.
            if (day.isSingle()) {
                holder.btnDay.setBackgroundResource(day
                        .getSignedItemBackgroundMipmap());
            } else if (day.isStart()) {
                holder.rlDayBg
                        .setBackgroundResource(R.drawable.shape_gradient_blue_radius_left);
            } else if (day.isEnd()) {
                holder.rlDayBg
                        .setBackgroundResource(R.drawable.shape_gradient_blue_radius_right);
            } else {
                holder.rlDayBg
                        .setBackgroundResource(R.drawable.shape_gradient_blue);
            }

        } else if (day.isToday()) { // 今天
            holder.btnDay.setText(dayOfMonth + "");
            holder.btnDay.setTextColor(day.getTodayTextColor());
            // Both inner backgrounds are cleared before the today background goes on the whole
            // item, since a recycled holder may still carry a signed background.
            holder.btnDay.setBackgroundResource(0);
            holder.rlDayBg.setBackgroundResource(0);
            holder.itemView.setBackgroundResource(day
                    .getTodayItemBackgroundMipmap());
        } else if (day.isValid()) { // 有效日期
            holder.btnDay.setText(dayOfMonth + "");
            holder.btnDay.setTextColor(day.getTextColor());
            holder.btnDay.setBackgroundResource(0);
            holder.rlDayBg.setBackgroundResource(0);
            holder.itemView.setBackgroundColor(day.getBackgroundColor());

        } else { // 无效日期
            // Invalid dates show no number, only the invalid colours.
            holder.btnDay.setText("");
            holder.btnDay.setTextColor(day.getTextColorNV());
            holder.rlDayBg.setBackgroundResource(0);
            holder.itemView.setBackgroundColor(day.getBackgroundColorNV());
        }
    }

    // 根据前后两天的签课状态，标记为单独、开始或结束
    private Day checkDay(List<Day> days, Day signedDay, int position) {
        // Only positions with a neighbour on both sides are classified; position 0 and the last
        // position leave the flags as they are. Example: with 9 and 13 unsigned and 10, 11, 12
        // signed, position 10 becomes start, 12 becomes end, and 11 gets none of the three, so it
        // draws the flat middle band.
        if (position > 0 && position < days.size() - 1) {
            Day yesterday = days.get(position - 1);
            Day tomorrow = days.get(position + 1);
            // Checked first, so a day with no signed neighbour is marked single rather than start
            // or end.
            if (!yesterday.isSigned() && !tomorrow.isSigned()) {
                signedDay.setSingle(true);
            } else if (signedDay.isSigned() && !yesterday.isSigned()) {
                signedDay.setStart(true);
            } else if (signedDay.isSigned() && !tomorrow.isSigned()) {
                signedDay.setEnd(true);
            }
        }
        return signedDay;
    }

    @Override
    public int getItemCount() {
        return days == null ? 0 : days.size();
    }

    /**
     * Holds the day text and the band background of one grid cell.
     */
    public class DayHolder extends RecyclerView.ViewHolder {

        TextView btnDay;
        RelativeLayout rlDayBg;

        public DayHolder(View itemView) {
            super(itemView);
            btnDay = (TextView) itemView.findViewById(R.id.textViewDay);
            rlDayBg = (RelativeLayout) itemView.findViewById(R.id.rl_day_bg);
            // The tap listener is attached only if selection was on when this holder was built.
            if (selectAble) {
                btnDay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // NO_POSITION occurs while the item is being removed or the data is
                        // changing; returning avoids indexing the list with -1.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Day day = days.get(position);
                        // Redraws the tapped cell and then notifies the subclass.
                        notifyItemChanged(position);
                        onItemClick();
                    }
                });
            }
        }
    }

    /**
     * Tap callback for subclasses; it receives neither the position nor the Day.
     */
    public abstract void onItemClick();
}
