/*
 * Shows downloaded courses in a RecyclerView, with an optional selection mode. refreshData
 * supplies the list, and editMode shows or hides a checkbox on every row. Checked state lives in a
 * map keyed by course id rather than in the rows, so it survives scrolling and view recycling.
 * onBindViewHolder restores each row from that map. Subclasses hear the checked count through
 * onCheckBoxClick, and hear row taps outside edit mode through onItemClick.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.DownloadedCourse;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

public abstract class DownloadedCourseRVAdapter extends RecyclerView.Adapter<DownloadedCourseRVAdapter.DownloadedCourseHolder> {

    private boolean showCheckbox = false;
    /**
     * Records whether the last count matched the list size; checkAll reads it to decide between
     * selecting every course and clearing every course.
     */
    private boolean isAllChecked = false;
    /**
     * Maps course id to checked state. An id with no entry counts as unchecked, and unchecked ids
     * can still remain as false entries.
     */
    private Map<String, Boolean> checkedMap;
    /**
     * Stays null until refreshData is called; getItemCount then reports 0, so no row is bound.
     */
    private List<DownloadedCourse> downloadedCourseList;
    private Context context;

    public DownloadedCourseRVAdapter(Context _context) {
        context = _context;
        checkedMap = new ArrayMap<>();
    }

    /**
     * Keeps the caller's list by reference and redraws every row, because any item may have
     * changed.
     */
    public void refreshData(List<DownloadedCourse> _downloadedCourseList) {
        downloadedCourseList = _downloadedCourseList;
        notifyDataSetChanged();
    }

    @Override
    public DownloadedCourseHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_downloaded_course_item, viewGroup, false);
        return new DownloadedCourseHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadedCourseHolder downloadedCourseHolder, int i) {

        // The position comes from the RecyclerView and is within 0..getItemCount()-1, so the list
        // is non-null here.
        final DownloadedCourse downloadedCourse = downloadedCourseList.get(i);

        final String downloadedCourseId = downloadedCourse.getCourseId();

        if (!showCheckbox) {
            // The listener is removed outside edit mode, so the setChecked calls below only
            // restore state and never write to the map.
            downloadedCourseHolder.checkBox.setOnCheckedChangeListener(null);
            downloadedCourseHolder.checkBox.setVisibility(View.GONE);
        } else {
            downloadedCourseHolder.checkBox.setVisibility(View.VISIBLE);
            // A new listener, capturing this row's course id, replaces the old one before
            // setChecked runs. Without it, a recycled holder would record changes under the id of
            // the course it showed before.
            downloadedCourseHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Recounts all true entries after each change. Example: 3 courses with 1
                    // checked; checking a second gives checkedNum 2, reports 2, and isAllChecked
                    // is false. Checking the third gives 3 == size, so it becomes true.
                    checkedMap.put(downloadedCourseId, isChecked);
                    int checkedNum = 0;
                    for (Object key : checkedMap.keySet()) {
                        if (checkedMap.get(key)) checkedNum++;
                    }
                    onCheckBoxClick(checkedNum);
                    isAllChecked = checkedNum == downloadedCourseList.size();
                }
            });
        }

        // Restores the box from the map, and a course with no entry shows unchecked. With the
        // listener above attached, a changed state here also goes through onCheckBoxClick.
        if (checkedMap.containsKey(downloadedCourseId)) {
            boolean isChecked = checkedMap.get(downloadedCourseId);
            if (isChecked) {
                downloadedCourseHolder.checkBox.setChecked(true);
            } else {
                downloadedCourseHolder.checkBox.setChecked(false);
            }
        } else {
            downloadedCourseHolder.checkBox.setChecked(false);
        }


        final String courseName = downloadedCourse.getCourseName();
        TVUtil.setValue(downloadedCourseHolder.courseName, courseName);
        // Builds the count label by placing the child count between two fixed text parts.
        TVUtil.setValue(downloadedCourseHolder.videNum, "已缓存" + downloadedCourse.getChildrenCount() + "视频");

        Glide.with(context).load(downloadedCourse.getLogoUrl())
                .bitmapTransform(new RoundedCornersTransformation(context, 4, 0))
                .into(downloadedCourseHolder.courseImg);

        // A course id of "0" is shown as a compact text-only row
        if ("0".equals(downloadedCourse.getCourseId())){
            downloadedCourseHolder.videNum.setVisibility(View.GONE);
            downloadedCourseHolder.courseImg.setVisibility(View.GONE);
            downloadedCourseHolder.itemView.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.margin_64dp);
            downloadedCourseHolder.courseName.setTextColor(context.getResources().getColor(R.color.blue_20A0FF));
        } else {
            // Visibility, height and colour are set again for normal rows, because a recycled
            // holder may still carry the compact settings from an id "0" row.
            downloadedCourseHolder.videNum.setVisibility(View.VISIBLE);
            downloadedCourseHolder.courseImg.setVisibility(View.VISIBLE);
            downloadedCourseHolder.itemView.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.margin_120dp);
            downloadedCourseHolder.courseName.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before refreshData has supplied a list.
        return downloadedCourseList == null ? 0 : downloadedCourseList.size();
    }

    /**
     * Redraws all rows so the checkboxes and their listeners are added or removed. Checked entries
     * in the map are kept.
     */
    public void editMode(boolean checkboxVisible) {
        showCheckbox = checkboxVisible;
        notifyDataSetChanged();
    }

    /**
     * Returns course ids, despite the name, for entries whose value is true. Their order follows
     * the map's iteration order.
     */
    public List<String> getCheckedTitleList() {
        List<String> checkedIdList = new ArrayList<>(checkedMap.size());
        for (Object key : checkedMap.keySet()) {
            String downloadInfoId = key.toString();
            Boolean isChecked = checkedMap.get(downloadInfoId);
            if (isChecked) {
                checkedIdList.add(downloadInfoId);
            }
        }
        return checkedIdList;
    }

    public void resetCheckedMap() {
        // Starts an empty map and clears the all-checked flag. No redraw is requested, so visible
        // boxes change only when rows are next bound.
        checkedMap = null;
        checkedMap = new ArrayMap<>();
        isAllChecked = false;
    }

    /**
     * Toggles between selecting and clearing the whole list. Example: 5 courses, 2 of them
     * checked, isAllChecked false; every id is set true and onCheckBoxClick(5) is called. Calling
     * it again sets all 5 false and reports 0.
     */
    public void checkAll() {
        if (downloadedCourseList == null) return;
        if (!isAllChecked) {
            for (DownloadedCourse downloadInfo : downloadedCourseList) {
                checkedMap.put(downloadInfo.getCourseId(), true);
            }
            isAllChecked = true;
            onCheckBoxClick(downloadedCourseList.size());
        } else {
            for (DownloadedCourse downloadInfo : downloadedCourseList) {
                checkedMap.put(downloadInfo.getCourseId(), false);
            }
            isAllChecked = false;
            onCheckBoxClick(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the number of true entries in the map after each checkbox change or checkAll.
     */
    protected abstract void onCheckBoxClick(int num);

    /**
     * Called only when a row is tapped outside edit mode.
     */
    public abstract void onItemClick(DownloadedCourse downloadedCourse);

    public class DownloadedCourseHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.course_img)
        ImageView courseImg;
        @Bind(R.id.course_name)
        TextView courseName;
        @Bind(R.id.video_num)
        TextView videNum;
        @Bind(R.id.checkbox)
        CheckBox checkBox;

        public DownloadedCourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(DownloadedCourseHolder.this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap toggles the checkbox, which runs the row's listener and
                    // updates the map and the count.
                    if (showCheckbox) {
                        checkBox.setChecked(!checkBox.isChecked());
                    } else {
                        // getAdapterPosition is negative while the row has no valid position, for
                        // example after removal. The check skips the list lookup in that case.
                        if (getAdapterPosition() >= 0) {
                            onItemClick(downloadedCourseList.get(getAdapterPosition()));
                        }
                    }
                }
            });
        }

    }

}
