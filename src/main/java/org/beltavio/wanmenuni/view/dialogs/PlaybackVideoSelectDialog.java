/*
 * Shows a full-screen dialog that slides in from the bottom, where the user ticks playback parts
 * of a channel, picks a quality and queues the parts for download. The caller constructs it with
 * an Activity and a Channel, then calls a refreshList overload. That call sets the quality row's
 * visibility at once and, 300 ms later, builds a PlaybackExpandableAdapter in edit mode and
 * registers the quality listener. The download button takes the adapter's checked parts and
 * requires a login, then checks the network type. On Wi-Fi, or after the user confirms mobile
 * data, it hands the parts to VideoLocalManger and starts VideoDownService. selectedQuality is
 * written by the radio listener and read only for the analytics event posted on download.
 */
package org.beltavio.wanmenuni.view.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.DownloadActivity;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.bean.live.Channel;
import org.beltavio.wanmenuni.bean.live.Playback;
import org.beltavio.wanmenuni.hls.down.VideoDownService;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.service.ConfigSettings;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.NetworkUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.customview.PlaybackExpandableAdapter;

public class PlaybackVideoSelectDialog extends Dialog {

    private PlaybackExpandableAdapter adapter;
    @Bind(R.id.top_shadow) View topShadow;//阴影按钮
    @Bind(R.id.expandable_list_view) ExpandableListView expandableListView;//列表
    @Bind(R.id.btn_download_confirm)  TextView btnDownloadConfirm;//下载键
    @Bind(R.id.btn_download_manager) TextView btnDownloadManager;//到下载中心按键
    @Bind(R.id.btn_select_all) TextView btnSelectAll;//全选按键
    @Bind(R.id.btn_cancel)TextView btnCancel;//取消按键
    @Bind(R.id.radio_group)RadioGroup radioGroup;
    @Bind(R.id.btn_quality_high)RadioButton btnQualityHigh;//高清选择按钮
    @Bind(R.id.btn_quality_normal)RadioButton btnQualityNormal;//标准

    @Bind(R.id.rl_container_operate) LinearLayout rlContainerOperate;

    /**
     * registerListeners overwrites this through the checked-change listener when the configured
     * default is 10 or 20; any other default keeps 20 until the user picks.
     */
    private int selectedQuality = 20;//20为高清，10为标准
    Channel mChannel;

    private Activity activity;

    /**
     * setContentView must run before ButterKnife.bind, because bind looks the annotated views up
     * in the dialog's content.
     */
    public PlaybackVideoSelectDialog(Activity activity,Channel mChannel) {
        super(activity, R.style.Dialog_full_transparent);
        this.mChannel=mChannel;
        this.activity=activity;
        setContentView(R.layout.dialog_parts_selector);
        ButterKnife.bind(this);
        initWindowAnim();
    }

