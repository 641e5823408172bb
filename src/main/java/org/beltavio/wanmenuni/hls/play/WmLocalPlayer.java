/*
 * Plays locally stored videos on top of WmBasePlayer, using the player_local layout with the
 * bottom container and fullscreen button hidden and a feedback button added. A null or empty URL
 * is refused with a toast before it reaches the base setUp. Each UI state refresh rebinds the back
 * and feedback listeners and installs a completion listener on the shared JCMediaManager player.
 * Completion and button clicks reach the rest of the app only through EventBus posts.
 */
package org.beltavio.wanmenuni.hls.play;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.eventbus.FinishLocalVideoActivityEvent;
import org.beltavio.wanmenuni.utils.AppUtil;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.TVUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 自定义的播放器
 */

public class WmLocalPlayer extends WmBasePlayer{

    /**
     * Looked up in init. setUiWitStateAndScreen dereferences it, so init must run before any state
     * refresh.
     */
    private ImageView btnFeedback;

    //===============================【重写】基础的一些方法==============================

    public WmLocalPlayer(Context context) {
        this(context, null);
    }

    public WmLocalPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the base constructor returns, so bottomContainer must already be set by then.
        // This player never shows a bottom container.
        bottomContainer.setVisibility(GONE);
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        boolean isSetUp;
        // TextUtils.isEmpty treats both null and "" as invalid. Neither reaches the base setUp:
        // the caller gets false and the user sees a toast.
        if(TextUtils.isEmpty(url)){
            CommonUI.getInstance().showShortToast("视频地址无效或网络故障");
            isSetUp = false;
        }else {
            isSetUp = super.setUp(url, screen, objects);
        }
        return isSetUp;
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_local;
    }

    @Override
    public void init(Context context) {
        super.init(context);

        findViews();

        // Zeroes all four paddings of the bottom progress bar so it spans the player's full width.
        bottomProgressBar.setPadding(0,0,0,0);

    }

    private void findViews() {
        btnFeedback = (ImageView) findViewById(R.id.btn_video_feedback_local);
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);

        //设置全屏button不可见
        fullscreenButton.setVisibility(GONE);

        //返回button的单击事件
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is set again on every state change. It closes whichever activity
                // AppUtil reports as topmost.
                AppUtil.getTopActivity().finish();
            }
        });

        btnFeedback.setOnClickListener(this);

        //注册播放结束用的监听器
        JCMediaManager.instance().mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                long currentPosition = JCMediaManager.instance().mediaPlayer.getCurrentPosition();
                long total = JCMediaManager.instance().mediaPlayer.getDuration();
                // Play-next is posted when the position has not passed the duration, e.g.
                // 60000/60000 posts play-next.
                if(total > 0 && currentPosition <= total){
                    //跳转下一个
                    currentState = 5;
                    // currentState is written as 5 before the play-next event is posted.
                    EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.event_play_next).build());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // This class's own ids are handled first. The base onClick then always runs, including for
        // the two ids handled here.
        switch (v.getId()) {

            case R.id.back:
                // Asks the hosting screen to close by posting an event instead of finishing an
                // activity directly.
                EventBus.getDefault().post(new FinishLocalVideoActivityEvent());
                break;

            case R.id.btn_video_feedback_local:
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.video_feedback_local).build());
                break;

            default:
                break;
        }

        super.onClick(v);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // After the base completion handling, posts an event asking the local video activity to
        // close.
        EventBus.getDefault().post(new FinishLocalVideoActivityEvent());
    }

    /** 对外接口 */
    //==============================向外提供的方法==============================

    //提供给外界设置视频标题用的
    public void refreshPartName(String partName){
        // TVUtil.setValue writes partName into the title view inherited from the base player.
        TVUtil.setValue(titleTextView, partName);
    }
}
