/*
 * Turns a list of CCDownloadInfo records into RecyclerView rows, each with a cover image, a name,
 * a part name, a progress bar and a status label. An edit mode adds a checkbox to each row.
 * Checked state lives in checkedMap, keyed by each record's getId, so it outlasts row recycling
 * and list refreshes. The row checkbox listener, checkAll and resetCheckedMap write to it, and the
 * first two report the count through onCheckBoxClick. refreshData leaves checkedMap alone, so ids
 * of records that are gone stay in it until resetCheckedMap runs.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.CCDownloadInfo;
import org.beltavio.wanmenuni.utils.TVUtil;

public abstract class DownloadingRVAdapter extends RecyclerView.Adapter<DownloadingRVAdapter.DownloadingItemViewHolder> {

    Context context;
    List<CCDownloadInfo> downloadInfoList;

    private boolean showCheckbox = false;

    /**
     * checkAll reads this flag to decide whether its next call checks or clears every row.
     * checkAll flips it, and the row checkbox listener recomputes it.
     */
    public boolean isAllChecked = false;

    /**
     * 标记当前checkbox是否被选中
     */
    private Map<String, Boolean> checkedMap;

    public DownloadingRVAdapter(Context context) {
        this.context = context;
        checkedMap = new ArrayMap<>();
    }

    /**
     * 刷新数据
     *
     * @param downloadInfoList
     */
    public void refreshData(List<CCDownloadInfo> downloadInfoList) {
        // The list is kept by reference, not copied, so later changes the caller makes to it show
        // only after another notify.
        this.downloadInfoList = downloadInfoList;
        notifyDataSetChanged();
    }

    protected abstract void onItemClick(CCDownloadInfo courseNumberInfo);

    /**
     * 切换编辑模式
     *
     * @param needEdit 是否需要编辑
     */
    public void editMode(boolean needEdit) {
        // Rebinding every row is what shows or hides the checkbox and attaches or detaches its
        // listener in onBindViewHolder. checkedMap is kept across mode switches.
        showCheckbox = needEdit;
        notifyDataSetChanged();
    }

    protected abstract void onItemLongClick(boolean showCheckbox);


    /**
     * 选中数量变化时回调,参数为当前选中数量
     */
    protected abstract void onCheckBoxClick(int i);

    /**
     * 点击全选
     */
    public void checkAll() {
        // With no list loaded there is nothing to mark, so isAllChecked stays as it was.
        if (downloadInfoList == null) {
            return;
        }
        // Writes an explicit true or false for every current id instead of clearing the map.
        // Example: three records with isAllChecked false give three true entries and
        // onCheckBoxClick(3); the next call writes false to all three and reports 0.
        if (!isAllChecked) {
            for (CCDownloadInfo downloadInfo : downloadInfoList) {
                checkedMap.put(downloadInfo.getId(), true);
            }
            isAllChecked = true;
            onCheckBoxClick(downloadInfoList.size());
        } else {
            for (CCDownloadInfo downloadInfo : downloadInfoList) {
                checkedMap.put(downloadInfo.getId(), false);
            }
            isAllChecked = false;
            onCheckBoxClick(0);
        }
        // The map changed but the checkboxes did not; rebinding makes onBindViewHolder set each
        // box from the map.
        notifyDataSetChanged();
    }

    /**
     * 获取选中视频列表
     */
    public List<String> getCheckedTitleList() {
        // Returns the ids whose stored value is true. Ids unchecked by a row stay in the map with
        // false and are skipped. Order follows the map's iteration order, which need not match the
        // list.
        List<String> checkedIdList = new ArrayList<>(checkedMap.size());
        for (Object o : checkedMap.keySet()) {
            String downloadInfoId = o.toString();
            Boolean isChecked = checkedMap.get(downloadInfoId);
            if (isChecked) {
                checkedIdList.add(downloadInfoId);
            }
        }
        return checkedIdList;
    }

    /**
     * 获取所有视频列表
     */
    public List<String> getAllTitleList() {
        // Collects ids from the current list in list order; refreshData must have supplied a list
        // first.
        List<String> checkedIdList = new ArrayList<>();
        for (CCDownloadInfo info : downloadInfoList) {
            checkedIdList.add(info.getId());
        }
        return checkedIdList;
    }

    /**
     * Drops all checked state but does not notify, so rows already bound keep their checkbox until
     * rebound.
     */
    public void resetCheckedMap() {
        checkedMap = null;
        checkedMap = new ArrayMap<>();
        isAllChecked = false;
    }

    @Override
    public DownloadingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_downloading_item, parent, false);
        return new DownloadingItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(DownloadingItemViewHolder holder, final int position) {
        // Despite its name, title holds the record id, and that id is the key the listener writes
        // into checkedMap.
        final CCDownloadInfo downloadInfo = downloadInfoList.get(position);
        final String title = downloadInfo.getId();
        if (!showCheckbox) {
            // Removing the listener outside edit mode keeps the setChecked call below from writing
            // into checkedMap or firing onCheckBoxClick while the box is hidden.
            holder.checkbox.setOnCheckedChangeListener(null);
            holder.checkbox.setVisibility(View.GONE);
        } else { // 处理checkbox相关
            holder.checkbox.setVisibility(View.VISIBLE);
            // Setting a new listener on each bind lets it capture this row's id. A recycled
            // holder's old listener is replaced, not added to.
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    checkedMap.put(title, b);

                    // 计算当前是否全部选中
                    int i = 0;
                    Boolean isChecked;
                    // Counts true values across the whole map rather than the current list, so any
                    // checked id the map still holds is counted.
                    for (Object o : checkedMap.keySet()) {
                        isChecked = checkedMap.get(o);
                        if (isChecked) {
                            i++;
                        }
                    }
                    onCheckBoxClick(i);

                    // True only when the count equals the list size. Then checkAll's next call
                    // clears every row; one unchecked box makes it false, and checkAll's next call
                    // checks them all.
                    isAllChecked = i == downloadInfoList.size();
                }
            });
        }
        // In edit mode the listener set above is already attached. When setChecked changes the box
        // state, it fires, writes the same value back and reports the count again.
        String downloadInfoTitle = downloadInfo.getId();
        if (checkedMap.containsKey(downloadInfoTitle) && checkedMap.get(downloadInfoTitle)) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
        // 给每一个item赋值
        TVUtil.setValue(holder.courseName, downloadInfo.getCourseName());
        // 刷新download状态需要label颜色切换
        if (holder.downloadStatus != null) {
            // Colour and visibility are reset first because holders are recycled; a row last shown
            // blue or hidden would otherwise keep that look.
            holder.downloadStatus.setTextColor(context.getResources().getColor(R.color.warmGreyTwo));
            holder.downloadStatus.setVisibility(View.VISIBLE);
        }
        // The status picks the label: 200 shows the progress as a percentage, so progress 45 gives
        // 45%. Statuses 300, 100 and -404 show fixed labels, with only 300 in blue. Any other
        // status hides the label.
        if (downloadInfo.getStatus() == 200) {
            TVUtil.setValue(holder.downloadStatus, downloadInfo.getProgress() + "%");
        } else if (downloadInfo.getStatus() == 300) {
            TVUtil.setValue(holder.downloadStatus, "已暂停");
            if (holder.downloadStatus != null) {
                holder.downloadStatus.setTextColor(context.getResources().getColor(R.color.blue_20A0FF));
            }
        } else if (downloadInfo.getStatus() == 100) {
            TVUtil.setValue(holder.downloadStatus, "等待中");
        } else if (downloadInfo.getStatus() == -404) {
            TVUtil.setValue(holder.downloadStatus, "已失败");
        } else {
            holder.downloadStatus.setVisibility(View.GONE);
        }
        // The bar is set from getProgress for every status, not only for 200.
        holder.downloadingProgress.setProgress(downloadInfo.getProgress());
        TVUtil.setValue(holder.downloadPartName, downloadInfo.getPartName());
        TVUtil.setValue(holder.downloadTextProgress, downloadInfo.getProgressText());

        // Loads through the application context instead of the adapter's, and into() replaces any
        // earlier request on the recycled ImageView.
        Glide.with(OneManApplication.getApplication()).load(downloadInfo.getCourseimage()).into(holder.courseImg);
    }


    @Override
    public int getItemCount() {
        // Zero until refreshData supplies a list, so RecyclerView asks for no rows while the list
        // is null.
        return downloadInfoList == null ? 0 : downloadInfoList.size();
    }

    public class DownloadingItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.checkbox)
        CheckBox checkbox;
        @Bind(R.id.course_img)
        ImageView courseImg;
        @Bind(R.id.course_name)
        TextView courseName;
        @Bind(R.id.download_part_name)
        TextView downloadPartName;
        @Bind(R.id.downloading_progress)
        ProgressBar downloadingProgress;
        @Bind(R.id.download_status)
        TextView downloadStatus;
        @Bind(R.id.download_text_progress)
        TextView downloadTextProgress;

        public DownloadingItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A negative adapter position means the row no longer maps to data, for
                    // example during a removal, so the tap is ignored.
                    if (getAdapterPosition() < 0) {
                        return;
                    }
                    if (showCheckbox) {
                        // In edit mode a tap only toggles the box; the checked-change listener set
                        // in onBindViewHolder then updates checkedMap and the count.
                        checkbox.setChecked(!checkbox.isChecked());
                    } else {
                        final CCDownloadInfo downloadInfo = downloadInfoList.get(getAdapterPosition());
                        onItemClick(downloadInfo);
                    }
                }
            });

        }
    }


    public boolean isDownloading() {
        // An absent or empty list counts as not downloading.
        if (downloadInfoList == null || downloadInfoList.size() == 0) {
            return false;
        }
        // 只要有一项不是暂停状态即视为下载中
        for (CCDownloadInfo info : downloadInfoList) {
            if (info.getStatus() != 300) {
                return true;
            }
        }
        return false;
    }

}
