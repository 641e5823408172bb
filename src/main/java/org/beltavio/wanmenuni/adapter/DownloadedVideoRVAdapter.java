/*
 * Lists downloaded video parts with the same selection scheme as the course list: a map from
 * download id to checked state drives the checkboxes, and subclasses get the checked count and row
 * taps. It also handles automatic advance. defaultDownloadInfo marks the current part, and
 * playNext moves it to the following list entry and plays that part through onItemClick.
 * refreshData must supply the list before rows are bound or playNext advances.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.CCDownloadInfo;
import org.beltavio.wanmenuni.service.ConfigSettings;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.TVUtil;

public abstract class DownloadedVideoRVAdapter extends RecyclerView.Adapter<DownloadedVideoRVAdapter.DownloadedItemViewHolder> {

    /**
     * The part that playNext treats as currently playing. Callers set it; playNext replaces it
     * with the part it advances to.
     */
    public CCDownloadInfo defaultDownloadInfo;
    private boolean showCheckbox = false;
    private boolean isAllChecked = false;
    private Map<String, Boolean> checkedMap;
    private List<CCDownloadInfo> downloadInfoList;
    private Context context;

    public DownloadedVideoRVAdapter(Context _context) {
        context = _context;
        checkedMap = new ArrayMap<>();
    }

    public void refreshData(List<CCDownloadInfo> _downloadInfoList) {
        downloadInfoList = _downloadInfoList;
        notifyDataSetChanged();
    }

    /**
     * Expects the list and defaultDownloadInfo to be set when auto-play is on. Example: list [a,
     * b, c] with b current gives next part c; it shows a toast, makes c current and calls
     * onItemClick(c). With c current it returns at the last index.
     */
    public void playNext(){
        // Nothing advances while in edit mode or when the auto-play setting is off.
        if (showCheckbox) return;
        boolean isAuto = ConfigSettings.getInstance().isAutoPlay();
        if (!isAuto) {
            return;
        }
        CCDownloadInfo nextPart = null;
        for (int i = 0; i < downloadInfoList.size(); i++) {
            CCDownloadInfo parts = downloadInfoList.get(i);
            // Items are matched by id, not by object identity.
            if (defaultDownloadInfo.getId().equals(parts.getId())) {
                if (i == downloadInfoList.size()-1){
                    return;
                }
                nextPart = downloadInfoList.get(i + 1);
                break;
            }
        }

        // nextPart stays null when the current id is not in the list, so nothing plays.
        if (nextPart != null) {
            CommonUI.getInstance().showLongToast("自动播放下一节");
            defaultDownloadInfo = nextPart;
            onItemClick(nextPart);
        }


    }

    /**
     * Redraws all rows to add or remove the checkboxes. Entries in the checked map are kept.
     */
    public void editMode(boolean checkboxVisible) {
        showCheckbox = checkboxVisible;
        notifyDataSetChanged();
    }

    /**
     * Selects every part when the flag is false and reports the list size. Otherwise it clears
     * them all and reports 0. The map keys are the download ids.
     */
    public void checkAll() {
        if (downloadInfoList == null) return;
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
        notifyDataSetChanged();
    }

    /**
     * Returns download ids whose entry is true, in map iteration order.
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
        // Starts an empty map and clears the flag without a redraw, so the boxes on screen update
        // on their next bind.
        checkedMap = null;
        checkedMap = new ArrayMap<>();
        isAllChecked = false;
    }

    @Override
    public DownloadedItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_downloaded_item, viewGroup, false);
        return new DownloadedItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadedVideoRVAdapter.DownloadedItemViewHolder downloadedItemViewHolder, int i) {

        final CCDownloadInfo ccDownloadInfo = downloadInfoList.get(i);

        final String title = ccDownloadInfo.getId();

        // The listener is removed outside edit mode, so restoring checked state below writes
        // nothing to the map.
        if (!showCheckbox) {
            downloadedItemViewHolder.checkBox.setOnCheckedChangeListener(null);
            downloadedItemViewHolder.checkBox.setVisibility(View.GONE);
        } else {
            downloadedItemViewHolder.checkBox.setVisibility(View.VISIBLE);
            // The listener is replaced before setChecked so that a recycled holder records changes
            // under this row's id, not a previous one.
            downloadedItemViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Recounts all true entries. Example: 4 parts with 3 checked; checking the
                    // last gives 4 and sets isAllChecked true.
                    checkedMap.put(title, isChecked);
                    int checkedNum = 0;
                    for (Object key : checkedMap.keySet()) {
                        if (checkedMap.get(key)) checkedNum++;
                    }
                    onCheckBoxClick(checkedNum);
                    isAllChecked = checkedNum == downloadInfoList.size();
                }
            });
        }

        final String downloadInfoTitle = ccDownloadInfo.getId();

        // A part with no map entry shows unchecked.
        if (checkedMap.containsKey(downloadInfoTitle)) {
            boolean isChecked = checkedMap.get(downloadInfoTitle);
            if (isChecked) {
                downloadedItemViewHolder.checkBox.setChecked(true);
            } else {
                downloadedItemViewHolder.checkBox.setChecked(false);
            }
        } else {
            downloadedItemViewHolder.checkBox.setChecked(false);
        }

        TVUtil.setValue(downloadedItemViewHolder.topicName, ccDownloadInfo.getTopicName());
        TVUtil.setValue(downloadedItemViewHolder.partName, ccDownloadInfo.getPartName());
        TVUtil.setValue(downloadedItemViewHolder.definition, ccDownloadInfo.getDefinitionText());
        TVUtil.setValue(downloadedItemViewHolder.fileSize, ccDownloadInfo.getFileSizeText());

    }

    @Override
    public int getItemCount() {
        // Reports 0 rows until refreshData supplies a list.
        return downloadInfoList == null ? 0 : downloadInfoList.size();
    }

    /**
     * Receives the number of true entries after each change.
     */
    protected abstract void onCheckBoxClick(int num);

    protected abstract void onItemLongClick(boolean visible);

    /**
     * Called from a row tap outside edit mode and from playNext.
     */
    protected abstract void onItemClick(CCDownloadInfo ccDownloadInfo);

    public class DownloadedItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_bg)
        RelativeLayout rlBg;
        @Bind(R.id.topic_name)
        TextView topicName;
        @Bind(R.id.part_name)
        TextView partName;
        @Bind(R.id.definition)
        TextView definition;
        @Bind(R.id.file_size)
        TextView fileSize;
        @Bind(R.id.checkbox)
        CheckBox checkBox;

        public DownloadedItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(DownloadedItemViewHolder.this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap only toggles the checkbox, and its listener updates the
                    // map and the count.
                    if (showCheckbox) {
                        checkBox.setChecked(!checkBox.isChecked());
                    } else if (getAdapterPosition() >= 0) {
                        CCDownloadInfo ccDownloadInfo = downloadInfoList.get(getAdapterPosition());
                        onItemClick(ccDownloadInfo);
                    }
                }
            });
        }
    }

}
