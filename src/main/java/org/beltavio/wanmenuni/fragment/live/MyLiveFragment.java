/*
 * Shows a user's live channels in one list that switches between three sets: signed, finished and
 * starred. When its views are set up, it reads the showPaidTab argument, builds the presenter and
 * adapter, wires the radio group and then asks the presenter for data. The presenter reports back
 * through dataIn with a type code, and each result is cached in its own list. mResId records the
 * current tab; it decides whether an arriving list is shown at once and whether a long press
 * offers to unfollow. When showPaidTab is false, the tabs are hidden and only starred channels are
 * requested and shown.
 */
package org.beltavio.wanmenuni.fragment.live;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.live.LiveActivity;
import org.beltavio.wanmenuni.activity.live.PlaybackActivity;
import org.beltavio.wanmenuni.adapter.live.UserLiveRVAdapter;
import org.beltavio.wanmenuni.bean.live.Channel;
import org.beltavio.wanmenuni.presenter.live.LivePresenter;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.view.IUserChannelView;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

public class MyLiveFragment extends BaseFragment implements IUserChannelView {
    @Bind(R.id.rb_live_signed)
    RadioButton rbLivePaid;
    @Bind(R.id.rb_live_finished)
    RadioButton rbLiveFinished;
    @Bind(R.id.rb_live_stared)
    RadioButton rbLiveStared;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.recycler_view)
    RecyclerViewEmptySupport recyclerView;
    @Bind(R.id.empty_img)
    ImageView emptyImg;
    @Bind(R.id.empty_view)
    RelativeLayout emptyView;

    private LivePresenter livePresenter;
    private RecyclerView.LayoutManager layoutManager;
    private UserLiveRVAdapter adapter;
    private List<Channel> channelSignedList;
    private List<Channel> channelFinishedList;
    private List<Channel> channelFocusedList;
    private boolean showPaidTab = true;

    /**
     * Id of the tab whose list the adapter shows. It is 0 until initView sets it from showPaidTab,
     * and it changes on every tab switch.
     */
    int mResId = 0;

    /**
     * Passes showPaidTab as a fragment argument, so getArgument can read it back even when the
     * system recreates the fragment.
     */
    public static MyLiveFragment newInstance(Context context, boolean showPaidTab) {
        Bundle args = new Bundle();
        args.putBoolean("showPaidTab", showPaidTab);
        return (MyLiveFragment) Fragment.instantiate(context, MyLiveFragment.class.getName(), args);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_my_live;
    }

    /**
     * Order matters: the argument must be read before initView picks the starting tab, and the
     * adapter and presenter must exist before data is requested or a listener fires.
     */
    @Override
    protected void initViews() {
        getArgument();
        initView();
        registerListener();
        request4Data();
    }

    private void getArgument() {
        Bundle bundle = getArguments();
        // Defaults to true when the key is absent.
        showPaidTab = bundle.getBoolean("showPaidTab", true);
    }

    private void initView() {
        livePresenter = new LivePresenter(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserLiveRVAdapter(getActivity()) {
            @Override
            protected void onItemClick(String channelId, String status) {
                // 直播回放
                if ("finished".equalsIgnoreCase(status)) {
                    PlaybackActivity.openThisActivity(getActivity(), channelId);
                } else {
                    LiveActivity.openThisActivity(getActivity(), channelId);
                }
            }

            @Override
            protected void onItemLongClick(final String liveId, final int position) {
                // A long press does nothing outside the starred tab; on that tab a confirm dialog
                // asks before unfollowing.
                if (mResId == R.id.rb_live_stared) {
                    CommonUI.getInstance().showConfirmCancelDialog(getActivity(), "提醒", "要取消关注该直播么？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // 确认
                                case DialogInterface.BUTTON_POSITIVE:
                                    // On confirm, the presenter's like call is sent for the
                                    // channel and the row is removed from the adapter at once,
                                    // without waiting for a reply.
                                    livePresenter.like(liveId);
                                    adapter.removeItem(position);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);

        // Hiding the tabs leaves the starred list as the only one shown, which matches
        // request4Data fetching only focused channels in that case.
        if (!showPaidTab) {
            radioGroup.setVisibility(View.GONE);
            mResId = R.id.rb_live_stared;
        } else {
            radioGroup.setVisibility(View.VISIBLE);
            mResId = R.id.rb_live_signed;
        }
    }

    private void registerListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs shows the cached list at once, with no new request. A list that
                // has not arrived yet is passed as null, and the boolean flag is false only for
                // the signed list.
                mResId = checkedId;
                switch (checkedId) {
                    case R.id.rb_live_signed:
                        adapter.setData(channelSignedList, false);
                        break;
                    case R.id.rb_live_finished:
                        adapter.setData(channelFinishedList, true);
                        break;
                    case R.id.rb_live_stared:
                        adapter.setData(channelFocusedList, true);
                        break;
                }
            }
        });
    }

    private void request4Data() {
        livePresenter.request4FocusedChannels();
        if (showPaidTab) {
            livePresenter.request4MyChannels();
            livePresenter.request4MyFinishedChannels();
        }
    }

    @Override
    public void dataIn(int type, List<Channel> channelList) {
        // Type 1 is the signed list, 2 the finished list and 3 the focused list, matching the
        // cases in onCheckedChanged. Each list is stored even when its tab is not current, so
        // switching to it later shows it. For example, with showPaidTab false, mResId is
        // rb_live_stared, so only a type 3 result updates the adapter.
        switch (type) {
            case 1:
                channelSignedList = channelList;
                if (mResId == R.id.rb_live_signed) {
                    adapter.setData(channelSignedList, false);
                }
                break;
            case 2:
                channelFinishedList = channelList;
                if (mResId == R.id.rb_live_finished) {
                    adapter.setData(channelFinishedList, true);
                }
                break;
            case 3:
                channelFocusedList = channelList;
                if (mResId == R.id.rb_live_stared) {
                    adapter.setData(channelFocusedList, true);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so the fragment keeps no references to the destroyed view.
        ButterKnife.unbind(this);
    }
}
