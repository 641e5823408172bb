/*
 * Shows the list of downloaded courses, plus a banner for active downloads and a bar showing
 * storage use, and handles select-all and batch delete in edit mode. initViews builds the adapter,
 * registers a broadcast receiver for download progress, and loads data with the banner defaulted
 * to the first active download. Later reloads come from progress broadcasts, a finished delete, or
 * calls from the parent container, and they pass false so the banner keeps the name and progress
 * set by the receiver. setEditModel toggles between the delete bar and the storage bar. Course
 * taps and changes are sent to other screens over EventBus.
 */
package org.beltavio.wanmenuni.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.DownloadingActivity;
import org.beltavio.wanmenuni.adapter.DownloadedCourseRVAdapter;
import org.beltavio.wanmenuni.bean.CCDownloadInfo;
import org.beltavio.wanmenuni.bean.DownloadedCourse;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

public class DownloadedCourseFragment extends BaseFragment {

    @Bind(R.id.recycler_view)
    RecyclerViewEmptySupport recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private DownloadedCourseRVAdapter adapter;

    @Bind(R.id.empty_view)
    RelativeLayout emptyView;
    @Bind(R.id.rl_container_bottom)
    RelativeLayout rlContainer;
    @Bind(R.id.select_all_downloaded)
    TextView selectAll;
    @Bind(R.id.delete_all_downloaded)
    TextView deleteAll;
    @Bind(R.id.delete_all_downloaded_cancel)
    TextView deleteAllCancel;

    @Bind(R.id.downloading_num)
    TextView downloadingNum;     //正在下载的数量
    @Bind(R.id.course_name)
    TextView courseName;         //正在下载的视频名称
    @Bind(R.id.rl_container_downloading)
    RelativeLayout rlContainerDownloading;
    @Bind(R.id.downloading_progress)
    ProgressBar downloadingProgress;
    @Bind(R.id.spaceprogress)
    ProgressBar spaceprogress;//空间进度条
    @Bind(R.id.tv_spaceinfo)
    TextView tvSpaceinfo;//空间文子信息
    @Bind(R.id.rl_container_space)
    RelativeLayout rlContainerSpace;

    private DownloadingReceiver receiver;
    /**
     * Boxed Integer so loadData can call toString on it for the banner count.
     */
    private Integer downloadingCount = 0; // 正在下载的视频数量

    /**
     * Created with no argument bundle, because everything the fragment shows is read from
     * VideoLocalManger.
     */
    public static DownloadedCourseFragment newInstance(Context context) {
        return (DownloadedCourseFragment) Fragment.instantiate(context, DownloadedCourseFragment.class.getName());
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_downloaded_course_recycler_list;
    }

    @Override
    protected void initViews() {
        // The delete bar starts hidden and only setEditModel(true) shows it.
        rlContainer.setVisibility(View.GONE);
        receiver = new DownloadingReceiver();//广播接收正在下载的视频
        // This registration is undone in onDestroyView, so each initViews call must be matched by
        // a destroy.
        getActivity().registerReceiver(receiver, new IntentFilter("demo.service.downloading.update"));

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The anonymous subclass sends row taps out over EventBus and turns checkbox counts into
        // the delete button's label.
        adapter = new DownloadedCourseRVAdapter(getActivity()) {
            @Override
            public void onItemClick(DownloadedCourse downloadedCourse) {
                // The course id travels as the main object and the logo URL as the extra;
                // DownloadedFragment opens that course's video list, or DownloadingActivity when
                // the id is "0".
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.downloaded_course_item_click)
                        .setObject(downloadedCourse.getCourseId())
                        .setExtraObject(downloadedCourse.getLogoUrl())
                        .build());
            }

            @Override
            protected void onCheckBoxClick(int checkedItemCount) {
                // For example, three checked rows give the label "删除(3)".
                TVUtil.setValue(deleteAll, "删除(" + checkedItemCount + ")");
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);

