/*
 * Plays online videos on WmBasePlayer with the player_online layout, adding share, subscribe,
 * download, catalogue, shortcut, feedback, definition and speed buttons. A click first hides the
 * keyboard and runs the base handler. Most clicks then become EventBus posts for the hosting
 * screen, while download checks login, payment and the stored part from TempArrayMap itself. Each
 * UI state refresh sets the top buttons and the static JCVideoPlayer bar flags from the screen
 * mode, redraws the subscribe icon from PartActivity.isFaved and replaces the completion listener
 * on the shared JCMediaManager player. A static hook maps player events to analytics names.
 */
package org.beltavio.wanmenuni.hls.play;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.PartActivity;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Part;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.AppUtil;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.DialogUtil;
import org.beltavio.wanmenuni.utils.KeyBoardUtil;
import org.beltavio.wanmenuni.utils.ParamsUtil;
import org.beltavio.wanmenuni.utils.TVUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 自定义的播放器
 */

public class WmOnlinePlayer extends WmBasePlayer {

    private ImageView btnSubscribe; //关注
    private ImageView btnDownload;  //下载
    private ImageView btnShare;
    private ImageView btnCatalogue; //目录
    private ImageView btnShortCut; //快捷入口
    private ImageView btnVideoFeedback; //视频反馈
    private Button definitionBtn; //清晰度
    private Button btnPlaySpeed; //播放速度

    public WmOnlinePlayer(Context context) {
        this(context, null);
    }

