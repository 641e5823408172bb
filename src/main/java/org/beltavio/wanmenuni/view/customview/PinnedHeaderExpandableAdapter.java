/*
 * An expandable-list adapter that shows topics as group headers with their parts as child rows. It
 * tracks the part being played in targetPartId and collects part ids checked for batch download.
 * The constructor builds the index-aligned lists groupData and childrenData, numbers each topic's
 * parts, and registers the first topic with TempArrayMap. In normal mode, tapping a watchable part
 * stores its topic and part in TempArrayMap, moves targetPartId and calls the subclass hook
 * onPartItemClick; playNext advances the same way. In edit mode rows show checkboxes whose state
 * lives in checkedMap and is read back through getCheckedParts, and each row's download state
 * comes from VideoLocalManger.
 */
package org.beltavio.wanmenuni.view.customview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.activity.WebViewActivity;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Part;
import org.beltavio.wanmenuni.bean.Topic;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.service.ConfigSettings;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.ParamsUtil;
import org.beltavio.wanmenuni.utils.TVUtil;

/**
 * 适配器既有分组也有子项
 */
public abstract class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter {
    private String availableTopicId;
    /**
     * Id of the part highlighted as current. It starts as the first part of the first topic and is
     * changed by item clicks and playNext. getGroupView treats an empty value as the
     * layout_xuanchuan entry being selected.
     */
    public String targetPartId;
    private Course mcourse;
    /**
     * childrenData.get(i) holds the parts of groupData.get(i). Both lists stay null when the
     * constructor gets a null or empty list, and getGroupCount and getChildrenCount then report
     * zero.
     */
    public List<Topic> groupData;    // 组列表数据

    public List<List<Part>> childrenData;   // 子条目列表数据
    private LayoutInflater inflater;
    private Context context;
    /**
     * Part ids checked for download in edit mode. Only the keys are read, and every put stores
     * true.
     */
    private Map<String, Boolean> checkedMap;
    private boolean editMode;
    /**
     * Toggled by selectAll and reset by clearAndUpdate.
     */
    public boolean isCheckedAll = false;
    /**
     * 白色
     */
    public static final int COLOR_THEME_WHITE = 1002;
    /**
     * 灰色
     */
    public static final int COLOR_THEME_GRAY = 1001;
    /**
     * Picks text colors for rows and headers. A value other than the two constants leaves the
     * colors from the inflated layout.
     */
    private int colorTheme = COLOR_THEME_GRAY;

