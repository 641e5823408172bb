/*
 * An activity that lists live channels vertically, with pull-to-refresh and load-more paging.
 * Pull-to-refresh and the first load call LiveListPresenter.onRefresh, and scrolling to the end
 * calls onNext after a short delay. The presenter receives this activity when it is built, and the
 * public methods here are the hooks for replacing or appending items and for ending the refresh
 * and load-more states. Tapping a channel opens LiveActivity with that channel's id.
 */
package org.beltavio.wanmenuni.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import java.util.List;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.live.LiveChannelsAdapter;
import org.beltavio.wanmenuni.adapter.live.RvAdapter;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.presenter.live.LiveListPresenter;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.view.recyclerview.OnLoadMoreListener;
import org.beltavio.wanmenuni.view.recyclerview.recycler.JRecyclerView;

public class LiveListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private LiveChannelsAdapter liveChannelsAdapter;
    private LiveListPresenter mLiveListPresenter;

    @Bind(R.id.recyclerView)
    JRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.nullImageView)
    LinearLayout mNoneView;

    @Override
    protected int initLayout() {
        return R.layout.activity_live_list;
    }

    @Override
    protected void init() {
        // The presenter receives the activity so it can drive the list through the public methods
        // below.
        mLiveListPresenter = new LiveListPresenter(this);
        liveChannelsAdapter = new LiveChannelsAdapter(this);
        liveChannelsAdapter.setClick(new RvAdapter.onItemCallBack() {
            @Override
            public void onItemClick(int type, int position) {
                // Looks up the item by adapter position; a null item causes no navigation and no
                // analytics event.
                LiveChannel mCurrent = liveChannelsAdapter.getItem((position));
                if (mCurrent != null) {
                    LiveActivity.openThisActivity(LiveListActivity.this, mCurrent.getId());
                    EventPoster.post(LiveListActivity.this, "Live_Home_Banner_Click");
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_03A9F4, R.color.colorPrimaryDark, R.color.white_255);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown at once because init starts the first load itself, at the end of
        // this method.
        swipeRefreshLayout.setRefreshing(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(liveChannelsAdapter);
        recyclerView.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onRefresh(boolean isTriggerByAuto) {
                // The next page is requested 200 ms after the load-more trigger, on a Handler
                // bound to the thread that runs this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLiveListPresenter.onNext();
                    }
                }, 200);
            }
        });
        // The first load uses the same path as a pull-to-refresh.
        onRefresh();
    }

    /**
     * With no items, the placeholder is shown. If items already exist they stay on screen, and a
     * long toast saying the request failed ("请求失败") is shown instead.
     */
    public void showNoneView() {
        if (liveChannelsAdapter.getItemCount() <= 0) {
            mNoneView.setVisibility(View.VISIBLE);
        } else {
            CommonUI.getInstance().showLongToast("请求失败");
        }
    }

    public void hideNoneView() {
        mNoneView.setVisibility(View.GONE);
    }

    public void stopRefresh() {
        // The null check allows a call after the views have been cleared.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void stopLoadMore() {
        recyclerView.stopLoadMore();
    }

    public void showLoadMoreError() {
        recyclerView.setLoadMoreFailed();
    }


    public void refreshData(List<LiveChannel> liveChannels) {
        // Replaces the whole adapter list, as needed after a refresh.
        liveChannelsAdapter.setList(liveChannels);
    }

    public void addData(List<LiveChannel> liveChannels) {
        // The size is read before appending so the insert notice starts at the old end: with 10
        // items and 5 new ones, this calls notifyItemRangeInserted(10, 5).
        int originSize = liveChannelsAdapter.getItemCount();
        liveChannelsAdapter.addData(liveChannels);
        liveChannelsAdapter.notifyItemRangeInserted(originSize, liveChannels.size());
    }

    @Override
    public void onRefresh() {
        mLiveListPresenter.onRefresh();
    }

    public static void openThisActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LiveListActivity.class));
    }
}
