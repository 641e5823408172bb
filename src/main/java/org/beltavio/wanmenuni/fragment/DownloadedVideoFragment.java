/*
 * Shows the locally downloaded parts of one course, plays a tapped part from local storage and
 * lets the user select and delete downloads or open a dialog to download more parts. Arguments
 * from newInstance supply the course ID and logo URL, which later methods read back. initViews
 * registers for EventBus events and a download-finished broadcast, both released in onDestroyView,
 * and builds the adapter whose callbacks drive playback and the delete count. Every refresh, from
 * onResume, the broadcast, a finished delete or a dismissed parts dialog, goes through
 * getDownloadedInfoDatasAndUpdateView, which reloads the list and the storage bar. Edit mode swaps
 * the bottom bar between the delete controls and the storage summary.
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.realm.Realm;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.PlayerLocalVideoActivity;
import org.beltavio.wanmenuni.adapter.DownloadedVideoRVAdapter;
import org.beltavio.wanmenuni.bean.CCDownloadInfo;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.LocalViewHistory;
import org.beltavio.wanmenuni.bean.Topic;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.presenter.ViewHistoryPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.ICourseView;
import org.beltavio.wanmenuni.view.dialogs.PartsSelectDialog;

public class DownloadedVideoFragment extends BaseFragment implements ICourseView {

    @Bind(R.id.rl_container_more)
    RelativeLayout rlContainerMore;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.rl_container_bottom)
    RelativeLayout rlContainer;
    @Bind(R.id.select_all_downloaded)
    TextView selectAll;
    @Bind(R.id.delete_all_downloaded)
    TextView deleteAll;
    @Bind(R.id.delete_all_downloaded_cancel)
    TextView deleteAllCancel;
    @Bind(R.id.shadow)
    FrameLayout shadow;

    @Bind(R.id.spaceprogress)
    ProgressBar spaceprogress;
    @Bind(R.id.tv_spaceinfo)
    TextView tvSpaceinfo;
    @Bind(R.id.rl_container_space)
    RelativeLayout rlContainerSpace;
    private DownloadedVideoRVAdapter adapter;
    private DownloadedReceiver receiver;
    private ViewHistoryPresenter presenter;
    private ICoursePresenter coursePresenter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Guards against overlapping course requests from repeated taps on the more container; set in
     * onMoreClick and cleared when the request returns no course or the parts dialog closes.
     */
    private boolean isRequestpart=false;
    private TextView tvTitle;

    /**
     * The two keys stored here are read back by getArguments in the refresh, more-parts and
     * view-history code, so renaming one breaks those reads.
     */
    public static DownloadedVideoFragment newInstance(Context context, String courseId, String logoUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("logoUrl", logoUrl);
        return (DownloadedVideoFragment) instantiate(context, DownloadedVideoFragment.class.getName(), bundle);
    }


    @Override
    protected int initLayout() {
        return R.layout.fragment_downloaded;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // The delete bar starts hidden; setEditModel and the delete and cancel handlers switch it
        // against the storage summary.
        rlContainer.setVisibility(View.GONE);
        receiver = new DownloadedReceiver();
        // Registered with the activity, not the fragment, so onDestroyView must unregister it
        // through getActivity.
        getActivity().registerReceiver(receiver, new IntentFilter("demo.service.downloaded"));
        presenter = PresenterFactory.getInstance().getViewHistoryPresenter();
        coursePresenter = PresenterFactory.getInstance().getCoursePresenter(this);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DownloadedVideoRVAdapter(getActivity()) {
            @Override
            protected void onItemClick(CCDownloadInfo downloadInfo) {
                // Files without a ts body are located by title, otherwise by the ts body; an empty
                // result means nothing was found on disk.
                String path;
                if (TextUtils.isEmpty(downloadInfo.getTsBody())) {
                    path = VideoLocalManger.getInstance().getCCPath(downloadInfo.getTitle());
                } else {
                    path = VideoLocalManger.getInstance().getM3u8PlayPath(downloadInfo.getTsBody());
                }
                LocalViewHistory history = VideoLocalManger.getInstance().loadLocalViewHistoryByPartId(downloadInfo.getPartId());
                if (!TextUtils.isEmpty(path)) {
                    // Resumes at the offset saved in the local history for this part, or from the
                    // start when none exists.
                    PlayerLocalVideoActivity.openThisActivity(getActivity(), path,
                            downloadInfo.getPartName(),
                            history != null ? history.getOffset() : 0, downloadInfo.getPartId(), downloadInfo.getCourseType(), downloadInfo.getCourseId());
                    collectLocalViewHistory(downloadInfo);
                    defaultDownloadInfo = downloadInfo;
                } else {
                    showToast("未检查到下载文件");
                }
            }

            @Override
            protected void onItemLongClick(boolean isEdit) {

            }

            @Override
            protected void onCheckBoxClick(int checkedItemCount) {
                // Shows the live count, for example 3 checked items gives "删除(3)".
                TVUtil.setValue(deleteAll, "删除(" + checkedItemCount + ")");
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean) {
        // Only the play-next event is acted on; other events on the shared bus are ignored here.
        if (bean.getId() == R.id.event_play_next) {
            adapter.playNext();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDownloadedInfoDatasAndUpdateView();
    }

    @OnClick(R.id.select_all_downloaded)
    public void onSelectAllClick() {
        adapter.checkAll();
    }

    @OnClick(R.id.delete_all_downloaded)
    public void onDelAllClick() {
        List<String> checkedTitleList = adapter.getCheckedTitleList();
        // Only a null list gets the prompt; any non-null list, even an empty one, is passed on for
        // deletion.
        if (checkedTitleList == null) {
            showToast("请选择");
        } else {
            // The delete completes asynchronously through a Realm transaction callback, so the
            // view may already be unbound when it runs.
            VideoLocalManger.getInstance().delPartItem(checkedTitleList, true, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    TVUtil.setValue(deleteAll, "删除");
                    adapter.resetCheckedMap();
                    adapter.editMode(false);
                    // Unbinding nulls these fields, so the check keeps the callback from touching
                    // views that are gone.
                    if (rlContainer != null) {
                        rlContainer.setVisibility(View.GONE);
                        rlContainerSpace.setVisibility(View.VISIBLE);
                    }
                    if (getActivity() != null) getDownloadedInfoDatasAndUpdateView();

                    // Tells other subscribers that the downloaded items of the course changed.
                    EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.downloaded_course_item_change).build());
                }
            });
        }
    }

    @OnClick(R.id.delete_all_downloaded_cancel)
    public void onDelCancelClick() {
        adapter.editMode(false);
        rlContainer.setVisibility(View.GONE);
        rlContainerSpace.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.rl_container_more)
    public void onMoreClick() {
        if (!isRequestpart) {
            isRequestpart = true;
            // The flag is set before the request so further taps are ignored until dataIn or the
            // dialog's dismissal clears it.
            String courseId = getArguments().getString("courseId");
            coursePresenter.request4CourseById(courseId);
        }
    }

    private void getDownloadedInfoDatasAndUpdateView() {
        String courseId = getArguments().getString("courseId");
        //   获取下载好的文件并刷新页面显示
        final List<CCDownloadInfo> ccDownloadInfos = VideoLocalManger.getInstance().getOfflinePartList(courseId);
        // The title view belongs to the hosting activity; it is cached so onDestroyView can
        // restore its text.
        tvTitle = (TextView) getActivity().findViewById(R.id.tv_title);
        if (ccDownloadInfos != null && ccDownloadInfos.size() > 0){
            TVUtil.setValue(tvTitle, ccDownloadInfos.get(0).getCourseName());
        }

        // The adapter is refreshed even when the list is null or empty; only the title update
        // depends on having items.
        adapter.refreshData(ccDownloadInfos);
        loadSpaceInfo();
    }


    @Override
    public void setRefreshing(boolean status) {

    }


    @Override
    public void dataIn(int type, List<Course> courses) {
        // An empty or null result clears the request flag at once, since no dialog will be shown
        // to clear it on dismissal.
        if (courses != null && courses.size() != 0) {
            Course currentCourse = courses.get(0);

            List<Topic> topicNestPartList = currentCourse.getTopics();
            // An empty topic list only raises a toast; the dialog still opens with that empty
            // list.
            if (topicNestPartList == null || topicNestPartList.size() == 0) {//列表为空
                showToast("该课程暂时还没有视频哦");
            }
            TempArrayMap.getInstance().putCourse(currentCourse);
            PartsSelectDialog dialog = new PartsSelectDialog(getActivity());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the dialog allows the next request and reloads the list, picking up
                    // any parts downloaded from the dialog.
                    isRequestpart=false;
                    getDownloadedInfoDatasAndUpdateView();
                    rlContainerMore.setEnabled(true);
                }
            });
            dialog.setViewInDownload();
            dialog.show();
            // The list is filled only after show, reusing the topics read above.
            dialog.refreshList(currentCourse,topicNestPartList);

        } else {
            isRequestpart = false;
        }


    }

    /**
     * Fires for the "demo.service.downloaded" action registered in initViews and reloads the list
     * and storage bar.
     */
    private class DownloadedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getDownloadedInfoDatasAndUpdateView();
        }
    }

    private void loadSpaceInfo() {

        // Sums sizes over the whole offline list rather than only this course, so the bar reflects
        // all downloads.
        List<CCDownloadInfo> downloadingCourses = VideoLocalManger.getInstance().getOfflineList();

        float downloadedSpace = 0;

        if (downloadingCourses != null) {
            for (CCDownloadInfo downloadingCourse : downloadingCourses) {
                if (downloadingCourse != null) {

                    if (downloadingCourse.getFileSizeText() != null) {
                        // Sizes are held as text such as "12.5 M"; stripping " M" leaves 12.5,
                        // added as megabytes.
                        downloadedSpace = downloadedSpace + Float.parseFloat(downloadingCourse.getFileSizeText().replace(" M", ""));
                    }
                }
            }
        }


//        内部数据分区存储
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());

        long freeBlocks = stat.getFreeBlocks();//文件系统中空闲块数
        long bs = stat.getBlockSize();

        // Free bytes become whole megabytes; for example 2,621,440 free blocks of 4096 bytes give
        // 10,240 MB.
        long totalTime = freeBlocks * bs / 1 / 1024 / 1024;


        // Downloaded megabytes as a percentage of free megabytes; 512 MB against 10,240 MB free
        // sets the bar to 5.
        spaceprogress.setProgress((int) (downloadedSpace * 100 / totalTime));

        // The free figure is whole gigabytes by integer division, so 10,752 MB shows as 10 GB.
        TVUtil.setValue(tvSpaceinfo, "已缓存" + new DecimalFormat("###,###,###.##").format(downloadedSpace) + "MB" + "," + "剩余" + totalTime / 1024 + "GB");


    }

    private void collectLocalViewHistory(CCDownloadInfo item) {
        User user = OneManApplication.getApplication().getCurrentUser();
        LocalViewHistory viewHistory = new LocalViewHistory();
        viewHistory.setId(item.getCourseId());
        // A missing signed-in user is stored with an empty user ID rather than skipping the
        // record.
        viewHistory.setUserId(user == null ? "" : user.getId());
        viewHistory.setCourseName(item.getCourseName());
        viewHistory.setCourseId(item.getCourseId());
        viewHistory.setLogoUrl(getArguments().getString("logoUrl"));
        //   讲次取主题编号除以100的余数
        int i = item.getTopicNum() / 100;
        // The topic number minus its hundreds, for example 305 gives 305 - 300 = 5 and the label
        // "第5讲".
        i = item.getTopicNum() - (100 * i);
        viewHistory.setTopicNum("第" + i + "讲");

        viewHistory.setPartId(item.getPartId());
        viewHistory.setPartName(item.getPartName());
        viewHistory.setUpdateTime(new Date());
        presenter.saveViewHistory(viewHistory);
    }

    @Override
    public void onDestroyView() {
        // The title is looked up again if no refresh ran, so the course name shown there is still
        // reset to the list title.
        if (tvTitle == null) {
            tvTitle = (TextView) getActivity().findViewById(R.id.tv_title);
        }
        if (tvTitle != null) {
            TVUtil.setValue(tvTitle, "离线缓存");
        }
        super.onDestroyView();
        // Pairs with the registrations in initViews; both run on every view teardown so a
        // recreated view registers fresh.
        getActivity().unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Safe to call before the views or adapter exist; each part is skipped until its object is
     * set.
     */
    public void setEditModel(boolean editModel) {
        if (adapter != null) {
            adapter.editMode(editModel);
        }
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
}