    /**
     * 刷新单列直播数据
     * @param playback
     */
    public void refreshList(Playback playback,boolean showDefinition) {

            // The adapter is built 300 ms later on the calling thread's Looper, so adapter stays
            // null until then, and select-all and download return early. Each call builds a fresh
            // adapter, which drops any earlier ticks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    init(playback);
                }
            },300);
        if(showDefinition){
            radioGroup.setVisibility(View.VISIBLE);
        }
        else{
            radioGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新单列课程数据
     * @param topics
     */
    public void refreshList(List<Playback.TopicsEntity> topics,boolean showDefinition){
            // Same deferral as the Playback overload, but the adapter is built from a topic list
            // instead of a single playback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    init(topics);
                }
            },300);
        if(showDefinition){
            radioGroup.setVisibility(View.VISIBLE);
        }
        else{
            radioGroup.setVisibility(View.GONE);
        }
    }

    private void initWindowAnim() {
        getWindow().setWindowAnimations(R.style.Slide_in_out_from_bottom);
    }

    /**
     * onPartItemClick is overridden with an empty body, so tapping a part row does nothing beyond
     * what the adapter does in edit mode.
     */
    private void init(List<Playback.TopicsEntity> topics) {

        adapter = new PlaybackExpandableAdapter(topics, getContext()){

            @Override
            protected void onPartItemClick(Playback.TopicsEntity.PartsEntity part) {
            }
        };
        adapter.editMode(true);
        // The null check covers the delayed runnable firing after onStop has unbound the views.
        if (expandableListView != null) {
            expandableListView.setAdapter(adapter);
        }

        // Runs on every init, so each refresh re-applies the configured default quality over the
        // user's earlier choice.
        registerListeners();
    }

    private void init(Playback playback){
        adapter = new PlaybackExpandableAdapter(playback, getContext()){
            @Override
            protected void onPartItemClick(Playback.TopicsEntity.PartsEntity part) {
            }
        };
        adapter.editMode(true);
        if (expandableListView != null) {
            expandableListView.setAdapter(adapter);
        }

        registerListeners();
    }

    /**
     * Installs the listener before setting the default, so checking the default button fires
     * onCheckedChanged and updates selectedQuality.
     */
    private void registerListeners() {
        if(radioGroup!=null){
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    switch (checkedId) {

                        case R.id.btn_quality_normal:
                            selectedQuality=10;

                            break;
                        case R.id.btn_quality_high:
                            selectedQuality=20;
                            break;
                    }

                }
            });
            // Example: a default of 10 checks child 0 of the group, and a default of 20 checks
            // child 1; the listener then sets selectedQuality from that child's id. Any other
            // value leaves the current check as it was.
            int defaultDefinition= ConfigSettings.getInstance().getDefaultDefinition();
            switch (defaultDefinition){
                case 10:
                    RadioButton qualityNormal= (RadioButton) radioGroup.getChildAt(0);
                    qualityNormal.setChecked(true);
                    break;
                case 20:
                    RadioButton qualityHigh= (RadioButton) radioGroup.getChildAt(1);
                    qualityHigh.setChecked(true);
                    break;
            }
        }

    }

    /**
     * The analytics event is posted even when no adapter exists yet. The label is set from
     * isCheckedAll after selectAll runs, so it reads 取消全选 while everything is ticked.
     */
    @OnClick(R.id.btn_select_all)
    public void onBtnSelectAllClick() {
        EventPoster.post(getContext(), "Video_Chose_All_Click");
        if (adapter == null) {
            return;
        }
        adapter.selectAll();
        if (adapter.isCheckedAll){
            TVUtil.setValue(btnSelectAll, "取消全选");
        }else{
            TVUtil.setValue(btnSelectAll, "全选");
        }
    }

    /**
     * The quality analytics fire before the checked parts are read, so they are posted even when
     * nothing is ticked and the method then returns.
     */
    @OnClick(R.id.btn_download_confirm)
    public void onBtnDownloadClick() {
        if (adapter == null) {
            return;
        }
        EventPoster.post(getContext(), "Video_Down_All_Clarity");
        if(selectedQuality == 20){
            EventPoster.postWithMap(getContext(), "Video_Down_Clarity", "clarity",getContext().getString(R.string.high_quality));
        }
        else{
            EventPoster.postWithMap(getContext(), "Video_Down_Clarity", "clarity",getContext().getString(R.string.low_quality));
        }
        final List<Playback.TopicsEntity.PartsEntity> partList = adapter.getCheckedParts();
        if (partList == null || partList.size() == 0) {
            return;
        }
        // When not logged in, checkPermission opens the login screen and nothing is queued; the
        // user must tap download again afterwards.
        if(checkPermission())
        {
            // Type 0 shows a no-network toast, type 4 queues at once, and any other type asks for
            // confirmation first; only BUTTON_POSITIVE queues the parts.
            int type = NetworkUtil.getNetWorkType(getContext());
            if (type == 0) {
                CommonUI.getInstance().showShortToast(getContext().getString(R.string.error_no_wifi));
            } else if (type != 4) {
                CommonUI.getInstance().showConfirmCancelDialog(activity, "提醒", "正在使用移动流量，确认继续吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // partList was read before the dialog was shown, so the parts
                                // queued are the ones ticked at tap time. clearAndUpdate runs
                                // after addChanel, so the ticks are reset only once the parts have
                                // been handed over.
                                VideoLocalManger.getInstance().addChanel(mChannel, partList);
                                adapter.clearAndUpdate();
                                CommonUI.getInstance().showShortToast("已扔进下载列表(ﾉ･ω･)ﾉﾞ快~准~狠！");
                                VideoDownService.getInstance().startThread();
                                break;
                        }
                    }
                });
            } else {
                // Same queue, reset, toast and start sequence as the confirmed branch, without
                // asking.
                VideoLocalManger.getInstance().addChanel(mChannel, partList);
                adapter.clearAndUpdate();
                CommonUI.getInstance().showShortToast("已扔进下载列表(ﾉ･ω･)ﾉﾞ快~准~狠！");
                VideoDownService.getInstance().startThread();
            }
        }
    }

    /**
     * Has a side effect: on false it has already opened the login activity on the host activity.
     */
    private boolean checkPermission(){
        if(!OneManApplication.getApplication().isLogin()){
            PassWordLoginActivtiy.openThisActivity(activity);
            return false;
        }
        return true;
    }

    @OnClick(R.id.top_shadow)
    public void onBtnShadowClick() {
        dismiss();
    }

    @OnClick(R.id.btn_download_manager)
    public void onBtnDownloadManagerClick() {
        EventPoster.post(getContext(), "Video_Cache_Click");
        DownloadActivity.openThisActivity(getContext());
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClick() {
        dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * After unbind the view fields are null. A pending refreshList runnable that fires later
     * relies on init's check of expandableListView and on registerListeners' check of radioGroup.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
