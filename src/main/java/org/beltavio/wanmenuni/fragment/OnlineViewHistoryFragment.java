/*
 * Shows the user's viewing history split into today, this week and earlier. Each group sits in its
 * own non-scrolling list inside a container that is hidden when the group is empty. Rows come from
 * two sources merged into historyList: records from the local database, converted and flagged as
 * local, and an online list the presenter delivers later through a callback. BindData regroups the
 * whole of historyList on every call, so it runs once for the local rows and again when online
 * rows arrive. Tapping a row opens an online player screen, or for local rows resolves the
 * downloaded file and opens the local player; clearAll wipes both sources after confirmation and
 * reloads.
 */
package org.beltavio.wanmenuni.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.activity.PartActivity;
import org.beltavio.wanmenuni.activity.PlayerLocalVideoActivity;
import org.beltavio.wanmenuni.adapter.OnlineViewHistoryAdapter;
import org.beltavio.wanmenuni.bean.CCDownloadInfo;
import org.beltavio.wanmenuni.bean.LocalViewHistory;
import org.beltavio.wanmenuni.bean.OnlineViewHistory;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.presenter.ViewHistoryPresenter;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.DateUtil;
import org.beltavio.wanmenuni.view.IOnlineViewHistoryView;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

/**
 * description:历史记录
 */
public class OnlineViewHistoryFragment extends BaseFragment {

    @Bind(R.id.empty_img)
    ImageView emptyImg;
    @Bind(R.id.empty_view)
    RelativeLayout emptyView;
    @Bind(R.id.recycler_view_today)
    RecyclerViewEmptySupport recyclerViewToday;
    @Bind(R.id.ll_container_today)
    RelativeLayout llContainerToday;
    @Bind(R.id.recycler_view_week)
    RecyclerViewEmptySupport recyclerViewWeek;
    @Bind(R.id.ll_container_week)
    RelativeLayout llContainerWeek;
    @Bind(R.id.recycler_view_early)
    RecyclerViewEmptySupport recyclerViewEarly;
    @Bind(R.id.ll_container_early)
    RelativeLayout llContainerEarly;

    /**
     * The three adapters behave alike and differ only in the filtered slice of historyList that
     * BindData hands each of them.
     */
    private OnlineViewHistoryAdapter adapterToday;
    private OnlineViewHistoryAdapter adapterWeek;
    private OnlineViewHistoryAdapter adapterEarly;

    /**
     * Holds the combined local and online rows. Its identity also marks a load: replacing it with
     * a new list makes any online answer still pending for the old list be dropped.
     */
    private List<OnlineViewHistory> historyList;
    private ViewHistoryPresenter viewHistoryPresenter;

