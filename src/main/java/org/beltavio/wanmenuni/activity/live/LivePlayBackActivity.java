/*
 * An activity that shows live-stream replays in a two-column grid, with pull-to-refresh and
 * load-more paging. It reuses the live list's layout and follows the same flow as the live list.
 * Pull-to-refresh and the first load call LivePlayBackPresenter.onRefresh, and reaching the end
 * calls onNext after 200 ms. The public methods let the list be replaced or extended and end the
 * loading states. Tapping an item opens PlaybackActivity with that item's id. The activity also
 * sets the toolbar title and makes the status bar black.
 */
package org.beltavio.wanmenuni.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import java.util.List;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.dercoration.SpaceItemDecoration12;
import org.beltavio.wanmenuni.adapter.live.LivePlayBackAdapter;
import org.beltavio.wanmenuni.adapter.live.RvAdapter;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.presenter.live.LivePlayBackPresenter;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.StatusBarUtil;
import org.beltavio.wanmenuni.view.recyclerview.OnLoadMoreListener;
import org.beltavio.wanmenuni.view.recyclerview.recycler.JRecyclerView;

public class LivePlayBackActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    LivePlayBackAdapter liveChannelsAdapter;
    /**
     * Built in init with this activity, so it can call the list hooks below.
     */
    LivePlayBackPresenter mLiveListPresenter;

    @Bind(R.id.recyclerView)
    JRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.nullImageView)
    LinearLayout mNoneView;

    @Override
    protected int initLayout() {
        // This is the same layout as LiveListActivity, so the same three view ids are found by the
        // ViewBinder.
        return R.layout.activity_live_list;
    }

    @Override
    protected void init() {
        mLiveListPresenter = new LivePlayBackPresenter(this);
        liveChannelsAdapter = new LivePlayBackAdapter(this);
        liveChannelsAdapter.setClick(new RvAdapter.onItemCallBack() {
            @Override
            public void onItemClick(int type, int position) {
                // Looks up the item by adapter position; a null item opens nothing and posts no
                // "Live_Back_Click" event.
                LiveChannel mCurrent = liveChannelsAdapter.getItem((position));
                if (mCurrent != null) {
                    PlaybackActivity.openThisActivity(LivePlayBackActivity.this, mCurrent.getId());
                    EventPoster.post(LivePlayBackActivity.this, "Live_Back_Click");
                }

            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_03A9F4, R.color.colorPrimaryDark, R.color.white_255);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown at once because init starts the first load at the end of this
        // method.
        swipeRefreshLayout.setRefreshing(true);
        // Two items per row; the adapter's positions fill the grid row by row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new SpaceItemDecoration12(0));

        recyclerView.setAdapter(liveChannelsAdapter);
        recyclerView.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onRefresh(boolean isTriggerByAuto) {
                // The next page is requested 200 ms after the load-more trigger, on a Handler for
                // the thread that runs this callback.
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

        setToolbarTitle("精彩回放");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set to black after super.onCreate has run.
        StatusBarUtil.SetStatusBarColor(this, Color.BLACK);
    }

    public void showNoneView() {
        // With no items, the placeholder is shown. If items already exist they stay, and a long
        // toast saying the request failed ("请求失败") is shown instead.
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
        // The size is read before appending so the insert notice starts at the old end: with 8
        // items and 4 new ones, this calls notifyItemRangeInserted(8, 4).
        int originSize = liveChannelsAdapter.getItemCount();
        liveChannelsAdapter.addData(liveChannels);
        liveChannelsAdapter.notifyItemRangeInserted(originSize, liveChannels.size());
    }

    @Override
    public void onRefresh() {
        mLiveListPresenter.onRefresh();
    }

    public static void openThisActivity(Activity activity) {
        // Takes no extras; the list loads from the presenter, not from intent data.
        activity.startActivity(new Intent(activity, LivePlayBackActivity.class));
    }
}
