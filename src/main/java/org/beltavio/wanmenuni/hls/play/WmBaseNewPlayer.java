/*
 * Wraps a PLVideoView so that a PlayerMediaController, built in init, can drive screen mode, back
 * handling, quality switching, sharing, subscribing and downloading. Most control actions become
 * EventBus events or toasts instead of being handled here. They read shared state such as
 * PartActivity.isFaved, the definition fields of PartActivity and CoursePlayerActivity, and the
 * part and course held in TempArrayMap. Fullscreen state lives in isFull and is mirrored into the
 * controller. The two-argument setFullscreen does the window, orientation and layout work, and the
 * one-argument form and both back handlers route through it. Subclasses fill in the initButtons
 * hook and pick a controller button set through the visibility setters.
 */
package org.beltavio.wanmenuni.hls.play;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoView;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.activity.PartActivity;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Part;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.AppUtil;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.ParamsUtil;
import org.beltavio.wanmenuni.view.mediaplayer.IFullScreenView;
import org.beltavio.wanmenuni.view.mediaplayer.PlayerMediaController;

public class WmBaseNewPlayer extends PLVideoView implements IFullScreenView {

    /**
     * Created in init. The back, fullscreen and definition paths read its isLock and isFullScreen
     * fields, so it must exist before any of them run.
     */
    public PlayerMediaController myMediaController;
    /**
     * True while fullscreen. Only the two-argument setFullscreen and setBackListener write it, and
     * the first also copies it into the controller's isFullScreen.
     */
    private boolean isFull = false;
    /**
     * Layout size captured the first time fullscreen is entered, while both are still 0. Only the
     * height is put back when fullscreen is left.
     */
    private int mVideoViewLayoutWidth;
    private int mVideoViewLayoutHeight;
    /**
     * Buffering overlay passed to initLoadingViews. It may be null, and when set it is resized
     * together with this view on every fullscreen change.
     */
    private RelativeLayout mprLoading;
    private String type;
    private String videoPath;
    private String partName = "";
    private boolean isLive = false;
    /**
     * Set only when pausePlay really paused a playing video, so resumePlay restarts only what
     * pausePlay stopped and not a video the user paused.
     */
    private boolean isPausedByAndroid = false;

    /**
     * Builds no media controller and does not keep the screen on; the attrs constructor does both.
     */
    public WmBaseNewPlayer(Context context) {
        super(context);
        playContext = context;
    }

    public WmBaseNewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        playContext = context;
        init(context);

