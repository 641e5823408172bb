/*
 * Shows the list of in-progress video downloads, with per-item start and stop, bulk pause, start
 * and delete, and a bar comparing cached size with free storage. initViews builds the adapter and
 * registers a broadcast receiver. Every data change funnels into
 * getDownloadingInfoDatasAndUpdateView, which reloads the list from VideoLocalManger, recomputes
 * the space bar and resets the all-start/all-pause toggle. Edit mode swaps the bottom action bar
 * (rlContainer) with the space bar (rlContainerSpace). The delete and pause callbacks restore the
 * non-edit layout after their Realm transaction succeeds, then post an EventBus event.
 */
package org.beltavio.wanmenuni.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.DownloadingRVAdapter;
import org.beltavio.wanmenuni.bean.CCDownloadInfo;
import org.beltavio.wanmenuni.hls.down.VideoDownService;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.NetworkUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

public class DownloadingFragment extends BaseFragment {
    @Bind(R.id.img_all)
    ImageView imgAll;
    @Bind(R.id.tv_start_or_pause)
    TextView tvStartOrPause;
    @Bind(R.id.recycler_view)
    RecyclerViewEmptySupport recyclerView;
    @Bind(R.id.empty_view)
    RelativeLayout emptyView;
    @Bind(R.id.rl_container_bottom)
    RelativeLayout rlContainer;

    @Bind(R.id.pause_all_downloading)
    TextView pauseAll;
    @Bind(R.id.delete_all_downloading)
    TextView deleteAll;
    @Bind(R.id.delete_all_downloading_cancel)
    TextView deleteAllCancel;
    @Bind(R.id.rl_container_beginall)
    RelativeLayout rlContainerBeginall;
    @Bind(R.id.spaceprogress)
    ProgressBar spaceprogress;
    @Bind(R.id.tv_spaceinfo)
    TextView tvSpaceinfo;
    @Bind(R.id.rl_container_space)
    RelativeLayout rlContainerSpace;

    private RecyclerView.LayoutManager layoutManager;
    private DownloadingRVAdapter adapter;


    /**
     * Created through Fragment.instantiate with no arguments bundle, so nothing in the fragment
     * reads arguments.
     */
    public static DownloadingFragment newInstance(Context context) {
        return (DownloadingFragment) Fragment.instantiate(context,
                DownloadingFragment.class.getName());
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_downloading;
    }

