/*
 * Live player built on WmBasePlayer with the player_live layout, a back and a share button, and
 * analytics on clicks. Each click is logged under a name chosen by whether currentScreen is 1 and
 * which button was hit, then handled by the base class. Share additionally posts live_share_click
 * on EventBus. setUpUrlAndUi shows or hides the progress and time views and stores flags, without
 * setting a URL.
 */
package org.beltavio.wanmenuni.hls.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.umeng.EventPoster;

public class WmLivePlayer extends WmBasePlayer {

    ImageView btnBack;
    ImageView btnShare;
    TextView tvNoticePermission;
    private boolean isPaid;
    private boolean isIntro;

    public WmLivePlayer(Context context) {
        super(context);
    }

    public WmLivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_live;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The back and share views must exist in player_live, and both send their clicks to this
        // class's onClick.
        btnBack = (ImageView) findViewById(R.id.back);
        btnShare = (ImageView) findViewById(R.id.btn_share);
        btnBack.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (isIntro) {
        }
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        // Runs after the base update for each state, so the fullscreen icon stays fixed and the
        // bottom progress bar stays collapsed to zero height whatever the base class set.
        fullscreenButton.setImageResource(R.mipmap.btn_videoplayer_fullscreen_normal);
        bottomProgressBar.setPadding(0, 0, 0, 0);
        bottomProgressBar.getLayoutParams().height = 0;
    }

    @Override
    public void onClick(View v) {
        // Any click hides the permission notice, when that view is set.
        if (tvNoticePermission != null) {
            tvNoticePermission.setVisibility(INVISIBLE);
        }
        if (currentScreen == 1) {
            if (v.getId() == R.id.full_screen_click) {
                EventPoster.post(getContext(), "Live_Player_Full_Back_Click");
            }
            if (v.getId() == R.id.btn_share) {
                EventPoster.post(getContext(), "Live_Player_Full_Share_Click");
            }
        } else {
            if (v.getId() == R.id.full_screen_click) {
                EventPoster.post(getContext(), "Live_Player_Small_FullButton_Click");
            }
            if (v.getId() == R.id.btn_share) {
                EventPoster.post(getContext(), "Live_Player_Small_Share_Click");
            }
        }
        // Analytics fire before the base handling, and the share event fires after it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_share:
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.live_share_click).build());
                break;
        }
    }

    public void setUpUrlAndUi(String url, String partName, boolean isShowProgress, boolean isPaid, boolean isIntro) {
        // Progress bar and both time labels are shown or hidden together.
        if (isShowProgress) {
            progressBar.setVisibility(VISIBLE);
            currentTimeTextView.setVisibility(VISIBLE);
            totalTimeTextView.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(INVISIBLE);
            currentTimeTextView.setVisibility(INVISIBLE);
            totalTimeTextView.setVisibility(INVISIBLE);
        }
        this.isPaid = isPaid;
        this.isIntro = isIntro;
    }
}
