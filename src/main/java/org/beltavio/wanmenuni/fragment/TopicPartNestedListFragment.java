/*
 * Shows a course's topics and parts in a pinned-header expandable list, with loading, empty and
 * no-network states. onCreateView binds the views, and initViews registers on the default
 * EventBus, starts the animated loading image and shows the empty text until refreshTopicNest or
 * setNoData is called. Scrolling posts tab_move events telling whether the first visible row
 * advanced, and a part click posts part_click. An incoming event_play_next is passed to the
 * adapter, and onDestroyView unbinds the views and unregisters from the bus.
 */
package org.beltavio.wanmenuni.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Topic;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.NetworkUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.customview.PinnedHeaderExpandableAdapter;

public class TopicPartNestedListFragment extends BaseFragment {

    @Bind(R.id.expandable_list_view)
    ExpandableListView expandableListView;
    @Bind(R.id.empty_view)
    TextView emptyView;
    @Bind(R.id.empty_img)
    ImageView emptyImg;
    @Bind(R.id.rl_loading)
    RelativeLayout rlLoading;
    @Bind(R.id.iv_loading)
    ImageView ivLoading;
    /**
     * Null until refreshTopicNest first runs. onEventMainThread and setTargetPartId use it
     * directly, while getTargetPartId returns an empty string when it is null.
     */
    private PinnedHeaderExpandableAdapter adapter;

    public static TopicPartNestedListFragment newInstance(Context context) {
        return (TopicPartNestedListFragment) Fragment.instantiate(context, TopicPartNestedListFragment.class.getName());
    }


    @Override
    protected int initLayout() {
        return R.layout.fragment_part_list;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroyView, so events are received only while this view
        // exists.
        EventBus.getDefault().register(this);
        registerListener();
        Glide.with(getActivity()).load(R.mipmap.dialog).asGif().into(ivLoading);
        expandableListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        int netWorkStatus = NetworkUtil.getNetWorkType(getContext());
        // 0: no network connection
        if (netWorkStatus == 0) {
            TVUtil.setValue(emptyView, "课程近在咫尺，网络说瘫就瘫>_<");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean) {
        // ThreadMode.MAIN delivers this on the main thread whatever thread posted the event.
        if (bean.getId() == R.id.event_play_next) {
            adapter.playNext();
        }
    }

    private void registerListener() {
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // First visible position recorded at the previous state change; it starts at 0.
            int lastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Direction is judged only when scrolling settles to idle. For example, going from
                // row 3 to row 8 posts true, back to row 2 posts false, and ending on the same row
                // also posts false.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getFirstVisiblePosition() > lastFirstVisibleItem) {
                        notifyTabChange(true);
                    } else {
                        notifyTabChange(false);
                    }
                }
                lastFirstVisibleItem = view.getFirstVisiblePosition();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void notifyTabChange(boolean isScrollUp) {
        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.tab_move).setObject(isScrollUp).build());
    }

    public void refreshTopicNest(Course course, List<Topic> topicNestPartList) {
        rlLoading.setVisibility(View.GONE);
        // Each call builds a new adapter; its part-click hook logs a click event and posts
        // part_click carrying the isTopicDefault flag.
        adapter = new PinnedHeaderExpandableAdapter(course, topicNestPartList, getActivity()) {
            @Override
            protected void onPartItemClick(boolean isTopicDefault) {
                EventPoster.post(TopicPartNestedListFragment.this.getContext(), "Video_Path_Click");
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.part_click).setObject(isTopicDefault).build());
            }
        };
        expandableListView.setAdapter(adapter);
        expandableListView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        emptyImg.setVisibility(View.GONE);
    }

    public void setNoData() {
        // Hides the loading layout and the empty text but leaves the list's visibility as it was,
        // and shows the empty image instead.
        rlLoading.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        emptyImg.setVisibility(View.VISIBLE);
    }

    public void showList(boolean isShow) {
        // Skipped while the field is null, before binding or after unbind; otherwise it fades the
        // list over 300 ms without changing its visibility.
        if (expandableListView != null) {
            if (isShow) {
                expandableListView.animate().alpha(1f).setDuration(300).start();
            } else {
                expandableListView.animate().alpha(0f).setDuration(300).start();
            }
        }
    }

    public String getTargetPartId() {
        return adapter == null ? "" : adapter.targetPartId;
    }

    public void setTargetPartId(String targetPartId) {
        adapter.targetPartId = targetPartId;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, after which showList does nothing.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the root returned by BaseFragment's onCreateView, which fills the view fields from
        // that layout.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