    @Override
    protected void initViews() {
        rlContainer.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        adapter = new DownloadingRVAdapter(getActivity()) {
            @Override
            protected void onItemClick(final CCDownloadInfo downloadInfo) {
                // statuses 300 and 100 start the part, 200 (downloading) stops it, -404 means the video changed
                if (downloadInfo.getStatus() == 300 || downloadInfo.getStatus() == 100) {
                    int netWorkType = NetworkUtil.getNetWorkType(getContext());
                    // 0: no network
                    if (netWorkType == 0) {
                        CommonUI.getInstance().showShortToast(getContext().getString(R.string.error_no_wifi));
                        return ;
                    }else if (netWorkType != 4) {
                        // Any non-zero network type other than 4 asks for confirmation, and the
                        // part starts only from the positive button. The service thread start and
                        // list refresh below run right away, before the user answers.
                        CommonUI.getInstance().showConfirmCancelDialog(getActivity(), "提醒", "正在使用移动流量，确认继续吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        VideoLocalManger.getInstance().startPart(downloadInfo.getPartId());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        //移动流量点继续按钮时开始
                    } else {
                        VideoLocalManger.getInstance().startPart(downloadInfo.getPartId());
                    }
                } else if (downloadInfo.getStatus() == 200) {
                    VideoLocalManger.getInstance().stopPart(downloadInfo.getPartId());
                } else if (downloadInfo.getStatus() == -404) {

                    showToast("视频更新了,赶紧去下载最新的吧!");
                    // Returning here means a -404 item leaves the download thread and the list
                    // untouched.
                    return;
                }
                // Statuses other than the four handled ones also reach this point, so clicking
                // such an item still starts the service thread and reloads the list.
                VideoDownService.getInstance().startThread();

                getDownloadingInfoDatasAndUpdateView();
            }

            @Override
            protected void onItemLongClick(boolean isEditMode) {
            }

            @Override
            protected void onCheckBoxClick(int checkedCnt) {
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);

        receiver = new DownloadingReceiver();
        // Registered on the activity, not the fragment. The matching unregisterReceiver is in
        // onDestroyView.
        getActivity().registerReceiver(receiver, new IntentFilter("demo.service.downloading.update"));

        getDownloadingInfoDatasAndUpdateView();
    }

    /**
     * Cached size is the sum of the offline items' size texts with the " M" suffix stripped, so
     * "12.5 M" adds 12.5 MB. Null items and null size texts are skipped.
     */
    private void loadSpaceInfo() {
        List<CCDownloadInfo> datas = VideoLocalManger.getInstance().getOfflineList();
        float useSpace = 0;
        if (datas != null) {
            for (CCDownloadInfo downloadInfo : datas) {
                if(downloadInfo!=null&&downloadInfo.getFileSizeText()!=null) {
                    useSpace += Float.parseFloat(downloadInfo.getFileSizeText().replace(" M", ""));
                }
            }
        }


        File root = Environment.getDataDirectory();
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize();
        // Free space in MB, using long arithmetic: with 4096-byte blocks and 1,000,000 free
        // blocks, 4,096,000,000 / 1048576 = 3906.
        long allSize = sf.getFreeBlocks() * blockSize / 1048576;

        // The bar shows cached MB as a percentage of free space, not total space: 390.6 MB cached
        // against 3906 MB free gives 10.
        spaceprogress.setProgress((int)(useSpace*100/allSize));

        // The GB figure uses integer division, so 3906 MB reads as 3 GB. The cached size is
        // printed with at most two decimals and thousands grouping.
        TVUtil.setValue(tvSpaceinfo,"已缓存"+ new DecimalFormat("###,###,###.##").format(useSpace) +"MB,剩余"+(allSize/1024L)+"GB");

    }

    /**
     * Deletes the titles checked in the adapter. The UI reset in onSuccess runs only after the
     * Realm transaction succeeds, and the downloaded_course_item_change event is then posted to
     * EventBus subscribers.
     */
    @OnClick(R.id.delete_all_downloading)
    public void onDelAllClick() {
        EventPoster.post(getActivity(), "Home_Down_Downing_Del");
        List<String> checkedList = adapter.getCheckedTitleList();
        VideoLocalManger.getInstance().delPartItem(checkedList, false, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                TVUtil.setValue(deleteAll, "删除");
                adapter.resetCheckedMap();
                adapter.editMode(false);
                rlContainer.setVisibility(View.GONE);
                rlContainerSpace.setVisibility(View.VISIBLE);
                getDownloadingInfoDatasAndUpdateView();
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.downloaded_course_item_change).build());
            }
        });
    }

    @OnClick(R.id.select_all_downloading)
    public void onSelectAllClick() {
        adapter.checkAll();

    }

    /**
     * Pauses every item in the adapter, not just the checked ones. It then resets the edit state
     * as onDelAllClick does and also refreshes the toggle with updateAllUI.
     */
    @OnClick(R.id.pause_all_downloading)
    public void onPauseAllClick() {
        EventPoster.post(getActivity(), "Home_Down_Downing_Del");
        List<String> allList = adapter.getAllTitleList();
        VideoLocalManger.getInstance().pausePartItem(allList,new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                TVUtil.setValue(pauseAll, "暂停");
                adapter.resetCheckedMap();
                adapter.editMode(false);
                rlContainer.setVisibility(View.GONE);
                rlContainerSpace.setVisibility(View.VISIBLE);
                getDownloadingInfoDatasAndUpdateView();
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.downloaded_course_item_change).build());
                updateAllUI();
            }
        });
    }


    @OnClick(R.id.rl_container_beginall)
    public void onBeginAllClick() {
        // One control toggles both ways: when the adapter reports an active download it pauses
        // all, otherwise it starts all.
        if(adapter.isDownloading()){
            //当前是全部开始状态 暂停之
            onPauseAllClick();
        }else {
            // Starting the service thread, redrawing rows and flipping the toggle happen only
            // inside the Runnable handed to VideoLocalManger.init.
            VideoLocalManger.getInstance().init(new Runnable() {
                @Override
                public void run() {
                    VideoDownService.getInstance().startThread();
                    adapter.notifyDataSetChanged();
                    updateAllUI();
                }
            });
        }
    }

    @OnClick(R.id.delete_all_downloading_cancel)
    public void onDelAllCancelClick() {
        // Leaves edit mode without calling resetCheckedMap, unlike the delete and pause paths, so
        // the checked selection is kept.
        adapter.editMode(false);
        rlContainer.setVisibility(View.GONE);
        rlContainerSpace.setVisibility(View.VISIBLE);
    }


    /**
     * Shared refresh path for item clicks, the receiver, refresh() and the bulk callbacks. It
     * reloads the downing list, then recomputes storage, then sets the toggle, which reads the
     * freshly loaded adapter data.
     */
    private void getDownloadingInfoDatasAndUpdateView() {

        List<CCDownloadInfo> datas = VideoLocalManger.getInstance().getDowningList();
        adapter.refreshData(datas);
        loadSpaceInfo();
        updateAllUI();
    }

    private DownloadingReceiver receiver;

    private class DownloadingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with a null or empty id trigger a full reload from VideoLocalManger.
            // Broadcasts naming a video only redraw the existing rows, so list membership and
            // space info are not recomputed for them.
            String videoId = intent.getStringExtra("id");
            if (TextUtils.isEmpty(videoId)) {
                getDownloadingInfoDatasAndUpdateView();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void refresh() {
        getDownloadingInfoDatasAndUpdateView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the view, and binding right after that fills the @Bind fields
        // from it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Edit mode is turned off and the receiver released while the views are still bound;
        // ButterKnife.unbind then nulls the view fields.
        adapter.editMode(false);
        if (receiver != null) getActivity().unregisterReceiver(receiver);
        receiver = null;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void updateAllUI(){
        // Icon and label follow adapter.isDownloading(), so this must run after the adapter's data
        // changes.
        if(adapter.isDownloading()){
            imgAll.setImageResource(R.mipmap.icon_pauseall);
            tvStartOrPause.setText("全部暂停");
        }else {
            imgAll.setImageResource(R.mipmap.icon_allstart);
            tvStartOrPause.setText("全部开始");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver is already null here if onDestroyView ran, so it is not unregistered a second
        // time.
        if (receiver != null) getActivity().unregisterReceiver(receiver);
    }

    /**
     * Entering edit mode clears the adapter's all-checked flag and swaps the space bar for the
     * action bar. Leaving edit mode reverses the swap.
     */
    public void setEditModel(boolean editModel) {
        adapter.editMode(editModel);
        if(editModel){
            rlContainer.setVisibility(View.VISIBLE);
            adapter.isAllChecked = false;
            rlContainerSpace.setVisibility(View.GONE);
        }else {
            rlContainer.setVisibility(View.GONE);
            rlContainerSpace.setVisibility(View.VISIBLE);
        }
    }



}
