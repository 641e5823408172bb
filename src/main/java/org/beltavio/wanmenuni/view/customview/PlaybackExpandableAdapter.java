/*
 * Abstract expandable-list adapter that shows playback topics as groups and their parts as child
 * rows, with a normal mode for choosing what to play and an edit mode for picking parts to
 * download. The constructor turns the topic list into two parallel structures, groupData and
 * childrenData, indexed by the same group position, and numbers each part in place. Row binding
 * and click handling share targetPartId (the part being played), checkedMap (part ids picked for
 * download) and the editmode flag, and after changing any of them the code calls
 * notifyDataSetChanged so rows rebind. Subclasses receive the chosen part through onPartItemClick,
 * which both row clicks and playNext invoke.
 */
package org.beltavio.wanmenuni.view.customview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.activity.WebViewActivity;
import org.beltavio.wanmenuni.bean.Part;
import org.beltavio.wanmenuni.bean.Topic;
import org.beltavio.wanmenuni.bean.live.Playback;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.service.ConfigSettings;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.ParamsUtil;
import org.beltavio.wanmenuni.utils.TVUtil;

public abstract class PlaybackExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * The two theme constants are compared against colorTheme in both view builders; any other
     * value leaves the text colors that the layouts define.
     */
    public static final int COLOR_THEME_GRAY = 1001;//默认主题颜色：浅灰
    public static final int COLOR_THEME_WHITE = 1002;//主题颜色：白色
    /**
     * Holds one list per group, in the same order as groupData, so childrenData.get(g) holds the
     * parts of groupData.get(g); both stay null when the constructor gets a null or empty topic
     * list.
     */
    public List<List<Playback.TopicsEntity.PartsEntity>> childrenData;  //listview所有子item
    public List<Topic> groupData;  //listview所有group  主题集合
    /**
     * Compared with part ids to highlight the playing row, to ignore a repeated click on it, and
     * as the starting point for playNext; a null value matches no part.
     */
    public String targetPartId;  //播放的视频的ptId
    /**
     * 选中的 partItem多选
     */
    private Map<String, Boolean> checkedMap;
    private boolean editmode;
    private LayoutInflater inflater;
    private Context context;
    private int colorTheme = COLOR_THEME_GRAY;

    /**
     * Sets context and inflater before building the data lists; the other constructor builds the
     * lists first, which works because refactorDataList uses neither field.
     */
    public PlaybackExpandableAdapter(List<Playback.TopicsEntity> topics, Context context) {
        this.editmode = false;
        this.context = context;
        this.checkedMap = new ArrayMap<>();
        this.inflater = LayoutInflater.from(this.context);
        refactorDataList(topics);
    }


    public PlaybackExpandableAdapter(Playback bean, Context context) {
        this.editmode = false;
        refactorDataList(bean.getTopics());
        this.context = context;
        this.checkedMap = new ArrayMap<>();
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Only sets the flag; callers must refresh the list, for example with notifyDataSetChanged,
     * for rows to switch between the checkbox layout and the play layout.
     */
    public void editMode(boolean on) {
        this.editmode = on;
    }

    public void colorTheme(int colorTheme) {
        this.colorTheme = colorTheme;
    }

    /**
     * Set by selectAll and reset by clearAndUpdate; unchecking a single row leaves it true, so the
     * next selectAll call then clears the whole map instead of selecting everything.
     */
    public boolean isCheckedAll = false;

    /**
     * Works as a toggle: one call marks every part whose actions allow download, the next call
     * clears the map. Parts that are already downloaded or downloading are marked here too, but
     * getCheckedParts leaves them out later.
     */
    public void selectAll() {
        if (isCheckedAll) {
            checkedMap.clear();
            isCheckedAll = false;
        } else {
            for (List<Playback.TopicsEntity.PartsEntity> parts : childrenData) {
                for (Playback.TopicsEntity.PartsEntity part : parts) {
                    if (part.getActions().isDownload()) {
                        checkedMap.put(part.getId(), true);
                    }
                }
            }
            isCheckedAll = true;
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的可下载的视频List
     *
     * @return List
     */
    public List<Playback.TopicsEntity.PartsEntity> getCheckedParts() {
        List<Playback.TopicsEntity.PartsEntity> partList = new ArrayList<>();
        // For each checked id, scans every part in every group and keeps the matches whose
        // download status is -1, the status on which rows keep the checkbox enabled; ids with
        // status 100, 200, 300 or 400 are skipped even if they are still in the map.
        Iterator<String> partIter = checkedMap.keySet().iterator();
        while (partIter.hasNext()) {
            String key = partIter.next();
            for (List<Playback.TopicsEntity.PartsEntity> parts : childrenData) {
                for (Playback.TopicsEntity.PartsEntity part : parts) {
                    if (key.equals(part.getId())) {
                        if (getDownloadStatus(key) == -1) {
                            partList.add(part);
                        }
                    }
                }
            }
        }
        return partList;
    }

    /**
     * 重构课程Bean
     * 将主题列表重构成一个树形结构的部件目录
     */
    private void refactorDataList(List<Playback.TopicsEntity> topicNestPartList) {
        // On null or empty input the method returns before any assignment, so groupData and
        // childrenData keep their previous values, which are null at construction; getGroupCount
        // and getChildrenCount treat null as zero.
        if (null == topicNestPartList || topicNestPartList.size() == 0) return;
        List<Topic> parentList = new ArrayList<>();
        List<List<Playback.TopicsEntity.PartsEntity>> sencondList = new ArrayList<>();
        //课程的部件所处的主题编号从1开始计数
        int topicNumIncrease = 1;
        for (Playback.TopicsEntity topicNestPart : topicNestPartList) {
            Topic topic = new Topic();
            topic.setName(topicNestPart.getName());
            parentList.add(topic);
            // Restarts at 1 for each topic, so order is the position within its topic, not across
            // the course.
            int partNumIncrease = 1;
            for (Playback.TopicsEntity.PartsEntity part : topicNestPart.getParts()) {
                part.setTopicNum("第" + topicNumIncrease + "讲");
                //主题的序列号
                part.setTopicNo(topicNumIncrease);
                //部件的序列号
                part.setOrder(partNumIncrease++);
            }
            // Stores the topic's own part list rather than a copy, so the numbered parts are the
            // same objects the caller passed in.
            sencondList.add(topicNestPart.getParts());
            ++topicNumIncrease;
        }
        this.groupData = parentList;
        this.childrenData = sencondList;
    }

    /**
     * 清空勾选的 数据，并做延迟以刷新列表
     */
    public void clearAndUpdate() {
        checkedMap.clear();
        isCheckedAll = false;
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread; the map is cleared at once and only the redraw
        // waits 300 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 300);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup
            parent) {
        // convertView is ignored and a fresh row is inflated on each bind, so no listener or
        // visibility left over from an earlier part carries into this row.
        View view = inflater.inflate(R.layout.item_part, parent, false);
        final Playback.TopicsEntity.PartsEntity part = childrenData.get(groupPosition).get(childPosition);
        TextView partNameTV = (TextView) view.findViewById(R.id.part_name);
        final ImageView iconState = (ImageView) view.findViewById(R.id.icon_part_status);
        final TextView alreadyDown = (TextView) view.findViewById(R.id.tv_already_downloaded);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        final TextView tvExercises = (TextView) view.findViewById(R.id.tv_exercises);
        setOnItemClick(view, part, checkBox, groupPosition);
        if (editmode) {

            // A part without a play URL counts as locked, and the status icon stays visible for
            // it.
            boolean locked = TextUtils.isEmpty(part.getPlayUrl());
            if (!locked) {
                iconState.setVisibility(View.GONE);
            } else {
                iconState.setVisibility(View.VISIBLE);
            }

            checkBox.setVisibility(View.VISIBLE);
            tvExercises.setVisibility(View.GONE);
            // The checked state is restored before the change listener is attached below; the
            // freshly inflated box has no listener yet, so this restore does not write back into
            // checkedMap.
            if (checkedMap.containsKey(part.getId())) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // Status 400 shows the downloaded label, and 100, 200 or 300 shows the downloading
            // label; in both cases the checkbox is hidden and disabled. Any other value, such as
            // -1, leaves the row selectable.
            int downloadStatus = getDownloadStatus(part.getId());
            if (downloadStatus == 400) {
                TVUtil.setValue(alreadyDown, "已下载");
                alreadyDown.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                checkBox.setEnabled(false);
            } else if (downloadStatus == 200 || downloadStatus == 100 || downloadStatus == 300) {
                TVUtil.setValue(alreadyDown, "下载中");
                alreadyDown.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                checkBox.setEnabled(false);
            } else {
                alreadyDown.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setEnabled(true);
                // Keeps checkedMap in step with the box, whether the box is tapped directly or
                // toggled by the row click in setOnItemClick.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            checkedMap.put(part.getId(), true);
                        } else {
                            checkedMap.remove(part.getId());
                        }
                    }
                });
                // Parts whose actions forbid download get no checkbox; the status icon is shown
                // instead, sized 16 dp square and disabled.
                if (part.getActions().isDownload()) {
                    iconState.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    iconState.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.GONE);
                    iconState.getLayoutParams().height = ParamsUtil.dpToPx(OneManApplication
                            .getApplication(), 16);
                    iconState.getLayoutParams().width = iconState.getLayoutParams().height;
                    iconState.setEnabled(false);
                }
            }
        } else {
            alreadyDown.setVisibility(View.GONE);
            iconState.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            // The exercises link appears only when the part has a topic.
            tvExercises.setVisibility(part.isHasTopic() ? View.VISIBLE : View.GONE);
            tvExercises.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a logged-in user the click opens the login screen; with one, the
                    // exercise page opens only if the part's actions allow watching, and otherwise
                    // nothing happens.
                    if (OneManApplication.getApplication().isLogin() && OneManApplication.getApplication
                            ().getCurrentUser() != null) {
                        if (part.getActions().isWatch()) {
                            WebViewActivity.openThisActivity(context, "https://www.learning-site.example/exam/exercise/" + part
                                    .getId(), "习题");
                        }
                    } else {
                        PassWordLoginActivtiy.openThisActivity(context);
                    }
                }
            });
            // Uses the same status codes as edit mode, but here the status label takes the place
            // of the status icon.
            int downloadStatus = getDownloadStatus(part.getId());
            if (downloadStatus == 400) {
                alreadyDown.setVisibility(View.VISIBLE);
                iconState.setVisibility(View.GONE);
                TVUtil.setValue(alreadyDown, "已下载");
                alreadyDown.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                checkBox.setEnabled(false);
            } else if (downloadStatus == 200 || downloadStatus == 100 || downloadStatus == 300) {
                alreadyDown.setVisibility(View.VISIBLE);
                iconState.setVisibility(View.GONE);
                TVUtil.setValue(alreadyDown, "下载中");
                alreadyDown.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                checkBox.setEnabled(false);
            } else {
                alreadyDown.setVisibility(View.GONE);
                iconState.setVisibility(View.VISIBLE);
            }
            // Overrides the icon visibility set above, so in this mode the icon is shown exactly
            // when the play URL is empty, whatever the download status.
            boolean locked = TextUtils.isEmpty(part.getPlayUrl());
            if (!locked) {
                iconState.setVisibility(View.GONE);
            } else {
                iconState.setVisibility(View.VISIBLE);
            }

            // Highlights the row only when it is playable and is the current target. Other rows
            // take the theme's text color, and a colorTheme other than the two constants leaves
            // the part name in the layout's color.
            if (!TextUtils.isEmpty(part.getPlayUrl()) && part.getId().equals(targetPartId)) {
                tvExercises.setSelected(true);
                tvExercises.setTextColor(context.getResources().getColor(R.color.blue_2ca2fc));
                partNameTV.setTextColor(context.getResources().getColor(R.color.blue_03A9F4));
            } else {
                tvExercises.setSelected(false);
                tvExercises.setTextColor(context.getResources().getColor(R.color.gray_212F3C_alpha_54));
                if (COLOR_THEME_WHITE == colorTheme) {
                    partNameTV.setTextColor(context.getResources().getColor(R.color.white_255_alpha_80));
                } else if (COLOR_THEME_GRAY == colorTheme) {
                    partNameTV.setTextColor(context.getResources().getColor(R.color.gray_212F3C_alpha_54));
                }
            }

        }
        // The row number is the 1-based group and child position: group 0, child 2 gives "1.3"
        // followed by the part name.
        TVUtil.setValue(partNameTV, (groupPosition + 1) + "." + (childPosition + 1) + "    " + part.getName());
        return view;
    }

    private void setOnItemClick(View childItemView, final Playback.TopicsEntity.PartsEntity part, final CheckBox
            checkBox, final int groupPosition) {
        childItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode only rows with status -1 toggle. The toggle fires the checkbox
                // listener, and that listener updates checkedMap.
                if (editmode) {
                    if (getDownloadStatus(part.getId()) == -1)
                        checkBox.setChecked(!checkBox.isChecked());
                } else {
                    // A click is ignored only when the part is playable and is already the target;
                    // unplayable parts always pass, so clicking one again still reaches
                    // onPartItemClick.
                    if (TextUtils.isEmpty(part.getPlayUrl()) || !part.getId().equals(targetPartId)) {
                        // The group's topic and a Part copy holding id, name and hls go into
                        // TempArrayMap before the callback, so they are already stored when
                        // onPartItemClick runs.
                        Topic topic = groupData.get(groupPosition);
                        TempArrayMap.getInstance().putTopic(topic);
                        Part part1 = new Part();
                        part1.setId(part.getId());
                        part1.setName(part.getName());
                        part1.setHls(part.getHls());
                        TempArrayMap.getInstance().putPart(part1);
                        targetPartId = part.getId();//再次点击同一部件时不再进入播放器
                        notifyDataSetChanged();
                        onPartItemClick(part);
                    }
                }
            }
        });
    }

    /**
     * 自动播放下一节
     */
    public void playNext() {
        // Does nothing unless auto play is enabled in ConfigSettings.
        boolean autoPlay = ConfigSettings.getInstance().isAutoPlay();
        if (autoPlay) {
            Playback.TopicsEntity.PartsEntity nextPart = null;
            // Finds targetPartId in any group. The next part is the following child in the same
            // group, or the first child of the next group when the target is last in its group.
            // With group sizes 3 and 2 and the target at group 0, child 2, nextPart becomes group
            // 1, child 0. A target at the end of the last group, or one followed by an empty
            // group, leaves nextPart null and nothing plays.
            for (int i = 0; i < childrenData.size(); i++) {
                List<Playback.TopicsEntity.PartsEntity> parts = childrenData.get(i);
                for (int j = 0; j < parts.size(); j++) {
                    if (!TextUtils.isEmpty(targetPartId) && targetPartId.equals(parts.get(j).getId())) {
                        if (j == parts.size() - 1) {
                            if (i < childrenData.size() - 1 && !childrenData.get(i + 1).isEmpty()) {
                                nextPart = childrenData.get(i + 1).get(0);
                            }
                        } else {
                            nextPart = parts.get(j + 1);
                        }
                    }
                }
            }

            // Sets targetPartId and calls onPartItemClick without writing to TempArrayMap, and
            // refreshes the list only after the callback.
            if (nextPart != null) {
                //选中下一个id 在点击item时 播放下一个
                targetPartId = nextPart.getId();
                CommonUI.getInstance().showLongToast("自动播放下一节");
                onPartItemClick(nextPart);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Null childrenData yields zero; otherwise groupPosition must be below the group count.
        if (groupPosition < 0 || childrenData == null) {
            return 0;
        } else {
            return childrenData.get(groupPosition).size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupData == null ? 0 : groupData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        //复用标记为0的布局
        if (convertView != null && ((int) convertView.getTag()) == 0) {
            view = convertView;
        } else {
            view = inflater.inflate(R.layout.adapter_topic_nest_part, parent, false);
            view.setTag(0);
        }
        Topic topic = groupData.get(groupPosition);

        TextView topicNameTV = (TextView) view.findViewById(R.id.topic_name);
        TextView topicNumTV = (TextView) view.findViewById(R.id.topic_num);

        // Header text is white for the white theme and translucent gray for the gray theme.
        if (COLOR_THEME_WHITE == colorTheme) {
            topicNameTV.setTextColor(Color.WHITE);
            topicNumTV.setTextColor(Color.WHITE);
        } else if (COLOR_THEME_GRAY == colorTheme) {
            topicNameTV.setTextColor(context.getResources().getColor(R.color.gray_212F3C_alpha_87));
            topicNumTV.setTextColor(context.getResources().getColor(R.color.gray_212F3C_alpha_87));
        }
        TVUtil.setValue(topicNameTV, topic.getName());
        TVUtil.setValue(topicNumTV, "第" + (groupPosition + 1) + "讲    ");
        // Expands the group on every bind, so a group the user has collapsed opens again the next
        // time its header is bound; the cast requires the parent to be an ExpandableListView.
        ExpandableListView expandableListView = (ExpandableListView) parent;
        expandableListView.expandGroup(groupPosition);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Receives the selected part after targetPartId has been updated, from both row clicks and
     * playNext.
     */
    protected abstract void onPartItemClick(Playback.TopicsEntity.PartsEntity part);

    /**
     * 获取下载状态
     */
    private int getDownloadStatus(String playUrl) {
        return VideoLocalManger.getInstance().isDowning(playUrl);
    }
}
