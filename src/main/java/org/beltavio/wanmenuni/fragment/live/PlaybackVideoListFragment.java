/*
 * Shows a course's playback topics in an expandable list, along with a loading spinner, empty
 * states, a layout_xuanchuan row and a back-to-live row. Every action goes through the hosting
 * CoursePlayerActivity by casting getActivity(), so the fragment only works inside that activity.
 * setData builds the adapter, and the adapter's part clicks start playback and record the chosen
 * part. setTargetParId stores the selection in the adapter and then refreshes the back-to-live row
 * and the layout_xuanchuan highlight. The adapter is null until setData creates it, so
 * xuanchuanpianClick and setTargetParId must not run before that.
 */
package org.beltavio.wanmenuni.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.bean.live.Channel;
import org.beltavio.wanmenuni.bean.live.Playback;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.view.customview.PlaybackExpandableAdapter;

public class PlaybackVideoListFragment extends BaseFragment {

    @Bind(R.id.expandable_list_view)
    ExpandableListView expandableListView;
    /**
     * Created by either setData overload; the empty-list early return in the List overload leaves
     * it unset.
     */
    private PlaybackExpandableAdapter adapter;
    @Bind(R.id.empty_view)
    TextView emptyView;
    @Bind(R.id.tv_backtolive)
    TextView tvBacktolive;
    @Bind(R.id.layout_backtolive)
    LinearLayout layoutBacktolive;

    @Bind(R.id.iv_xuanchuan)
    ImageView ivXuanchuan;
    @Bind(R.id.tv_xuanchuan)
    TextView tvXuanchuan;
    @Bind(R.id.layout_xuanchuan)
    LinearLayout layoutXuanchuan;
    @Bind(R.id.empty_img)
    ImageView emptyImg;
    @Bind(R.id.rl_loading)
    RelativeLayout rlLoading;
    @Bind(R.id.iv_loading)
    ImageView ivLoading;

    /**
     * Builds the fragment with its no-argument constructor and no arguments bundle.
     */
    public static PlaybackVideoListFragment newInstance(Context context) {
        return (PlaybackVideoListFragment) PlaybackVideoListFragment.instantiate(context, PlaybackVideoListFragment.class.getName());
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_part_list;
    }

    private Channel mChannel;

    @Override
    protected void initViews() {
        // Starting state until setData runs: the list is hidden and the empty text is shown.
        expandableListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Glide plays the GIF resource in the loading image; setData hides its container.
        Glide.with(getActivity()).load(R.mipmap.dialog).asGif().into(ivLoading);
    }

    @OnClick(R.id.layout_xuanchuan)
    public void xuanchuanpianClick() {
        // an empty part id marks the promo video as the current selection
        if (adapter.targetPartId != "") {
            // An empty id selects the layout_xuanchuan entry, which clears any part highlight in
            // the adapter and highlights this row.
            setTargetParId("");
            ((CoursePlayerActivity) getActivity()).startLiveIntroduce();
            // Recomputed after startLiveIntroduce because the row's visibility depends on the
            // activity's live flags.
            setBackToLiveStatus();
        }
    }