        setScreenOnWhilePlaying(true);
        // The context must be an Activity. It is cast here and again in init, in setFullscreen and
        // in both back handlers, and any other context throws ClassCastException.
        Activity activity = (Activity) context;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Runs one second after setShare, when fullscreen has already been left. Each message posts
     * both the part and the live share events, whatever its number.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.part_share_click).build());
            EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.live_share_click).build());
        }
    };

    public boolean isFullscreen() {
        return isFull;
    }

    public String getType() {
        return type;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void init(Context context) {
        myMediaController = new PlayerMediaController(getContext(), this, (Activity) getContext());
        setMediaController(myMediaController);
    }

    public void pausePlay() {
        if (super.isPlaying()) {
            super.pause();
            isPausedByAndroid = true;
        }
    }

    public void resumePlay() {
        // The flag is cleared only after start returns. A RuntimeException from start is caught
        // and ignored, so the flag stays true and a later call tries again.
        try {
            if (isPausedByAndroid) {
                super.start();
                isPausedByAndroid = false;
            }
        } catch (RuntimeException e) {

        }
    }


    public boolean getPausedByAndroid() {
        return isPausedByAndroid;
    }

    public void setVideoUrl(String videoUrl) {
        // The path is kept for getVideoPath before it is passed to the view.
        videoPath = videoUrl;
        setVideoPath(videoUrl);
    }

    public void setSubscribeStatus(boolean isFaved) {
        myMediaController.setSubscribeStatus(isFaved);
    }


    public void setDefinitionStatus(int quality) {
        // The value 20 selects the high-quality label. Every other value, including the 10 used
        // for normal, shows the low-quality label.
        if (quality == 20) {
            myMediaController.setDefinitionStatus(getResources().getString(R.string.high_quality));
        } else {
            myMediaController.setDefinitionStatus(getResources().getString(R.string.low_quality));
        }
    }

    public String getCurrentTimeProgress() {
        return myMediaController.getCurrentTimeProgress();
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        int screenOrientation;
        if (fullscreen) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        // Fullscreen maps to landscape and the other mode to portrait. The two-argument form makes
        // the actual window and layout change.
        this.setFullscreen(fullscreen, screenOrientation);
        // WmNewLocalPlayer skips the refresh. Other players rebuild their buttons through
        // initButtons and re-apply the favourite state from PartActivity.isFaved.
        if ((this instanceof WmNewLocalPlayer)) {
        } else {
            initButtons();
            setSubscribeStatus(PartActivity.isFaved);
        }
    }

    @Override
    public void setPlaySpeedListener() {

    }

    @Override
    public void setBackListener() {
        // Does nothing while the controller is locked. Otherwise a non-local player in fullscreen
        // leaves fullscreen, and in any other case the hosting activity is finished.
        if (!myMediaController.isLock) {
            if (isFull && !(this instanceof WmNewLocalPlayer)) {
                setFullscreen(false);
                isFull = false;
            } else {
                Activity activity = (Activity) playContext;
                activity.finish();
            }
        }

    }

    /**
     * Hook called after every fullscreen change on non-local players. It is empty here and
     * WmLiveNewPlayer overrides it.
     */
    @Override
    public void initButtons() {
    }

    @Override
    public void setShortCutListener() {
        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.short_cut).build());
    }

    @Override
    public void setVideoFeedback() {
        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.video_feedback).build());
    }

    @Override
    public void setCatalogue() {
        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.catalogue_click).build());
    }

    @Override
    public void setShare() {
        // Fullscreen is left first, and the share events are posted a second later through the
        // handler.
        if (isFull) {
            isFull = false;
            setFullscreen(false);
        }
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public boolean setSubscribe() {
        // Returns the new subscribe state. When logged in it is the opposite of
        // PartActivity.isFaved (true gives false), and the toggle itself is left to whoever
        // handles part_like_click. When not logged in the login screen opens and false is
        // returned.
        Boolean isSubscrible = false;
        if (OneManApplication.getApplication().isLogin()) {
            isSubscrible = PartActivity.isFaved ? false : true;
            EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.part_like_click).build());
        } else {
            PassWordLoginActivtiy.openThisActivity(getContext());
        }
        return isSubscrible;
    }


    @Override
    public void setDwon() {
        // The click is logged before any check, so it is counted even when the user is not logged
        // in.
        EventPoster.post(OneManApplication.getApplication(), "Video_Buy_Click");
        if (!OneManApplication.getApplication().isLogin()) {
            CommonUI.getInstance().showShortToast("请先登录");
            return;
        }
        Part currentPart = TempArrayMap.getInstance().getPart();
        // When TempArrayMap holds no current part, only a toast is shown and nothing is queued.
        if (currentPart == null) {
            CommonUI.getInstance()
                    .setGravity(0, ParamsUtil.dpToPx(getContext(), 80))
                    .showShortToast("宣传片不允许下载哦");
            return;
        }
        Course currentCourse = TempArrayMap.getInstance().getCourse();
        // An unpaid, unbought course with a part whose actions forbid watching only shows a toast.
        // Parts whose actions are null skip this branch, even in an unpaid course.
        if (currentCourse.getPrice() > 0 && !currentCourse.isPaid() && currentPart.getActions() != null && !currentPart.getActions().isWatch()) {
            CommonUI.getInstance()
                    .setGravity(0, ParamsUtil.dpToPx(getContext(), 80))
                    .showShortToast("购买后即可开放下载");
        } else if (currentPart != null && currentPart.getId() != null && VideoLocalManger.getInstance().isDowning(currentPart.getId()) == -1) {
            VideoLocalManger.getInstance().addDownPart(currentPart, 20);
            CommonUI.getInstance()
                    .setGravity(0, ParamsUtil.dpToPx(getContext(), 80))
                    .showShortToast("已加入下载列表");
        } else {
            CommonUI.getInstance()
                    .setGravity(0, ParamsUtil.dpToPx(getContext(), 80))
                    .showShortToast("已在下载队列中");
        }
    }

    @Override
    public void setOnlineVideFeedback() {
        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.video_feedback).build());
    }


    /**
     * Applies a screen mode. It updates isFull and the controller flag, then sets the window
     * fullscreen flag, the requested orientation, and the layout of this view and of the loading
     * overlay.
     */
    public void setFullscreen(boolean fullscreen, int screenOrientation) {
        this.isFull = fullscreen;
        myMediaController.isFullScreen = fullscreen;
        final Activity playActivity = (Activity) playContext;
        if (fullscreen) {// 设置全屏
            // The layout size is captured only once, while the saved values are still 0. Repeated
            // toggling therefore keeps the size from before the first fullscreen.
            if (mVideoViewLayoutWidth == 0 && mVideoViewLayoutHeight == 0) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                mVideoViewLayoutWidth = layoutParams.width;
                mVideoViewLayoutHeight = layoutParams.height;
            }
            playActivity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            playActivity.setRequestedOrientation(screenOrientation);

            RelativeLayout.LayoutParams pl = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            this.setLayoutParams(pl);
            if (mprLoading != null) mprLoading.setLayoutParams(pl);

        } else {// 取消全屏
            playActivity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playActivity.setRequestedOrientation(screenOrientation);
            // Width is restored to match-parent and height to the value saved on entry. For
            // example, a 600 px tall player becomes match-parent in landscape and returns to 600
            // px in portrait.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = mVideoViewLayoutHeight;
            this.setLayoutParams(layoutParams);
            // The overlay receives the same params object as this view, so both end up with one
            // size.
            if (mprLoading != null) mprLoading.setLayoutParams(layoutParams);
        }
    }

    /**
     * Hosting activity, cast to Activity wherever the window, orientation or finish is needed.
     */
    private Context playContext;

    /**
     * Returns true when the back press is consumed: while locked, after showing a toast, or while
     * landscape is requested on a non-local player, after leaving fullscreen. False leaves the
     * press to the caller.
     */
    public boolean backPress() {
        if (myMediaController.isLock) {
            CommonUI.getInstance().showShortToast("视频播放锁定中...");
            return true;
        } else {
            Activity activity = (Activity) playContext;
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && !(this instanceof WmNewLocalPlayer)) {
                // 是横屏,则需要切换成竖屏
                setFullscreen(false);
                return true;
            }
        }
        return false;
    }

    public void refreshPartName(String name) {
        // Empty names are ignored, and a null controller, as left by the one-argument constructor,
        // is tolerated.
        if (!TextUtils.isEmpty(name) && myMediaController != null) {
            myMediaController.setPartName(name);
        }
    }

    public void setTitle(String name) {

    }


    /**
     * Chooses what setDefinitionListener uses. True selects CoursePlayerActivity's definition and
     * live_click; false selects PartActivity's definition and part_click.
     */
    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    @Override
    public void setDefinitionListener() {
        EventPoster.post(OneManApplication.getApplication(), "Video_Clarity_Click");
        final Dialog definitionDialog = new Dialog(getContext(), R.style.Dialog_full_transparent);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_definition, null);
        // Tapping the dialog's root view outside the radio group dismisses it.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                definitionDialog.dismiss();
            }
        });
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_definition);
        // The group's first child is treated as normal (10) and its second child as high (20).
        RadioButton rbNormal = (RadioButton) rg.getChildAt(0);
        RadioButton rbHigh = (RadioButton) rg.getChildAt(1);

        // Pre-checks the button for the stored definition. A value other than 10 or 20 leaves both
        // buttons unchecked.
        if (!isLive) {
            switch (PartActivity.currentDefinition) {
                case 10:
                    rbNormal.setChecked(true);
                    break;
                case 20:
                    rbHigh.setChecked(true);
                    break;
            }
        } else {
            switch (CoursePlayerActivity.currentDefinition) {
                case 10:
                    rbNormal.setChecked(true);
                    break;
                case 20:
                    rbHigh.setChecked(true);
                    break;
            }
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group != null) {
                    int definition = 10;
                    // The position is read before the switch and sent as the event's extra object,
                    // narrowed to int.
                    long offset = getCurrentPosition();
                    if (checkedId == R.id.normal) {
                        definition = 10;
                    } else if (checkedId == R.id.high) {
                        definition = 20;
                    }
                    setDefinitionStatus(definition);
                    Part current = TempArrayMap.getInstance().getPart();
                    if (!isLive) {
                        // Defaults to true when there is no current part or the part has no
                        // actions.
                        boolean isWatch = true;
                        if (current != null && current.getActions() != null) {
                            isWatch = current.getActions().isWatch();
                        }
                        // The event carries the watch flag, the position, the new definition (10
                        // or 20) and false as its fourth extra.
                        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.part_click).setObject(isWatch).setExtraObject((int) offset).setExtraObject2(definition).setExtraObject4(false).build());
                    } else {
                        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.live_click).setExtraObject((int) offset).setExtraObject2(definition).setExtraObject4(false).build());
                    }

                    definitionDialog.dismiss();
                }
            }
        });
        definitionDialog.setContentView(view);
        WindowManager.LayoutParams lp = definitionDialog.getWindow().getAttributes();
        // In portrait the dialog spans the player plus the status bar from the top, so a 600 px
        // player with a 72 px bar gives 672 px. In fullscreen it uses the view's measured height
        // and is centred.
        lp.height = getLayoutParams().height + AppUtil.getStatusBarHeight(getContext());
        lp.gravity = Gravity.TOP;
        if (isFull) {
            lp.height = getHeight();
            lp.gravity = Gravity.CENTER;
        }
        definitionDialog.getWindow().setAttributes(lp);
        definitionDialog.setCanceledOnTouchOutside(true);
        definitionDialog.show();
    }

    /**
     * Each of these setters passes the current isFull, so the controller shows the button set for
     * that mode. Call them again after fullscreen changes.
     */
    public void setOnlineNewPlayerVisible() {
        myMediaController.setOnlineNewPlayerVisible(isFull);
    }

    public void setNewLocalPlayerVisible() {
        myMediaController.setNewLocalPlayer();
    }

    public void setPlayBackNewPlayerVisible() {
        myMediaController.setPlayBackNewPlayerVisible(isFull);
    }

    public void setLiveNewPlayerVisible() {
        myMediaController.setLiveNewPlayerVisible(isFull);
    }


    public void setShowFullButton(boolean isShow) {
        myMediaController.isShowmFull(isShow);
    }

    public void initLoadingViews(RelativeLayout prLoading) {
        // The overlay is shown at once and registered as the buffering indicator. setFullscreen
        // then keeps its layout matched to this view.
        this.mprLoading = prLoading;
        this.mprLoading.setVisibility(VISIBLE);
        setBufferingIndicator(prLoading);
    }

    public void setShowProgressBar(boolean isShow) {
        myMediaController.setIsShowProgressBar(isShow);
    }

    public void setShowControl(boolean isshow) {
        // Writes the controller field directly, with no refresh of the controls.
        myMediaController.showControl = isshow;
    }

}
