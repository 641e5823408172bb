/*
 * A dialog for choosing course parts to download and the video quality to fetch them in.
 * refreshList builds an edit-mode adapter over the course's topics after a short delay, then wires
 * the quality radio group and preselects the configured default definition. The select-all buttons
 * call the adapter and relabel themselves from its state. The confirm button hands the checked
 * parts and chosen quality to VideoLocalManger and starts the download service, after a login
 * check and, on a non-wifi connection, a confirmation prompt.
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
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Part;
import org.beltavio.wanmenuni.bean.Topic;
import org.beltavio.wanmenuni.hls.down.VideoDownService;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.service.ConfigSettings;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.NetworkUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.customview.PinnedHeaderExpandableAdapter;

public class PartsSelectDialog extends Dialog {


    @Bind(R.id.middle_line)
    LinearLayout middleLine;
    @Bind(R.id.left_line)
    LinearLayout leftLine;
    @Bind(R.id.btn_select_all_bottom)
    TextView btnSelectAllBottom;
    @Bind(R.id.top_shadow)
    View topShadow;
    @Bind(R.id.expandable_list_view)
    ExpandableListView expandableListView;



    @Bind(R.id.btn_download_confirm)
    TextView btnDownloadConfirm;
    @Bind(R.id.btn_download_manager)
    TextView btnDownloadManager;
    @Bind(R.id.btn_select_all)
    TextView btnSelectAll;
    @Bind(R.id.btn_cancel)
    TextView btnCancel;

    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.btn_quality_high)
    RadioButton btnQualityHigh;
    @Bind(R.id.btn_quality_normal)
    RadioButton btnQualityNormal;
    @Bind(R.id.rl_container_operate)
    LinearLayout rlContainerOperate;

    /**
     * The hosting activity, used to open the login screen and to own the mobile-data prompt.
     */
    private Activity activity;

    /**
     * Null until the delayed task in refreshList runs; every handler that uses it checks for null
     * first.
     */
    private PinnedHeaderExpandableAdapter adapter;

    // 10 = normal quality, 20 = high quality
    private int selectedQuality = 20;

    public PartsSelectDialog(Activity context) {
        super(context, R.style.Dialog_half_transparent);
        this.activity = context;
        setContentView(R.layout.dialog_parts_selector);
        // Binding must come after setContentView, since the generated binder looks each view up in
        // the inflated layout and throws if one is missing.
        ButterKnife.bind(this);
        initWindowAnim();
    }

    /**
     * The Handler uses the calling thread's looper, so call this from the main thread. adapter
     * stays null until the 300 ms delay has passed, and select-all and download taps before
     * then are ignored.
     */
    public void refreshList(final Course course,final List<Topic> topicNestParts){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init(course,topicNestParts);
            }
        },300);
    }

    private void initWindowAnim() {
        getWindow().setWindowAnimations(R.style.Slide_in_out_from_bottom);
    }

    /**
     * Switches the footer to the layout used inside the download screen: the manager shortcut and
     * middle divider go away, the left divider appears, and select-all moves to the bottom button,
     * so afterwards only btnSelectAllBottom's label changes.
     */
    public void setViewInDownload(){
        btnDownloadManager.setVisibility(View.GONE);
        middleLine.setVisibility(View.GONE);
        leftLine.setVisibility(View.VISIBLE);

        btnSelectAllBottom.setVisibility(View.VISIBLE);
        btnSelectAll.setVisibility(View.GONE);
    }

    private void init(Course course,List<Topic> topicNestParts)
    {
        adapter = new PinnedHeaderExpandableAdapter(course,topicNestParts, getContext()) {

            // Does nothing here, unlike the catalogue dialog, which closes on a part tap.
            @Override
            protected void onPartItemClick(boolean isTopicDefault) {

            }
        };

        adapter.editMode(true);

        if(expandableListView != null){
            expandableListView.setAdapter(adapter);
        }

        // Runs on every refresh, which replaces the radio listener and applies the default
        // selection again.
        registerListeners();
    }

    private void registerListeners()
    {
        if(radioGroup != null){
            // The listener is installed before the default is checked below, so that programmatic
            // check also goes through it and sets selectedQuality to match; other ids leave the
            // value unchanged.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    switch (checkedId) {
                        case R.id.btn_quality_normal:
                            selectedQuality = 10;
                            break;
                        case R.id.btn_quality_high:
                            selectedQuality = 20;
                            break;
                    }
                }
            });
        }

        // Relies on the order of the radio group's children: child 0 is normal quality and child 1
        // is high. A default of 10 checks child 0, and the listener then sets selectedQuality to
        // 10; any value other than 10 or 20 checks nothing and leaves the current quality, which
        // starts at 20.
        int defaultDefinition = ConfigSettings.getInstance().getDefaultDefinition();

        if(radioGroup != null){
            switch (defaultDefinition) {
                case 10:
                    if(radioGroup != null){
                        RadioButton qualityNormal = (RadioButton) radioGroup.getChildAt(0);
                        qualityNormal.setChecked(true);
                    }
                    break;
                case 20:
                    if(radioGroup != null){
                        RadioButton qualityHigh = (RadioButton) radioGroup.getChildAt(1);
                        qualityHigh.setChecked(true);
                    }
                    break;
            }
        }


    }

    @OnClick(R.id.btn_select_all)
    public void onBtnSelectAllClick() {
        if (adapter == null) {
            return;
        }
        EventPoster.post(getContext(), "Video_Chose_All_Click");
        adapter.selectAll();
        // The label is read after selectAll, so it reflects the adapter's new state: the
        // deselect-all text "取消全选" when isCheckedAll is true, and the select-all text "全选"
        // otherwise.
        if(adapter.isCheckedAll){
            TVUtil.setValue(btnSelectAll,"取消全选");
        }else{
            TVUtil.setValue(btnSelectAll,"全选");
        }
    }

    @OnClick(R.id.btn_select_all_bottom)
    public void onBtnSelectAllBottomClick() {
        if (adapter == null) {
            return;
        }
        EventPoster.post(getContext(), "Video_Chose_All_Click");
        // The same as onBtnSelectAllClick, but it relabels the bottom button shown by
        // setViewInDownload.
        adapter.selectAll();
        if(adapter.isCheckedAll){
            TVUtil.setValue(btnSelectAllBottom,"取消全选");
        }else{
            TVUtil.setValue(btnSelectAllBottom,"全选");
        }
    }

    @OnClick(R.id.btn_download_confirm)
    public void onBtnDownloadClick() {
        if (adapter == null) {
            return;
        }

        // Both analytics events fire before the empty-selection and login checks, so taps that
        // download nothing are still counted; only 20 is reported as high quality, so 10 is sent
        // as low quality.
        EventPoster.post(getContext(), "Video_Down_All_Clarity");

        if(selectedQuality == 20){
            EventPoster.postWithMap(getContext(),"Video_Down_Clarity","clarity",getContext().getString(R.string.high_quality));
        }else{
            EventPoster.postWithMap(getContext(),"Video_Down_Clarity","clarity",getContext().getString(R.string.low_quality));
        }

        // Captured as final for the prompt's callback, so the parts are fixed at tap time, while
        // selectedQuality is read when the user confirms.
        final List<Part> partList = adapter.getCheckedParts();

        if(partList == null || partList.size() == 0){
            return;
        }

        // A logged-out user is sent to the password login screen and nothing is queued.
        if(!checkPermission()){
            return;
        }

        // 0 = no network, 4 = wifi
        int netWorkType = NetworkUtil.getNetWorkType(getContext());
        // Type 0 only shows a toast. Any type other than 0 or 4 first asks for confirmation
        // ("正在使用移动流量，确认继续吗？", about using mobile data), and type 4 queues at once.
        if (netWorkType == 0) {
            CommonUI.getInstance().showShortToast(getContext().getString(R.string.error_no_wifi));
        } else if (netWorkType != 4) {

            CommonUI.getInstance().showConfirmCancelDialog(activity, "提醒", "正在使用移动流量，确认继续吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:

                            // Queues the parts at the chosen quality, clears the list's selection,
                            // shows a toast and starts the download thread; a negative or any
                            // other button does nothing.
                            VideoLocalManger.getInstance().addDownPart(partList, selectedQuality);
                            adapter.clearAndUpdate();
                            CommonUI.getInstance().showShortToast("\u5df2\u6254\u8fdb\u4e0b\u8f7d\u5217\u8868(\uff89\uff65\u03c9\uff65)\uff89\uff9e\u5feb~\u51c6~\u72e0\uff01");
                            VideoDownService.getInstance().startThread();

                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            VideoLocalManger.getInstance().addDownPart(partList, selectedQuality);
            adapter.clearAndUpdate();
            CommonUI.getInstance().showShortToast("\u5df2\u6254\u8fdb\u4e0b\u8f7d\u5217\u8868(\uff89\uff65\u03c9\uff65)\uff89\uff9e\u5feb~\u51c6~\u72e0\uff01");
            VideoDownService.getInstance().startThread();
        }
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

    private boolean checkPermission() {
        if (!OneManApplication.getApplication().isLogin()) {
            PassWordLoginActivtiy.openThisActivity(activity);
            return false;
        }

        return true;
    }

    @Override
    protected void onStop() {
        // Unbinding nulls every bound view, so handlers and setViewInDownload must not run after
        // the dialog stops; the dialog also removes itself from the default EventBus here.
        super.onStop();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
