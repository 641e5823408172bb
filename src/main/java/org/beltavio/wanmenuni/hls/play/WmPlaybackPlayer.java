/*
 * Builds a player on WmBasePlayer with the player_playback layout and a hidden bottom container.
 * Its download, catalogue, shortcut, feedback and definition buttons are all wired to this view's
 * onClick. A null or empty URL is refused with a toast before the base setUp. Each UI state
 * refresh sets the static JCVideoPlayer bar flags and the title's visibility from the screen mode.
 * It also replaces the completion listener on the shared JCMediaManager player, which posts
 * play-next through EventBus. Clicks hide the keyboard and run the base handler, and only feedback
 * adds an EventBus post. A static hook reports play, pause and video-click analytics.
 */
package org.beltavio.wanmenuni.hls.play;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.AppUtil;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.KeyBoardUtil;
import org.beltavio.wanmenuni.utils.TVUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 自定义的播放器
 */

public class WmPlaybackPlayer extends WmBasePlayer {


    private ImageView btnDownload;  //下载
    private ImageView btnCatalogue; //目录
    private ImageView btnShortCut; //快捷入口
    private ImageView btnVideoFeedback; //视频反馈
    private Button definitionBtn; //清晰度


    public WmPlaybackPlayer(Context context) {
        this(context, null);
    }

    public WmPlaybackPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden once the base constructor returns. This player never shows a bottom container.
        bottomContainer.setVisibility(GONE);
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        boolean isSetUp;
        // A null or empty URL returns false with a toast and never reaches the base setUp.
        if (TextUtils.isEmpty(url)) {
            CommonUI.getInstance().showShortToast("视频地址无效或网络故障");
            isSetUp = false;
        } else {
            isSetUp = super.setUp(url, screen, objects);
        }
        return isSetUp;
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_playback;
    }

    @Override
    public void init(Context context) {
        super.init(context);

        // Binds this player's buttons to onClick after the base init has run.
        findViews();

        //事件追踪
        JCVideoPlayerStandard.setJcBuriedPoint(jcBuriedPointStandard);
    }

    private void findViews() {
        btnDownload = (ImageView) findViewById(R.id.btn_download);
        btnCatalogue = (ImageView) findViewById(R.id.btn_catalogue);
        btnShortCut = (ImageView) findViewById(R.id.btn_short_cut);
        btnVideoFeedback = (ImageView) findViewById(R.id.btn_video_feedback);
        definitionBtn = (Button) findViewById(R.id.definition_btn);

        //下载视频
        btnDownload.setOnClickListener(this);
        btnCatalogue.setOnClickListener(this);
        btnShortCut.setOnClickListener(this);
        btnVideoFeedback.setOnClickListener(this);
        definitionBtn.setOnClickListener(this);

        // Starts with the title hidden. Each state refresh toggles it by screen mode.
        setTopButtonsVisibility(GONE);

        // Zeroes all four paddings of the bottom progress bar so it spans the player's full width.
        bottomProgressBar.setPadding(0, 0, 0, 0);

    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);

        //设置全屏图片
        fullscreenButton.setImageResource(R.mipmap.btn_videoplayer_fullscreen_normal);

        // A currentScreen of 1 (the branch marked fullscreen) shows the title and clears the bar
        // flags; any other value restores them. The flags are static, so the change reaches every
        // player instance.
        if (currentScreen == 1) {
            //全屏
            setTopButtonsVisibility(VISIBLE);
            JCVideoPlayer.ACTION_BAR_EXIST = false;
            JCVideoPlayer.TOOL_BAR_EXIST = false;
        } else {
            //小屏
            setTopButtonsVisibility(GONE);
            JCVideoPlayer.ACTION_BAR_EXIST = true;
            JCVideoPlayer.TOOL_BAR_EXIST = true;
        }

        //注册播放结束用的监听器
        JCMediaManager.instance().mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                long currentPosition = JCMediaManager.instance().mediaPlayer.getCurrentPosition();
                long total = JCMediaManager.instance().mediaPlayer.getDuration();
                // The listener above replaces any earlier one on the shared player. Play-next is
                // posted when the duration is unknown or the position has not passed it, e.g.
                // 60000/60000 posts play-next.
                if (total <= 0 || currentPosition <= total) {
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

        //隐藏键盘
        KeyBoardUtil.hideSoftKeyboard(AppUtil.getTopActivity());

        //先执行父类的点击处理
        super.onClick(v);

        // Runs after the keyboard hide and the base handling. Only the feedback id adds a post
        // here.
        switch (v.getId()) {

            case R.id.btn_video_feedback:
                //点击视频反馈按钮
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.video_feedback).build());
                break;

            default:
                break;
        }
    }

    /**
     * 对外接口
     */
    //==============================向外提供的方法==============================

    //提供给外界设置视频标题用的
    public void refreshPartName(String partName) {
        // Writes partName into the inherited title view, which is shown only when
        // setTopButtonsVisibility gets VISIBLE.
        TVUtil.setValue(titleTextView, partName);
    }


    /**
     * Only the title follows the screen mode here. The other top buttons keep whatever visibility
     * the layout gives them.
     */
    public void setTopButtonsVisibility(int visibility) {
        titleTextView.setVisibility(visibility);
    }

    //======================================视频统计相关================================

    public static JCBuriedPointStandard jcBuriedPointStandard = new JCBuriedPointStandard() {

        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            // Uses the same mapping as the online player's hook: types 0, 3 and 102 are posted and
            // every other type is dropped. Whichever class's init ran last installs its own static
            // hook through the static setter, and the reported names are the same either way.
            switch (type) {
                case 0:
                    EventPoster.post(OneManApplication.getApplication(), "Video_Play_Click");
                    break;
                case 3:
                    EventPoster.post(OneManApplication.getApplication(), "Video_Pause_Click");
                    break;
                case 102:
                    EventPoster.post(OneManApplication.getApplication(), "Video_Video_Click");
                    break;
                default:
                    break;
            }
        }
    };
}