    /**
     * refactorDataList runs before context and inflater are assigned; it uses neither of them,
     * only TempArrayMap.
     */
    public PinnedHeaderExpandableAdapter(Course course, List<Topic> topicNestPartList, Context context) {
        this.editMode = false;
        refactorDataList(topicNestPartList);
        this.mcourse = course;
        this.context = context;
        this.checkedMap = new HashMap<>();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only sets the flag, so rows change when the list next rebinds, for example after
     * notifyDataSetChanged.
     */
    public void editMode(boolean show) {
        editMode = show;
    }

    public void colorTheme(int color) {
        colorTheme = color;
    }

    /**
     * Acts as a toggle. Example: with parts A (download allowed) and B (not allowed), the first
     * call checks only A and sets isCheckedAll, and the next call empties the map.
     */
    public void selectAll() {
        if (isCheckedAll) {
            checkedMap.clear();
            isCheckedAll = false;
        } else {
            for (List<Part> parts : childrenData) {
                for (Part part : parts) {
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
     * For each checked id, scans every part and keeps those whose download status is still -1. The
     * result follows HashMap key order, not list order.
     */
    public List<Part> getCheckedParts() {
        List<Part> partList = new ArrayList<>();
        Iterator<String> it = checkedMap.keySet().iterator();
        while (it.hasNext()) {
            String partId = it.next();
            for (List<Part> parts : childrenData
                    ) {
                for (Part part : parts
                        ) {
                    if (partId == part.getId() && getDownloadStatus(partId) == -1) {
                        partList.add(part);
                    }
                }
            }
        }
        return partList;
    }

    /**
     * The refresh is posted 300 ms later on a Handler bound to the calling thread's Looper, so
     * this must be called on a thread that has one, such as the main thread.
     */
    public void clearAndUpdate() {
        checkedMap.clear();
        isCheckedAll = false;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 300);
    }

    /**
     * 重新组织父子类，方便操作
     */
    private void refactorDataList(List<Topic> topicNestPartList) {
        // Returning here leaves groupData and childrenData null, so the adapter shows no groups.
        if (topicNestPartList == null || topicNestPartList.size() == 0) {
            return;
        }

        List<Topic> topicList = new ArrayList<>();
        List<List<Part>> partsList = new ArrayList<>();
        // i is the 1-based lecture number, written into each part as the label "第i讲" and as
        // topicNo. For example, the third topic's parts get topicNo 3.
        int i = 1;
        for (Topic topicNestPart : topicNestPartList) {
            // Groups get new Topic objects holding only id and name, while the Part objects are
            // shared with the caller's list and changed in place.
            Topic topic = new Topic();

            topic.setId(String.valueOf(topicNestPart.getId()));
            topic.setName(topicNestPart.getName());

            topicList.add(topic);
            for (Part part : topicNestPart.getParts()) {
                part.setTopicNum("第" + i + "讲");
                part.setTopicNo(i);
            }
            partsList.add(topicNestPart.getParts());
            i++;
        }
        this.groupData = topicList;
        this.childrenData = partsList;

        // Makes the first part of the first topic the current target, so the first topic must
        // contain at least one part.
        availableTopicId = groupData.get(0).getId();
        targetPartId = childrenData.get(0).get(0).getId();


        if (groupData.size() > 0) {
            // 进入课程时默认选中第1讲的第1课
            TempArrayMap.getInstance().putTopic(groupData.get(0));
        }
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
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView, so checkbox listeners never carry
        // over from recycled rows.
        View view = inflater.inflate(R.layout.item_part, parent, false);

        final Part part = childrenData.get(groupPosition).get(childPosition);
        TextView partNameTV = (TextView) view.findViewById(R.id.part_name);
        ImageView iconState = ((ImageView) view.findViewById(R.id.icon_part_status));
        TextView alreadyDown = (TextView) view.findViewById(R.id.tv_already_downloaded);
        final CheckBox checkBox = ((CheckBox) view.findViewById(R.id.checkbox));
        TextView tvExercises = (TextView) view.findViewById(R.id.tv_exercises);

        // The row click is bound for both modes; in edit mode it flips the checkbox, which fires
        // the listener set below. The checked state is restored before that listener is attached,
        // so restoring it does not write to checkedMap.
        setOnItemClick(view, part, groupPosition, checkBox);
        if (editMode) {
            iconState.setVisibility(View.GONE);
            tvExercises.setVisibility(View.GONE);
            if (checkedMap.containsKey(part.getId())) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // Status 400 shows "downloaded" and statuses 100, 200 and 300 show "downloading",
            // hiding the checkbox. Any other status leaves the part selectable.
            final int downloadStatus = getDownloadStatus(part.getId());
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
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking a part whose actions forbid download removes its id instead, so
                        // checkedMap gets only downloadable ids from this listener.
                        if (isChecked && part.getActions().isDownload()) {
                            checkedMap.put(part.getId(), true);
                        } else {
                            checkedMap.remove(part.getId());
                        }
                    }
                });
                // A part that cannot be downloaded shows a 16dp status icon in place of the
                // checkbox.
                if (part.getActions().isDownload()) {
                    iconState.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    iconState.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.GONE);
                    iconState.getLayoutParams().height = ParamsUtil.dpToPx(OneManApplication.getApplication(), 16);
                    iconState.getLayoutParams().width = iconState.getLayoutParams().height;
                    iconState.setEnabled(false);
                }
            }
        } else {
            alreadyDown.setVisibility(View.GONE);
            iconState.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            tvExercises.setVisibility(part.isHasTopic() ? View.VISIBLE : View.GONE);

            tvExercises.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exercises need a logged-in user whose current user is loaded; otherwise the
                    // password login screen opens. The page opens only for a watchable part, so
                    // other taps do nothing.
                    if (OneManApplication.getApplication().isLogin() && OneManApplication.getApplication().getCurrentUser() != null) {

                        if (part.getActions().isWatch()) {
                            WebViewActivity.openThisActivity(context, "https://www.learning.example/exam/exercise/" + part.getId(), "习题");
                        }
                    } else {
                        PassWordLoginActivtiy.openThisActivity(context);
                    }

                }
            });


            if (part.getHls() != null && !TextUtils.isEmpty(part.getHls().getMobileLow())) {
                iconState.setVisibility(View.GONE);
            }

            final int downloadStatus = getDownloadStatus(part.getId());
            if (downloadStatus == 400) {
                alreadyDown.setVisibility(View.VISIBLE);
                TVUtil.setValue(alreadyDown, "已下载");
                alreadyDown.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                checkBox.setEnabled(false);
            } else if (downloadStatus == 200 || downloadStatus == 100 || downloadStatus == 300) {
                alreadyDown.setVisibility(View.VISIBLE);
                TVUtil.setValue(alreadyDown, "下载中");
                alreadyDown.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                checkBox.setEnabled(false);
            } else {
                alreadyDown.setVisibility(View.GONE);
            }

            // The current part is drawn in blue, and other rows take their colors from colorTheme.
            if (targetPartId.equals(part.getId())) {


                tvExercises.setSelected(true);
                tvExercises.setTextColor(context.getResources().getColor(R.color.blue_2ca2fc));

                partNameTV.setTextColor(context.getResources().getColor(R.color.blue_03A9F4));
                alreadyDown.setTextColor(context.getResources().getColor(R.color.blue_03A9F4));

            } else {
                tvExercises.setSelected(false);
                tvExercises.setTextColor(context.getResources().getColor(R.color.gray_212F3C_alpha_54));

                if (COLOR_THEME_WHITE == colorTheme) {
                    partNameTV.setTextColor(context.getResources().getColor(R.color.white_255_alpha_80));
                    alreadyDown.setTextColor(context.getResources().getColor(R.color.blue_03A9F4));
                } else if (COLOR_THEME_GRAY == colorTheme) {
                    partNameTV.setTextColor(context.getResources().getColor(R.color.gray_212F3C_alpha_54));
                    alreadyDown.setTextColor(context.getResources().getColor(R.color.gray_212F3C_alpha_54));
                }


            }

            // A part with a non-empty getHls().getMobileLow() that may be watched hides the status
            // icon. Parts without that stream, or without watch permission, show it.
            if (part.getHls() != null && !TextUtils.isEmpty(part.getHls().getMobileLow())) {
                if (part.getActions().isWatch()) {
                    // 观看视频
                    iconState.setVisibility(View.GONE);
                } else {
                    // 不能观看
                    iconState.setVisibility(View.VISIBLE);
                }

            } else {
                iconState.setVisibility(View.VISIBLE);
            }


        }

        // The label joins the 1-based group and child positions; for example, group 1, child 2
        // gives "2.3    " followed by the name.
        TVUtil.setValue(partNameTV, (groupPosition + 1) + "." + (childPosition + 1) + "    " + part.getName());

        return view;
    }


    /**
     * In edit mode a tap flips the checkbox only when the download status is -1. In play mode,
     * tapping the current part that has a stream returns early. A watchable part becomes the
     * target and is stored in TempArrayMap with its topic. Any other tap calls onPartItemClick
     * with the part's watch permission, and no redraw happens here.
     */
    private void setOnItemClick(View childItemView, final Part part, final int groupPosition, final CheckBox checkBox) {
        childItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (editMode) {
                    // 编辑状态下
                    int downloadStatus = getDownloadStatus(part.getId());
                    if (downloadStatus == -1) {
                        checkBox.setChecked(!checkBox.isChecked());
                    }


                } else {
                    // 视频播放状态下
                    if (part.getHls() != null && !TextUtils.isEmpty(part.getHls().getMobileLow()) && part.getId().equals(targetPartId)) {
                        //当前选中的视频
                        return;
                    }

                    if (part.getActions().isWatch()) {
                        // 正常切换视频
                        Topic topic = groupData.get(groupPosition);
                        TempArrayMap.getInstance().putTopic(topic);
                        TempArrayMap.getInstance().putPart(part);
                        targetPartId = part.getId();
                    }

                    onPartItemClick(part.getActions().isWatch());

                }
            }
        });
    }

    /**
     * Called after a play-mode tap or an automatic advance; isVideo is the chosen part's watch
     * permission.
     */
    protected abstract void onPartItemClick(boolean isVideo);

    /**
     * 自动播放下一节
     */
    public void playNext() {

        // 处理自动播放逻辑
        if (editMode) {
            // 编辑状态不播放下一节
            return;
        }
        // Nothing happens when auto play is turned off in ConfigSettings.
        boolean isPlay = ConfigSettings.getInstance().isAutoPlay();
        if (!isPlay) {
            return;
        }
        // Finds targetPartId and takes the following part in the same topic, or the first part of
        // the next topic when the target is the last one. A next part that is not watchable is
        // discarded. Example: the target is last in topic 2 and topic 3 starts with a watchable
        // part, so that part is chosen.
        Part nextPart = null;
        for (int i = 0; i < childrenData.size(); i++) {
            List<Part> parts = childrenData.get(i);
            for (int j = 0; j < parts.size(); j++) {
                Part part = parts.get(j);
                if (targetPartId.equals(part.getId())) {
                    if (j == (parts.size() - 1)) {
                        if (i < childrenData.size() - 1 && !childrenData.get(i + 1).isEmpty()) {
                            nextPart = childrenData.get(i + 1).get(0);
                            if (!nextPart.getActions().isWatch()) {
                                nextPart = null;
                            }
                        }
                    } else {
                        nextPart = parts.get(j + 1);
                        if (!nextPart.getActions().isWatch()) {
                            nextPart = null;
                        }
                    }
                }
            }
        }
        // When no next part is usable (end of course, an unwatchable or empty next topic, or the
        // target not found), playback wraps to the first part of the first topic.
        if (nextPart == null) {
            nextPart = childrenData.get(0).get(0);
        }
        targetPartId = nextPart.getId();
        // The topic is found by checking which child list contains the part. It is stored with the
        // part in TempArrayMap before the subclass is notified.
        for (int k = 0; k < childrenData.size(); k++) {
            if (childrenData.get(k).contains(nextPart)) {
                TempArrayMap.getInstance().putTopic(groupData.get(k));
                break;
            }
        }
        TempArrayMap.getInstance().putPart(nextPart);
        CommonUI.getInstance().showLongToast("自动播放下一节");
        onPartItemClick(nextPart.getActions().isWatch());
        // The redraw moves the highlight to the new target.
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Null childrenData means no data was loaded, so every group reports zero children.
        if (groupPosition < 0 || childrenData == null) return 0;
        return childrenData.get(groupPosition).size();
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

    /**
     * Shows msg.obj as a short toast, so every message sent here must carry a non-null obj. It is
     * bound to the Looper of the thread that constructs the adapter.
     */
    Handler definitionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CommonUI.getInstance().showShortToast(msg.obj.toString());
        }
    };

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             final ViewGroup parent) {
        View view = null;
        // A convertView is reused only when this method tagged it with 0; any other view is
        // replaced by a newly inflated, tagged one.
        if (convertView != null && convertView.getTag() != null && ((Integer) convertView.getTag()) == 0) {
            view = convertView;
        } else {
            view = inflater.inflate(R.layout.adapter_topic_nest_part, parent, false);
            view.setTag(0);
        }
        // The layout_xuanchuan block appears only above the first group, outside edit mode, and
        // only when the course has a presentation video with HLS data. Tapping it posts an
        // EventBus event carrying the part_xuanchuan_click id.
        if (groupPosition == 0 && !editMode && mcourse.getPresentationVideo() != null && mcourse.getPresentationVideo().getHls() != null) {
            view.findViewById(R.id.layout_xuanchuan).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_xuanchuan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.part_xuanchuan_click).build());
                }
            });
        } else {
            view.findViewById(R.id.layout_xuanchuan).setVisibility(View.GONE);
        }

        final Topic topic = groupData.get(groupPosition);
        TextView topicNameTV = (TextView) view.findViewById(R.id.topic_name);
        TextView topicNumTV = (TextView) view.findViewById(R.id.topic_num);
        if (PinnedHeaderExpandableAdapter.COLOR_THEME_WHITE == colorTheme) {
            topicNameTV.setTextColor(Color.WHITE);
            topicNumTV.setTextColor(Color.WHITE);

        } else if (COLOR_THEME_GRAY == colorTheme) {
            topicNameTV.setTextColor(context.getResources().getColor(R.color.gray_212F3C_alpha_87));
            topicNumTV.setTextColor(context.getResources().getColor(R.color.gray_212F3C_alpha_87));
        }
        TVUtil.setValue(topicNameTV, topic.getName());
        TVUtil.setValue(topicNumTV, "第" + (groupPosition + 1) + "讲    ");
        ExpandableListView listView = (ExpandableListView) parent;
        // Each bind expands its group, so groups do not stay collapsed.
        listView.expandGroup(groupPosition);


        TextView tvXuanchuan = (TextView) view.findViewById(R.id.tv_xuanchuan);
        ImageView ivXuanchuan = ((ImageView) view.findViewById(R.id.iv_xuanchuan));
        // When targetPartId is empty, the layout_xuanchuan entry is drawn as the selected item
        // with the select icon and blue text.
        if (targetPartId.equals("")) {
            ivXuanchuan.setImageResource(R.drawable.icon_xuanchuan_select);
            tvXuanchuan.setTextColor(context.getResources().getColor(R.color.blue_2ca2fc));
        } else {
            ivXuanchuan.setImageResource(R.drawable.icon_xuanchuanpian);
            tvXuanchuan.setTextColor(context.getResources().getColor(R.color.gray_212F3C_alpha_87));
        }


        return view;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns VideoLocalManger's status for a part id. This adapter treats -1 as not downloaded,
     * 400 as downloaded, and 100, 200 and 300 as downloading.
     */
    private int getDownloadStatus(String s) {
        return VideoLocalManger.getInstance().isDowning(s);
    }


}