        // Passing true fills the banner with the first active download right away.
        loadData(true);
    }

    //更新空间信息
    private void loadSpaceInfo() {
        // Adds up the cached size in MB from each offline item's size text, skipping null items
        // and items with no text.
        List<CCDownloadInfo> ccs = VideoLocalManger.getInstance().getOfflineList();
        float useSpace = 0;
        if (ccs != null) {
            for (CCDownloadInfo info : ccs) {
                if (info == null || info.getFileSizeText() == null) {
                    continue;
                }
                // Size text such as "12.5 M" becomes 12.5 after removing " M"; text in any other
                // form makes parseFloat throw NumberFormatException.
                useSpace += Float.parseFloat(info.getFileSizeText().replace(" M", ""));
            }
        }

        File data = Environment.getDataDirectory();
        StatFs dataStat = new StatFs(data.getPath());
        // The count is of free blocks on the data partition, so dataAvailableSize is free bytes,
        // not capacity.
        long totalDataBlocks = dataStat.getFreeBlocks();
        long dataBlockSize = dataStat.getBlockSize();
        long dataAvailableSize = totalDataBlocks * dataBlockSize;

        // Used MB as a percentage of free MB: 512 MB cached with 10240 MB free gives 51200 / 10240
        // = 5.
        int progress = (int) ((useSpace * 100) / (dataAvailableSize / (1024 * 1024)));
        spaceprogress.setProgress(progress);

        DecimalFormat df = new DecimalFormat("###,###,###.##");// 格式化
        // Free space is whole gigabytes by integer division, so 10737418240 bytes shows as 10 and
        // 1.9 GB shows as 1.
        TVUtil.setValue(tvSpaceinfo, "已缓存" + df.format(useSpace) + "MB,剩余" + dataAvailableSize / 1024 / 1024 / 1024 + "GB");

    }


    /**
     * 加载已下载列表
     * isShowDefault 是否刷新后默认显示第一个正在下载的视频名称和进度
     */
    public void loadData(boolean isShowDefault) {
        List<DownloadedCourse> downloadedCourses = VideoLocalManger.getInstance().getOfflineCourseList();//获取课程列表
        // A null list becomes empty so the adapter is cleared rather than left stale.
        if (downloadedCourses == null) {
            downloadedCourses = new ArrayList<>();
        }

        List<CCDownloadInfo> ccs = VideoLocalManger.getInstance().getDowningList();
        // This is null before binding and after unbind; then the banner and storage bar are
        // skipped, but the adapter is still refreshed.
        if (rlContainerDownloading != null) {
            if (ccs == null) {
                rlContainerDownloading.setVisibility(View.GONE);
            } else {
                downloadingCount = ccs.size();
                if (downloadingCount > 0) {
                    rlContainerDownloading.setVisibility(View.VISIBLE);
                    TVUtil.setValue(downloadingNum, downloadingCount.toString());

                    // Only an initial or explicit refresh shows the first item; callers passing
                    // false keep the name and progress already on screen.
                    if (isShowDefault) {
                        TVUtil.setValue(courseName, ccs.get(0).getCourseName());
                        if (downloadingProgress != null) {
                            downloadingProgress.setProgress(ccs.get(0).getProgress());
                        }
                    }
                } else {
                    rlContainerDownloading.setVisibility(View.GONE);
                }
            }

            loadSpaceInfo();
         }

        adapter.refreshData(downloadedCourses);

    }

    //查看正在下载视频按钮
    @OnClick(R.id.rl_container_downloading)
    public void onBtnViewDownloadingClick() {
        DownloadingActivity.openThisActivity(getActivity());
    }

    @OnClick(R.id.select_all_downloaded)
    public void onSelectAllClick() {
        adapter.checkAll();
    }

    @OnClick(R.id.delete_all_downloaded)
    public void onDelAllClick() {
        List<String> titles = adapter.getCheckedTitleList();
        // Only a null list triggers the prompt; a non-null list, even an empty one, goes on to
        // deletion.
        if (titles == null) {
            showToast("请选择");
            return;
        }
        // The UI reset below runs only when the delete succeeds, so a failed delete leaves edit
        // mode and the checks as they were.
        VideoLocalManger.getInstance().delCourseList(titles, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                TVUtil.setValue(deleteAll, "删除");
                adapter.resetCheckedMap();
                adapter.editMode(false);
                // Only this bar is null-checked; the callback can land after unbind, which would
                // null both bars together.
                if (rlContainer != null) {
                    rlContainer.setVisibility(View.GONE);
                    rlContainerSpace.setVisibility(View.VISIBLE);
                }
                // false keeps the banner text while the list and storage bar reload.
                loadData(false);
                // Tells other subscribers that the downloaded set changed.
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.downloaded_course_item_change).build());
            }
        });
    }

    @OnClick(R.id.delete_all_downloaded_cancel)
    public void onDelCancelClick() {
        // Leaves edit mode and swaps the delete bar back for the storage bar.
        adapter.editMode(false);
        rlContainer.setVisibility(View.GONE);
        rlContainerSpace.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter switches mode even when the views are unbound; only the bar swap is skipped.
     */
    public void setEditModel(boolean editModel) {
        adapter.editMode(editModel);
        if (rlContainer != null) {
            if (editModel) {
                rlContainer.setVisibility(View.VISIBLE);

                rlContainerSpace.setVisibility(View.GONE);
            } else {
                rlContainer.setVisibility(View.GONE);

                rlContainerSpace.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must follow inflation, since ButterKnife looks up ids inside the returned view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind means no progress broadcast can reach the fields after they
        // are set to null.
        getActivity().unregisterReceiver(receiver);
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles progress broadcasts carrying the id, name and progress of the download being
     * updated.
     */
    private class DownloadingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("id");
            String name = intent.getStringExtra("name");
            int progress = intent.getIntExtra("progress", 0);
            // Broadcasts with a missing or empty id are ignored.
            if (!TextUtils.isEmpty(id)) {
                TVUtil.setValue(courseName, name);
                if (downloadingProgress != null) {
                    downloadingProgress.setProgress(progress);
                }
                // false so the name and progress just set are not replaced by those of the first
                // item in the list.
                loadData(false);
            }
        }
    }
}