    public static OnlineViewHistoryFragment newInstance(Context context) {
        return (OnlineViewHistoryFragment) Fragment.instantiate(context, OnlineViewHistoryFragment.class.getName());
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected void initViews() {
        // The list must exist before request4Data appends to it. The presenter is fetched here
        // without a view because each online request passes its own callback.
        historyList = new ArrayList<>();
        viewHistoryPresenter = PresenterFactory.getInstance().getViewHistoryPresenter();
        // Returning false keeps each of the three lists from scrolling vertically on its own, and
        // the two managers below repeat this.
        LinearLayoutManager linearLayoutManagerToday = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager linearLayoutManagerWeek = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager linearLayoutManagerEarly = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerViewToday.setLayoutManager(linearLayoutManagerToday);
        recyclerViewWeek.setLayoutManager(linearLayoutManagerWeek);
        recyclerViewEarly.setLayoutManager(linearLayoutManagerEarly);
        // Every adapter sends taps to clickEvent, so a row behaves the same whichever group it
        // sits in.
        adapterToday = new OnlineViewHistoryAdapter(getActivity()) {
            @Override
            public void onItemClick(OnlineViewHistory onlineViewHistory) {
                clickEvent(onlineViewHistory);
            }
        };
        adapterWeek = new OnlineViewHistoryAdapter(getActivity()) {
            @Override
            public void onItemClick(OnlineViewHistory onlineViewHistory) {
                clickEvent(onlineViewHistory);
            }
        };

        adapterEarly = new OnlineViewHistoryAdapter(getActivity()) {
            @Override
            public void onItemClick(OnlineViewHistory onlineViewHistory) {
                clickEvent(onlineViewHistory);
            }
        };
        recyclerViewToday.setAdapter(adapterToday);
        recyclerViewWeek.setAdapter(adapterWeek);
        recyclerViewEarly.setAdapter(adapterEarly);

        // Loading runs last because BindData, which it calls straight away, refreshes the three
        // adapters created above.
        request4Data();
    }

    /**
     * Online rows go by type: exactly "live" opens CoursePlayerActivity, and any other type,
     * including a null or empty one, opens PartActivity, each with the course, the lecture and the
     * offset as an int. Local rows look up their download record by part id instead.
     */
    private void clickEvent(OnlineViewHistory onlineViewHistory) {
        if (!onlineViewHistory.getIsLocal()) {
            if (!TextUtils.isEmpty(onlineViewHistory.getType()) && onlineViewHistory.getType().equals("live")) {
                CoursePlayerActivity.openThisActivity(getContext(), onlineViewHistory.getCourseId(), onlineViewHistory.getLectureId(), (int) onlineViewHistory.getOffset());
            } else {
                PartActivity.openThisActivity(getContext(), onlineViewHistory.getCourseId(), onlineViewHistory.getLectureId(), (int) onlineViewHistory.getOffset());
            }
        } else {
            // A null record means the download is gone, so only a toast is shown and no player
            // opens.
            CCDownloadInfo dl = viewHistoryPresenter.getItemDetail(onlineViewHistory.getPartId());
            if (dl != null) {
                String path;
                // With no tsBody the path is built from the title, and with one the playback path
                // is built from tsBody.
                if (TextUtils.isEmpty(dl.getTsBody())) {
                    path = VideoLocalManger.getInstance().getCCPath(dl.getTitle());
                } else {
                    path = VideoLocalManger.getInstance().getM3u8PlayPath(dl.getTsBody());
                }
                // An empty path opens nothing, yet the click event below is still posted, since it
                // sits outside this check.
                if (!TextUtils.isEmpty(path)) {
                    PlayerLocalVideoActivity.openThisActivity(getActivity(), path, dl.getPartName(), (int) onlineViewHistory.getOffset(), onlineViewHistory.getPartId(), dl.getCourseType(), dl.getCourseId());
                }
                EventPoster.postWithMap(getContext(), "History_Type_Click", "type", "离线");
            } else {
                showToast("视频被删除了");
            }
        }
    }

    /**
     * This only appends to historyList. Calling it again without a fresh list would duplicate
     * every row, which is why clearAll replaces the list first. Local rows are shown at once by
     * the BindData call at the end. The online result is appended when the callback runs for the
     * current list while the views are bound, and triggers another BindData. A null online list
     * leaves only the local rows.
     */
    private void request4Data() {
        // Converted rows carry part id, image, names, progress, offset and update time, but no
        // course id, lecture id or type. The local flag steers clickEvent to the branch that needs
        // only the part id.
        List<LocalViewHistory> viewHistories = viewHistoryPresenter.loadLocalViewHistoryFromDB();
        if (viewHistories != null) {
            for (int i = 0; i < viewHistories.size(); i++) {
                OnlineViewHistory localViewHistory = new OnlineViewHistory();
                localViewHistory.setPartId(viewHistories.get(i).getPartId());
                localViewHistory.setImageUrl(viewHistories.get(i).getLogoUrl());
                localViewHistory.setCourseName(viewHistories.get(i).getCourseName());
                localViewHistory.setPartName(viewHistories.get(i).getPartName());
                localViewHistory.setTimeProgress(viewHistories.get(i).getTimeProgress());
                localViewHistory.setOffset(viewHistories.get(i).getOffset());
                localViewHistory.setUpdatedAt(viewHistories.get(i).getUpdateTime());
                localViewHistory.setIsLocal(true);
                historyList.add(localViewHistory);
            }
        }
        // Captured so the callback can tell whether clearAll replaced historyList before the
        // answer came.
        final List<OnlineViewHistory> requestList = historyList;
        viewHistoryPresenter.request4OnlineViewHistoryList(new IOnlineViewHistoryView() {
            @Override
            public void onlineViewHistoryDataIn(List<OnlineViewHistory> onlineViewHistoryList) {
                // All three must hold: a non-null online list, the same list this request started
                // with, and emptyView still bound, since unbind nulls it.
                if (onlineViewHistoryList != null && requestList == historyList && emptyView != null) {
                    historyList.addAll(onlineViewHistoryList);
                    BindData();
                }
            }
        });
        // Runs at once, so local rows appear while the online request is pending. Should the
        // callback fire synchronously, this second call just rebuilds the same groups.
        BindData();
    }

    private void BindData() {
        // Each group filters the whole list anew with its own DateUtil test, and a group with no
        // rows has its container hidden. For example, if no row passes isInWeek, the week section
        // disappears while the other two stay.
        if (historyList != null && historyList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            List<OnlineViewHistory> todayList = new ArrayList<>();
            for (OnlineViewHistory onlineViewHistory : historyList) {
                if (DateUtil.isInToday(onlineViewHistory.getUpdatedAt())) {
                    todayList.add(onlineViewHistory);
                }
            }
            adapterToday.refreshData(todayList);
            if (todayList.size() == 0) {
                llContainerToday.setVisibility(View.GONE);
            } else {
                llContainerToday.setVisibility(View.VISIBLE);
            }

            List<OnlineViewHistory> weekList = new ArrayList<>();
            for (OnlineViewHistory onlineViewHistory : historyList) {
                if (DateUtil.isInWeek(onlineViewHistory.getUpdatedAt())) {
                    weekList.add(onlineViewHistory);
                }
            }
            adapterWeek.refreshData(weekList);
            if (weekList.size() == 0) {
                llContainerWeek.setVisibility(View.GONE);
            } else {
                llContainerWeek.setVisibility(View.VISIBLE);
            }

            List<OnlineViewHistory> earlyList = new ArrayList<>();
            for (OnlineViewHistory onlineViewHistory : historyList) {
                if (DateUtil.isInEarly(onlineViewHistory.getUpdatedAt())) {
                    earlyList.add(onlineViewHistory);
                }
            }
            adapterEarly.refreshData(earlyList);
            if (earlyList.size() == 0) {
                llContainerEarly.setVisibility(View.GONE);
            } else {
                llContainerEarly.setVisibility(View.VISIBLE);
            }
        } else {
            // With no rows at all, the three adapters are cleared, all group containers are hidden
            // and only the empty view is shown.
            adapterToday.refreshData(null);
            adapterWeek.refreshData(null);
            adapterEarly.refreshData(null);
            llContainerToday.setVisibility(View.GONE);
            llContainerWeek.setVisibility(View.GONE);
            llContainerEarly.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no rows, no dialog opens. Only the positive button acts: it deletes online and local
     * history, swaps in a fresh list so a pending online answer for the old one is ignored, and
     * reloads to show whatever remains.
     */
    public void clearAll() {
        int count = historyList.size();
        if (count > 0) {
            CommonUI.getInstance().showConfirmCancelDialog(getActivity(), "清空", "你确定要清空所有视频吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            viewHistoryPresenter.deleteOnlineViewHistory();
                            viewHistoryPresenter.deleteLocalViewHistory();
                            historyList = new ArrayList<>();
                            request4Data();
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and the online callback checks for that before touching
        // them.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the root view the base class inflated.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


}
