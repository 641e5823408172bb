/*
 * Holds the downloaded-course list in fl_container and routes EventBus events and a
 * download-finished broadcast to it. A tap on a course either swaps in that course's video list or
 * opens DownloadingActivity when the course id is "0". Edit-mode changes are passed to the course
 * list and to the last video list opened. Listening starts in initViews and stops in
 * onDestroyView.
 */
package org.beltavio.wanmenuni.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.DownloadingActivity;

public class DownloadedFragment extends BaseFragment {

    private DownloadedCourseFragment downloadedCourseFragment;
    private DownloadedVideoFragment downloadedVideoFragment;
    private DownloadedReceiver receiver;

    public static DownloadedFragment newInstance(Context context) {
        return (DownloadedFragment) Fragment.instantiate(context, DownloadedFragment.class.getName());
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_downloaded_container;
    }

    @Override
    protected void initViews() {
        // Paired with unregister in onDestroyView; registering twice without it makes EventBus
        // throw.
        EventBus.getDefault().register(this);
        initDefaultFragment();
        receiver = new DownloadedReceiver();
        getActivity().registerReceiver(receiver, new IntentFilter("demo.service.downloaded"));
    }


    private void initDefaultFragment() {
        downloadedCourseFragment = DownloadedCourseFragment.newInstance(getActivity());
        if (downloadedCourseFragment != null) {
            // The course list is always created here, and refresh, setEditMode and both handlers
            // below rely on it being set.
            replace(R.id.fl_container, downloadedCourseFragment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean bean) {
        switch (bean.getId()) {
            case R.id.downloaded_course_item_click:
                String courseId = (String) bean.getObj();
                // Id "0" opens DownloadingActivity, while any other id opens that course's video
                // list with its cover URL.
                if (!"0".equals(courseId)) {
                    String logoUrl = (String) bean.getExtraObj(); // 课程封面
                    downloadedVideoFragment = DownloadedVideoFragment.newInstance(getActivity(), courseId, logoUrl);
                    // The field keeps a reference to the latest video list so that setEditMode can
                    // reach it.
                    replace2backStack(R.id.fl_container, downloadedVideoFragment);
                }else{
                    DownloadingActivity.openThisActivity(getActivity());
                }
                break;
            case R.id.course_refresh:
                // Reloads while keeping the text already on the banner.
                downloadedCourseFragment.loadData(false);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(receiver);
    }

    public void refresh() {
        // Reloads and resets the banner to the first active download.
        downloadedCourseFragment.loadData(true);
    }

    public void setEditMode(boolean editMode) {
        downloadedCourseFragment.setEditModel(editMode);
        // Null until a course has been opened, so edit mode reaches only the course list until
        // then.
        if (downloadedVideoFragment != null) {
            downloadedVideoFragment.setEditModel(editMode);
        }
    }

    private class DownloadedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A finished download changes both the list and the active set, so it reloads with the
            // banner reset.
            downloadedCourseFragment.loadData(true);
        }
    }
}