    public void setData(List<Playback.TopicsEntity> topicsEntities) {
        rlLoading.setVisibility(View.GONE);
        // The channel comes from the activity, which must have set mChannel before this call.
        mChannel = ((CoursePlayerActivity) getActivity()).mChannel;
        // The row shows only when the channel has a presentation video that has an HLS url;
        // otherwise it is GONE.
        layoutXuanchuan.setVisibility(mChannel.getPresentationVideo() != null && mChannel.getPresentationVideo().getHls() != null ? View.VISIBLE : View.GONE);
        // Null and empty lists are handled alike: the download button is hidden in both cases.
        if (topicsEntities == null || topicsEntities.size() == 0) {
            ((CoursePlayerActivity) getActivity()).hideDownloadFab();
            // Return early only when there is neither a topic nor a layout_xuanchuan row; with
            // that row visible, execution falls through and an adapter is built over the empty
            // list.
            if (layoutXuanchuan.getVisibility() == View.GONE) {
                if (!((CoursePlayerActivity) getActivity()).isInLiveStatus()) {
                    // The toast is suppressed while the activity is in live status.
                    showToast("该课程暂时还没有视频哦");
                }
                emptyImg.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                return;
            }
        }
        emptyImg.setVisibility(View.GONE);
        // The adapter's part-click hook plays the part and then marks it as selected.
        adapter = new PlaybackExpandableAdapter(topicsEntities, getContext()) {

            @Override
            protected void onPartItemClick(Playback.TopicsEntity.PartsEntity partsEntity) {
                if (getActivity() instanceof CoursePlayerActivity) {
                    ((CoursePlayerActivity) getActivity()).clearSection();
                    String url = partsEntity.getPlayUrl();
                    // A local path from VideoLocalManger for this part id replaces the remote play
                    // url, and the activity is told whether this part plays offline.
                    String localLink = VideoLocalManger.getInstance().getLocalPlayPath(partsEntity.getId());
                    if (localLink != "") {
                        url = localLink;
                        ((CoursePlayerActivity) getActivity()).isOffline(true, partsEntity.getId());
                    } else {
                        ((CoursePlayerActivity) getActivity()).isOffline(false, partsEntity.getId());
                    }
                    ((CoursePlayerActivity) getActivity()).onPartSelect(url, partsEntity.getName(), 0, true);
                    // A non-empty part id moves the highlight to the part and resets the
                    // layout_xuanchuan icon to its unselected look.
                    setTargetParId(partsEntity.getId());

                }
            }
        };
        expandableListView.setAdapter(adapter);
        expandableListView.setVisibility(View.VISIBLE);
        // The empty text hides when there are topics, or (see below) when the layout_xuanchuan row
        // is shown.
        if (topicsEntities != null && topicsEntities.size() > 0) {
            emptyView.setVisibility(View.GONE);

        }
        if (layoutXuanchuan.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }

        // Must run after the adapter exists, because the click handler below calls setTargetParId.
        setBackToLiveStatus();
        // The listener is reattached on every setData; tapping it returns playback to the live
        // stream.
        layoutBacktolive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CoursePlayerActivity) getActivity()).clearSection();
                ((CoursePlayerActivity) getActivity()).startLive();
                layoutBacktolive.setVisibility(View.GONE);
                // null selects neither a part nor layout_xuanchuan, so both highlights reset.
                // setTargetParId then recomputes the row's visibility from the activity.
                setTargetParId(null);
            }
        });
    }

    /**
     * The row is visible only when the activity is in live status and isInliving is false. For
     * example, live status with isInliving true hides it.
     */
    public void setBackToLiveStatus() {

        if (((CoursePlayerActivity) getActivity()).isInLiveStatus() && !((CoursePlayerActivity) getActivity()).isInliving) {
            layoutBacktolive.setVisibility(View.VISIBLE);
        } else {
            layoutBacktolive.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the views through the activity instead of the bound fields, and does nothing if either
     * view is missing. Only "" highlights: "" gives the blue selected icon, while null or an id
     * such as "42" gives the gray default.
     */
    public void setXuanchuanpianStatus(String partId) {

        TextView mTVxuanchuanpian = (TextView) getActivity().findViewById(R.id.tv_xuanchuan);
        ImageView mIvxuanchuanpian = (ImageView) getActivity().findViewById(R.id.iv_xuanchuan);
        if (mTVxuanchuanpian != null && mIvxuanchuanpian != null) {
            if (partId != null && partId.equals("")) {
                mIvxuanchuanpian.setImageResource(R.drawable.icon_xuanchuan_select);
                mTVxuanchuanpian.setTextColor(getActivity().getResources().getColor(R.color.blue_2ca2fc));
            } else {
                mIvxuanchuanpian.setImageResource(R.drawable.icon_xuanchuanpian);
                mTVxuanchuanpian.setTextColor(getActivity().getResources().getColor(R.color.gray_212F3C_alpha_87));
            }
        }
    }

    /**
     * This overload takes the whole Playback. Its part clicks always play the remote url and
     * record no selected part. It does not touch the layout_xuanchuan row or the back-to-live row.
     */
    public void setData(Playback playback) {
        rlLoading.setVisibility(View.GONE);
        adapter = new PlaybackExpandableAdapter(playback, getContext()) {

            @Override
            protected void onPartItemClick(Playback.TopicsEntity.PartsEntity partsEntity) {
                if (getActivity() instanceof CoursePlayerActivity) {
                    ((CoursePlayerActivity) getActivity()).clearSection();
                    ((CoursePlayerActivity) getActivity()).onPartSelect(partsEntity.getPlayUrl(), partsEntity.getName(), 0, true);
                }
            }
        };
        expandableListView.setAdapter(adapter);
        expandableListView.setVisibility(View.VISIBLE);
        // The empty text hides for any non-null playback, even one with no topics.
        if (playback != null) {
            emptyView.setVisibility(View.GONE);

        }
    }

    /**
     * Fades the list in or out over 300 ms without changing its visibility. The null check covers
     * calls made after unbind has cleared the field.
     */
    public void showList(boolean show) {
        if (expandableListView != null) {
            if (show) {
                expandableListView.animate().alpha(1).setDuration(300).start();
            } else {
                expandableListView.animate().alpha(0).setDuration(300).start();
            }
        }
    }

    /**
     * Order matters: store the id, update both rows, then notifyDataSetChanged so the list redraws
     * its items against the new target.
     */
    public void setTargetParId(String partId) {
        adapter.targetPartId = partId;
        setBackToLiveStatus();
        setXuanchuanpianStatus(partId);
        adapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields against the root view returned by the base class.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, so only showList is still guarded against later
        // calls.
        ButterKnife.unbind(this);
    }
}