    public WmOnlinePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden once the base constructor returns. This player never shows a bottom container.
        bottomContainer.setVisibility(GONE);
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        // The speed label is reset before the URL check, so it happens even when setUp fails.
        // onClick picks the next speed from this label, so the first tap after setUp goes to 1.5x.
        btnPlaySpeed.setText("1.0x");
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
        return R.layout.player_online;
    }

    @Override
    public void init(Context context) {
        super.init(context);

        // findViews wires every button that setUp, onClick and the state refresh later
        // dereference, so it must run before any of them.
        findViews();

        //事件追踪
        JCVideoPlayerStandard.setJcBuriedPoint(jcBuriedPointStandard);
    }

    private void findViews() {
        btnShare = (ImageView) findViewById(R.id.btn_share);
        btnSubscribe = (ImageView) findViewById(R.id.btn_subscribe);
        btnDownload = (ImageView) findViewById(R.id.btn_download);
        btnCatalogue = (ImageView) findViewById(R.id.btn_catalogue);
        btnShortCut = (ImageView) findViewById(R.id.btn_short_cut);
        btnVideoFeedback = (ImageView) findViewById(R.id.btn_video_feedback);
        definitionBtn = (Button) findViewById(R.id.definition_btn);
        btnPlaySpeed = (Button) findViewById(R.id.btn_play_speed);

        //分享视频
        btnShare.setOnClickListener(this);
        //订阅视频
        btnSubscribe.setOnClickListener(this);
        //下载视频
        btnDownload.setOnClickListener(this);
        // All eight buttons share this view's onClick, which dispatches on the view id.
        btnCatalogue.setOnClickListener(this);
        btnShortCut.setOnClickListener(this);
        btnVideoFeedback.setOnClickListener(this);
        definitionBtn.setOnClickListener(this);
        btnPlaySpeed.setOnClickListener(this);

        // Starts in the small-screen arrangement. setUiWitStateAndScreen switches it on each state
        // change.
        setTopButtonsVisibility(GONE);

        bottomProgressBar.setPadding(0, 0, 0, 0);

        // The speed button is visible only when AppUtil.isSdkAbove6 returns true.
        if (!AppUtil.isSdkAbove6()) {
            btnPlaySpeed.setVisibility(GONE);
        } else {
            btnPlaySpeed.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);

        //设置全屏图片
        fullscreenButton.setImageResource(R.mipmap.btn_videoplayer_fullscreen_normal);

        // A currentScreen of 1 (the branch marked fullscreen) shows the top buttons and clears the
        // bar flags; any other value restores them. These flags are static on JCVideoPlayer, so
        // the change reaches every player instance.
        if (currentScreen == 1) {
            //在线、全屏
            setTopButtonsVisibility(VISIBLE);
            JCVideoPlayer.ACTION_BAR_EXIST = false;
            JCVideoPlayer.TOOL_BAR_EXIST = false;
        } else {
            //在线、小屏
            setTopButtonsVisibility(GONE);
            JCVideoPlayer.ACTION_BAR_EXIST = true;
            JCVideoPlayer.TOOL_BAR_EXIST = true;
        }

        //设置订阅状态
        setSubscribeStatus(PartActivity.isFaved);

        //注册播放结束用的监听器
        JCMediaManager.instance().mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                long currentPosition = JCMediaManager.instance().mediaPlayer.getCurrentPosition();
                long total = JCMediaManager.instance().mediaPlayer.getDuration();
                // The listener above replaces any earlier one on the shared player. Play-next is
                // posted when the position has not passed the duration, e.g. 60000/60000 posts
                // play-next.
                if (total > 0 && currentPosition <= total) {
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

        // This switch runs after the base handler, so the base has already processed the click
        // before any post below.
        switch (v.getId()) {

            case R.id.btn_short_cut:
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.short_cut).build());
                break;

            case R.id.btn_share:
                // Sends a synthetic fullscreen-button click back through this same method, which
                // repeats the keyboard hide and base handling for that button. The share event is
                // posted only after that.
                this.onClick(fullscreenButton);
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.part_share_click).build());
                break;

            case R.id.btn_download:

                //点击下载按钮
                EventPoster.post(OneManApplication.getApplication(), "Video_Buy_Click");

                //非登录用户提示
                if (!OneManApplication.getApplication().isLogin()) {
                    // A user who is not logged in gets a toast and the handler returns here, so
                    // nothing is queued.
                    CommonUI.getInstance().showShortToast("请先登录");
                    return;
                }

                //未购买的课程提示
                Course course = TempArrayMap.getInstance().getCourse();

                //预购课不可下载，并提示
                if (course.getPrice() > 0 && !course.isPaid()) {
                    // A course priced above 0 is refused until isPaid is true. A course priced 0
                    // or below passes whatever isPaid says.
                    CommonUI.getInstance().setGravity(Gravity.NO_GRAVITY, ParamsUtil.dpToPx(getContext(), 80)).showShortToast("购买后即可开放下载");
                    return;
                }

                //免费且在宣传片期间
                Part part = TempArrayMap.getInstance().getPart();
                // A null part from TempArrayMap is refused with the promo-clip toast.
                if (part == null) {
                    CommonUI.getInstance().setGravity(Gravity.NO_GRAVITY, ParamsUtil.dpToPx(getContext(), 80)).showShortToast("宣传片不允许下载哦");
                    return;
                }

                //不在下载队列中则加入下载
                if (VideoLocalManger.getInstance().isDowning(part.getId()) == -1) {
                    // isDowning returning -1 counts as not queued, and the part is then added with
                    // 20 as the second argument. Any other value only shows the already-queued
                    // toast, so repeated taps here do not add it again.
                    VideoLocalManger.getInstance().addDownPart(part, 20);
                    CommonUI.getInstance().setGravity(Gravity.NO_GRAVITY, ParamsUtil.dpToPx(getContext(), 80)).showShortToast("已加入下载列表");
                } else {
                    CommonUI.getInstance().setGravity(Gravity.NO_GRAVITY, ParamsUtil.dpToPx(getContext(), 80)).showShortToast("已在下载队列中");
                }
                break;

            case R.id.btn_video_feedback:
                //点击视频反馈按钮
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.video_feedback).build());
                break;

            case R.id.btn_catalogue:
                //点击目录按钮
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.catalogue_click).build());
                break;

            // The like event is posted on every tap, but only logged-in users see the icon flip.
            // The icon is drawn from the inverse of PartActivity.isFaved, and this code never
            // writes that flag.
            case R.id.btn_subscribe:
                //点击订阅按钮
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.part_like_click).build());

                //设置按钮样式
                if (OneManApplication.getApplication().isLogin())
                    setSubscribeStatus(!PartActivity.isFaved);
                break;

            case R.id.definition_btn:

                //点击视频清晰度按钮
                EventPoster.post(OneManApplication.getApplication(), "Video_Clarity_Click");

                // A new dialog is built on every tap. Tapping its root view outside the radio
                // group dismisses it.
                final Dialog definitionDialog = new Dialog(getContext(), R.style.Dialog_full_transparent);

                //自定义布局
                View definationView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_definition, null);

                //透明空余部分点击事件
                definationView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        definitionDialog.dismiss();
                    }
                });

                RadioGroup rg = (RadioGroup) definationView.findViewById(R.id.rg_definition);
                // Assumes the dialog_definition layout puts the normal option first and the high
                // option second.
                RadioButton rbNormal = (RadioButton) rg.getChildAt(0);
                RadioButton rbHigh = (RadioButton) rg.getChildAt(1);

                // Pre-checks the option that matches PartActivity.currentDefinition, and any value
                // other than 10 or 20 leaves both options unchecked. The pre-check happens before
                // the change listener is set, so it does not trigger a reload.
                switch (PartActivity.currentDefinition) {
                    case 10:
                        rbNormal.setChecked(true);
                        break;
                    case 20:
                        rbHigh.setChecked(true);
                        break;
                    default:
                        break;
                }

                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Any checked id other than high ends up as 10.
                        int definition = 10;

                        //获取当前播放的位置
                        long offset = JCMediaManager.instance().mediaPlayer.getCurrentPosition();

                        if (checkedId == R.id.normal) {
                            definition = 10;
                        } else if (checkedId == R.id.high) {
                            definition = 20;
                        }

                        //从当前位置以新的清晰度重新播放
                        seekToInAdvance = (int) offset;
                        // Reloads through the part_click event instead of switching streams here.
                        // The event carries the stored part's isWatch flag (true when no part is
                        // stored) plus the offset, cast to int into seekToInAdvance, and the new
                        // definition. For example, picking high at 125000 ms posts 125000 and 20.
                        Part current = TempArrayMap.getInstance().getPart();
                        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.part_click)
                                .setObject(current != null ? current.getActions().isWatch() : true)
                                .setExtraObject(seekToInAdvance)
                                .setExtraObject2(definition)
                                .build());

                        // Closes after posting. Tapping the option that is already checked fires
                        // no change event, so the dialog stays open in that case.
                        definitionDialog.dismiss();
                    }
                });

                //全屏弹出的dialog
                if (currentScreen == 1) {
                    // In fullscreen, the radio group is rotated 90 degrees and DialogUtil hides
                    // the top of the dialog window before the content is set.
                    rg.setRotation(90);

                    DialogUtil.hideWindowTop(definitionDialog);

                    definitionDialog.setContentView(definationView);
                } else {
                    // In small screen, the window is pinned to the top and sized to the player's
                    // layout height plus the status bar height, so 600 px plus 72 px gives 672 px.
                    definitionDialog.setContentView(definationView);
                    WindowManager.LayoutParams lp = definitionDialog.getWindow().getAttributes();
                    lp.height = getLayoutParams().height + AppUtil.getStatusBarHeight(getContext());
                    lp.gravity = Gravity.TOP;
                    definitionDialog.getWindow().setAttributes(lp);
                }

                //点击Dialog外部消失
                definitionDialog.setCanceledOnTouchOutside(true);
                definitionDialog.show();
                break;

            case R.id.btn_play_speed:
                // The next speed is chosen from the label: 1.0x goes to 1.5x, 1.5x goes to 2.0x,
                // and 2.0x or any other label returns to 1.0x. "2.0x" contains neither "1.0" nor
                // "1.5", so it falls through to the reset branch.
                String textSpeed = btnPlaySpeed.getText().toString();
                if (textSpeed.contains("1.0")) {
                    setSpeed(1.5f);
                    btnPlaySpeed.setText("1.5x");
                } else if (textSpeed.contains("1.5")) {
                    setSpeed(2f);
                    btnPlaySpeed.setText("2.0x");
                } else {
                    setSpeed(1f);
                    btnPlaySpeed.setText("1.0x");
                }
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
        // Writes partName into the inherited title view, which setTopButtonsVisibility shows only
        // when given VISIBLE.
        TVUtil.setValue(titleTextView, partName);
    }

    /**
     * Only swaps the icon. It posts no event and does not change PartActivity.isFaved.
     */
    private void setSubscribeStatus(boolean isFaved) {
        if (isFaved) {
            btnSubscribe.setBackgroundResource(R.mipmap.fullscreen_follow_selected);
        } else {
            btnSubscribe.setBackgroundResource(R.mipmap.fullscreen_follow_normal);
        }
    }

    /**
     * Catalogue, download, share, subscribe and the title take the given visibility, and shortcut
     * and feedback take the opposite. VISIBLE hides those two, while GONE or INVISIBLE shows them,
     * so the two groups are never shown together.
     */
    public void setTopButtonsVisibility(int visibility) {
        btnCatalogue.setVisibility(visibility);
        btnDownload.setVisibility(visibility);
        btnShare.setVisibility(visibility);
        btnSubscribe.setVisibility(visibility);
        titleTextView.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            btnShortCut.setVisibility(View.GONE);
            btnVideoFeedback.setVisibility(View.GONE);
        } else {
            btnShortCut.setVisibility(View.VISIBLE);
            btnVideoFeedback.setVisibility(View.VISIBLE);
        }
    }

    //======================================视频统计相关================================

    public static JCBuriedPointStandard jcBuriedPointStandard = new JCBuriedPointStandard() {

        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            // Only event types 0, 3 and 102 are forwarded to EventPoster, and every other type is
            // dropped. This hook is static and is installed through the static setJcBuriedPoint
            // call in init.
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
