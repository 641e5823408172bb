/*
 * Shows live channels and playbacks in one vertical list with pull-to-refresh and an empty-state
 * view. initViews gets a LivePresenter for this fragment, sets up the list and its click callback,
 * hides the empty view and calls onRefresh for the first load. onRefresh, whether from that call
 * or a swipe, only forwards to the presenter's request. setData, hideRefresh, showNoneView and
 * hideNoneView are the public entry points that push results into the views.
 */
package org.beltavio.wanmenuni.fragment.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.adapter.live.RvAdapter;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.live.LivePresenter;
import org.beltavio.wanmenuni.umeng.EventPoster;

public class LiveFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Filled by LiveFragment$$ViewBinder; all three are null until binding has run.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.nullImageView)
    View mNoneView;


    /**
     * Null until initViews runs; onRefresh checks it, so a refresh before setup does nothing.
     */
    LivePresenter mLivePresenter;

    RvAdapter mRvAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initViews() {
        mLivePresenter = PresenterFactory.getInstance().getLivePresenter(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_03A9F4, R.color.colorPrimaryDark, R.color.white_255);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mRvAdapter = new RvAdapter(getActivity());

        // Type 1 opens a live channel taken by position from the live list. Any other type opens a
        // playback, and only when getLivePlayBack returns non-null.
        mRvAdapter.setClick(new RvAdapter.onItemCallBack() {
            @Override
            public void onItemClick(int type,int postion) {
                if (type == 1) {
                    EventPoster.post(getActivity(), "Live_Home_Banner_Click");
                    LiveChannel item = mRvAdapter.getLive(postion);
                    CoursePlayerActivity.openThisActivity(getActivity(), item.getId());
                    // The status is checked after the player has opened, so a disconnected channel
                    // still opens and only adds an extra event; "finish" adds nothing.
                    if ("disconnect".equals(item.getStatus())) {
                        EventPoster.post(getActivity(), "Live_Disconnected_Click");
                    } else if ("finish".equals(item.getStatus())) {

                    }

                } else {

                    EventPoster.post(getActivity(), "Live_Home_Back_Click");
                    LiveChannel item = mRvAdapter.getLivePlayBack(postion);
                    if (item != null) {
                        CoursePlayerActivity.openThisActivity(getActivity(), item.getId());
                    }
                }
            }
        });

        recyclerView.setAdapter(mRvAdapter);
        // The empty view starts hidden, and the first load is requested here, so the list fills
        // without a swipe.
        hideNoneView();
        onRefresh();
    }


    public void showNoneView() {
        mNoneView.setVisibility(View.VISIBLE);
    }

    public void hideNoneView() {
        mNoneView.setVisibility(View.GONE);
    }


    /**
     * The null check lets a late call do nothing while the swipe layout is not bound.
     */
    public void hideRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        if (mLivePresenter != null) {
            mLivePresenter.request();
        }

    }

    /**
     * Created through Fragment.instantiate with no arguments bundle, so the fragment needs none.
     */
    static public LiveFragment newInstance(Context context) {
        return (LiveFragment) Fragment.instantiate(context, LiveFragment.class.getName());
    }

    /**
     * Replaces both lists in the adapter and redraws the whole list. Call it only after initViews,
     * since mRvAdapter is created there.
     */
    public void setData(List<LiveChannel> live, List<LiveChannel> pbLive) {
        mRvAdapter.setData(live, pbLive);
        mRvAdapter.notifyDataSetChanged();
    }
}
