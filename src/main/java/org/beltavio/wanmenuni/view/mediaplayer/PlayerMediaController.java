/*
 * Builds and runs a gesture-driven control overlay for a PLVideoView. It inflates a controller
 * layout, wires its buttons to callbacks on the same video view cast to IFullScreenView, and turns
 * touch gestures into volume, brightness, seek, play/pause and show/hide actions. The mode setters
 * (setNewLocalPlayer and the set...NewPlayerVisible methods) use the views found in
 * makeControllerView without null checks, so they need it to have run first. Playback speed is an
 * integer code: btnPlaySpeed shows it as a label, videoView.setPlaySpeed applies it, and
 * ConfigSettings saves it so later controllers restore it. Per-gesture state is captured when a
 * drag starts and reset by endGesture when the finger lifts.
 */
package org.beltavio.wanmenuni.view.mediaplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.service.ConfigSettings;
import org.beltavio.wanmenuni.utils.AppUtil;

public class PlayerMediaController extends MediaController {
    /**
     * Every button callback and makeControllerView cast this to IFullScreenView, so the view
     * passed in must implement that interface or a ClassCastException follows.
     */
    private PLVideoView videoView;
    /**
     * Screen width read from the default display in the constructor; makeControllerView uses it as
     * the inflated view's minimum height.
     */
    private int controllerWidth = 0;
    /**
     * Assigned only in makeControllerView, so volume gestures need the controller view to have
     * been built.
     */
    private AudioManager mAudioManager;
    private TextView mOperationTv;
    private ImageView mOperationBg;
    /**
     * Maximum STREAM_MUSIC index; onVolumeSlide scales swipe fractions by it and clamps results to
     * it.
     */
    private int mMaxVolume;
    private MediaPlayerControl player;
    /**
     * 是否需要改变timeline 的进度
     */
    private boolean progress_turn;

    /**
     * Used for system services and resources; the brightness writes instead cast getContext() to
     * Activity.
     */
    private Context context;
    /* 音量值 */
    private int mVolume = -1;

    /* 亮度值 */
    private float mBrightness = -1f;
    /**
     * Used to measure the display in onScroll and to read the starting window brightness in
     * onBrightnessSlide.
     */
    private Activity activity;
    /**
     * Created in the constructor, not at inflation, so onTouchEvent can feed it before
     * makeControllerView has run.
     */
    private GestureDetector mGestureDetector;

    /**
     * 是否最全屏
     */
    public boolean isFullScreen = false;

    private ImageView mFullscreenButton;
    /**
     * Message code myHandler treats as a request to hide the volume/brightness/seek overlay.
     */
    private static final int HIDEFRAM = 0;
    private SeekBar seekBarProgress;
    private LinearLayout layoutProgress;
    private View mVolumeBrightnessLayout;
    private Button btnPlaySpeed;
    /**
     * Held so that a name set before inflation, while tvTitle is still null, can be applied in
     * makeControllerView.
     */
    private String mPartName;

    /**
     * 是否展示，进度条有关的秒数，倍速按钮
     */
    private boolean isShowProgressBar = false;

    /**
     * 播放页右侧分享点击事件
     */
    private View.OnClickListener mRightShare = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((IFullScreenView) videoView).setShare();
        }
    };
    /**
     * 播放页右侧视频反馈点击事件
     */
    private View.OnClickListener mOnlineVideFeedback = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((IFullScreenView) videoView).setOnlineVideFeedback();
        }
    };
    /**
     * 下载点击事件
     */
    private View.OnClickListener mDownListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((IFullScreenView) videoView).setDwon();
        }
    };
    private LinearLayout layoutBottom;
    private ImageView ivLock;
    private RelativeLayout layoutTop;
    /**
     * 是否锁屏
     */
    public boolean isLock = false;
    /**
     * 分享点击事件
     */
    private View.OnClickListener mShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((IFullScreenView) videoView).setShare();
        }
    };
    /**
     * 收藏点击事件
     */
    private View.OnClickListener mSubscribeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // setSubscribe returns the new favourite state, and the icon is switched to match,
            // using the same two icons as setSubscribeStatus.
            boolean isFaved = ((IFullScreenView) videoView).setSubscribe();
            if (isFaved) {
                btnSubscribe.setBackgroundResource(R.mipmap.icon_star_active);
            } else {
                btnSubscribe.setBackgroundResource(R.mipmap.icon_like);
            }
        }
    };
    /**
     * 标题返回点击监听事件
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((IFullScreenView) videoView).setBackListener();
        }
    };
    /**
     * 标题点击事件，不做处理
     */
    private View.OnClickListener setTitle = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    /**
     * 快捷键点击事件
     */
    private View.OnClickListener mShortCutListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((IFullScreenView) videoView).setShortCutListener();
        }
    };
    /**
     * 视频反馈点击事件
     */
    private View.OnClickListener mVideoFeedback = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((IFullScreenView) videoView).setVideoFeedback();
        }
    };
    /**
     * 目录点击事件
     */
    private View.OnClickListener mCatalogueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((IFullScreenView) videoView).setCatalogue();

        }
    };
    private Button definitionBtn;
    /**
     * 清晰度点击事件
     */
    private View.OnClickListener mDefinitionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((IFullScreenView) videoView).setDefinitionListener();

        }
    };
    private ImageView btnSubscribe;
    /**
     * 播放速度点击事件
     */
    private View.OnClickListener mPlaySpeedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A new speed dialog is built on every click, so the current label is read again each
            // time.
            final Dialog definitionDialog = new Dialog(getContext(), R.style.Dialog_full_transparent);
            View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_playspeed, null);
            // Tapping anywhere in the dialog's content that no child handles closes it without
            // changing the speed.
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    definitionDialog.dismiss();
                }
            });

            RadioGroup rg = (RadioGroup) customView
                    .findViewById(R.id.rg_definition);

            // The options are taken by child position, so the children of rg_definition must stay
            // in the order 0.75x, 1.0x, 1.2x, 1.5x, 2.0x for these names and the label switch
            // below to agree.
            RadioButton rbSpeed075 = (RadioButton) rg.getChildAt(0);
            RadioButton rbSpeed10 = (RadioButton) rg.getChildAt(1);
            RadioButton rbSpeed12 = (RadioButton) rg.getChildAt(2);
            RadioButton rbSpeed15 = (RadioButton) rg.getChildAt(3);
            RadioButton rbSpeed20 = (RadioButton) rg.getChildAt(4);

            // The button label picks the preselected option; a label that matches none of the five
            // leaves every option unchecked.
            String textSpeed = btnPlaySpeed.getText().toString();


            switch (textSpeed) {
                case "0.75x":
                    rbSpeed075.setChecked(true);
                    break;
                case "1.0x":
                    rbSpeed10.setChecked(true);
                    break;
                case "1.2x":
                    rbSpeed12.setChecked(true);
                    break;
                case "1.5x":
                    rbSpeed15.setChecked(true);
                    break;
                case "2.0x":
                    rbSpeed20.setChecked(true);
                    break;

            }


            // The listener is attached only after the preselection, so checking the current option
            // does not re-apply or re-save the speed.
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Starts with the code also paired with "1.0x", so an unknown checkedId
                    // applies that code while leaving the button label unchanged.
                    int playSpeed = 65537;
                    switch (checkedId) {
                        case R.id.speed_075:
                            btnPlaySpeed.setText("0.75x");
                            playSpeed = 196612;
                            break;
                        case R.id.speed_10:
                            btnPlaySpeed.setText("1.0x");
                            playSpeed = 65537;
                            break;
                        case R.id.speed_12:
                            btnPlaySpeed.setText("1.2x");
                            playSpeed = 393221;
                            break;
                        case R.id.speed_15:
                            btnPlaySpeed.setText("1.5x");
                            playSpeed = 196610;
                            break;
                        case R.id.speed_20:
                            btnPlaySpeed.setText("2.0x");
                            playSpeed = 131073;
                            break;

                    }

                    // The chosen code is applied and saved. The same five codes are mapped back to
                    // labels in makeControllerView, so the two tables must change together.
                    videoView.setPlaySpeed(playSpeed);
                    ConfigSettings.getInstance().setLastPlaySpeed(playSpeed);
                    definitionDialog.dismiss();
                }
            });

            definitionDialog.setContentView(customView);

            // Windowed, the dialog spans the video's layout height plus the status bar and sits at
            // the top; in fullscreen it takes the video view's measured height and is centered.
            WindowManager.LayoutParams lp = definitionDialog.getWindow().getAttributes();
            //锚点坐标设置在屏幕上方
            lp.height = videoView.getLayoutParams().height + AppUtil.getStatusBarHeight(getContext());
            lp.gravity = Gravity.TOP;
            //全屏状态下使用视频高度并居中
            if (isFullScreen) {
                lp.height = videoView.getHeight();
                lp.gravity = Gravity.CENTER;
            }
            definitionDialog.getWindow().setAttributes(lp);

            definitionDialog.setCanceledOnTouchOutside(true);
            definitionDialog.show();

        }
    };
    /**
     * 全屏切换点击事件
     */
    private View.OnClickListener mFullscreenListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The local flag flips first so the view receives the new state; onEventMainThread can
            // reset it to false from outside.
            isFullScreen = !isFullScreen;
            ((IFullScreenView) videoView).setFullscreen(isFullScreen);
        }
    };
    private ImageView btnRightVideoFeedback;
    private ImageView btnShortCut;
    private ImageView btn_download;
    private ImageView btnShare;
    private ImageView btnCatalogue;
    private ImageView btnVideoFeedback;
    private TextView tvTitle;
    private ImageView back;
    private ImageView btnRightShare;
    private String title;
    private int progress;
    /**
     * Handler built with no looper argument, so it runs on the looper of the thread that created
     * the controller; its only job is hiding the overlay.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDEFRAM:

                    mVolumeBrightnessLayout.setVisibility(View.GONE);
                    mOperationTv.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private boolean mDragging;
    /**
     * Set true only by setLiveNewPlayerVisible and never cleared in this class; while true,
     * horizontal swipes no longer seek.
     */
    private boolean isLive = false;
    private boolean newLocalPlayer;
    private boolean liveNewPlayerVisible;

    /**
     * Safe to call before inflation: tvTitle is still null then, and makeControllerView applies
     * mPartName later.
     */
    public void setPartName(String partName) {
        mPartName = partName;
        if (tvTitle != null) {
            tvTitle.setText(mPartName);
        }
    }

    /**
     * When the bar is hidden the speed is forced to the "1.0x" code without touching the saved
     * preference, so showing the bar again restores the saved speed. videoView is used without a
     * null check.
     */
    public void setIsShowProgressBar(boolean isshow) {
        isShowProgressBar = isshow;

        if (layoutProgress != null) {
            layoutProgress.setVisibility(isshow ? VISIBLE : GONE);
        }
        if (btnPlaySpeed != null) {
            btnPlaySpeed.setVisibility(isshow ? VISIBLE : GONE);
        }
        if (definitionBtn != null) {
            definitionBtn.setVisibility(isshow ? VISIBLE : GONE);
        }

        if (isshow) {
            int currentSpeed = ConfigSettings.getInstance().getLastPlaySpeed();
            videoView.setPlaySpeed(currentSpeed);
        } else {
            videoView.setPlaySpeed(65537);
        }

    }

    public void setBtnPlaySpeed(boolean isShow) {
        if (btnPlaySpeed != null) {
            btnPlaySpeed.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * Only stores references and builds the gesture detector; every child view is found later in
     * makeControllerView.
     */
    public PlayerMediaController(Context context, PLVideoView videoView, Activity activity) {
        super(context);
        this.context = context;
        this.videoView = videoView;
        this.activity = activity;

        WindowManager mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        controllerWidth = mWm.getDefaultDisplay().getWidth();

        mGestureDetector = new GestureDetector(context, new MyGestureListener());
    }

    @Override
    protected View makeControllerView() {
        // The layout is looked up by name at runtime and inflated with this as its root, so the
        // returned view is the controller itself.
        View v = (View) ((LayoutInflater) this.getContext().getSystemService("layout_inflater"))
                .inflate(getResources().getIdentifier("media_controller", "layout", getContext().getPackageName()), this);
        v.setMinimumHeight(controllerWidth);

        seekBarProgress = (SeekBar) v.findViewById(R.id.mediacontroller_seekbar);

        mVolumeBrightnessLayout = (RelativeLayout) v.findViewById(R.id.operation_volume_brightness);
        mOperationBg = (ImageView) v.findViewById(R.id.operation_bg);
        mOperationTv = (TextView) v.findViewById(R.id.operation_tv);
        mOperationTv.setVisibility(View.GONE);


        // Volume limits and the starting brightness are read here, so gestures before this point
        // would find mAudioManager null.
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 最大音量
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 亮度
        try {
            // The system setting runs 0..255 and is scaled to the window's 0..1 scale, e.g. 128
            // gives about 0.502; if the setting is missing, mBrightness keeps its previous value.
            mBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // Ids are resolved by name; a name not present in this layout leaves the field null, which
        // is why most of the wiring below checks for null.
        layoutBottom = (LinearLayout) v.findViewById(getResources().getIdentifier("layout_bottom", "id", context.getPackageName()));
        layoutTop = (RelativeLayout) v.findViewById(getResources().getIdentifier("layout_top", "id", context.getPackageName()));
        ivLock = (ImageView) v.findViewById(getResources().getIdentifier("iv_lock", "id", context.getPackageName()));
        btnRightShare = (ImageView) v.findViewById(getResources().getIdentifier("btn_right_share", "id", context.getPackageName()));
        btnRightVideoFeedback = (ImageView) v.findViewById(getResources().getIdentifier("btn_right_video_feedback", "id", context.getPackageName()));
        back = (ImageView) v.findViewById(getResources().getIdentifier("mediacontroller_top_back", "id", context.getPackageName()));
        tvTitle = (TextView) v.findViewById(getResources().getIdentifier("tv_title", "id", context.getPackageName()));
        btnShortCut = (ImageView) v.findViewById(getResources().getIdentifier("btn_short_cut", "id", context.getPackageName()));
        btnVideoFeedback = (ImageView) v.findViewById(getResources().getIdentifier("btn_video_feedback", "id", context.getPackageName()));
        btnCatalogue = (ImageView) v.findViewById(getResources().getIdentifier("btn_catalogue", "id", context.getPackageName()));
        btnShare = (ImageView) v.findViewById(getResources().getIdentifier("btn_share", "id", context.getPackageName()));
        btn_download = (ImageView) v.findViewById(getResources().getIdentifier("btn_download", "id", context.getPackageName()));
        btnSubscribe = (ImageView) v.findViewById(getResources().getIdentifier("btn_subscribe", "id", context.getPackageName()));
        definitionBtn = (Button) v.findViewById(getResources().getIdentifier("definition_btn", "id", context.getPackageName()));
        btnPlaySpeed = (Button) v.findViewById(getResources().getIdentifier("btn_play_speed", "id", context.getPackageName()));
        mFullscreenButton = (ImageView) v.findViewById(getResources().getIdentifier("fullscreen", "id", context.getPackageName()));
        layoutProgress = (LinearLayout) v.findViewById(getResources().getIdentifier("layout_progress", "id", context.getPackageName()));

        // Locking hides both bars and the inherited pause button, and onTouchEvent then skips
        // gesture handling; layoutTop and layoutBottom are not null-checked, so a layout with the
        // lock icon must also have both bars.
        if (ivLock != null) {
            ivLock.requestFocus();
            ivLock.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLock) {
                        ivLock.setImageResource(R.mipmap.icon_locking);
                        layoutTop.setVisibility(View.GONE);
                        layoutBottom.setVisibility(View.GONE);
                        mPauseButton.setVisibility(GONE);
                        isLock = true;

                    } else {
                        ivLock.setImageResource(R.mipmap.icon_unlock);
                        layoutTop.setVisibility(View.VISIBLE);
                        layoutBottom.setVisibility(View.VISIBLE);
                        mPauseButton.setVisibility(VISIBLE);
                        isLock = false;

                    }
                }
            });
        }

        if (btnRightShare != null) {
            btnRightShare.requestFocus();
            btnRightShare.setOnClickListener(mRightShare);
        }
        if (btnRightVideoFeedback != null) {
            btnRightVideoFeedback.requestFocus();
            btnRightVideoFeedback.setOnClickListener(mOnlineVideFeedback);
        }
        if (btn_download != null) {
            btn_download.requestFocus();
            btn_download.setOnClickListener(mDownListener);
        }
        if (back != null) {
            back.requestFocus();
            back.setOnClickListener(backListener);
        }
        if (tvTitle != null) {
            tvTitle.requestFocus();
            tvTitle.setOnClickListener(setTitle);
        }
        if (btnShortCut != null) {
            btnShortCut.requestFocus();
            btnShortCut.setOnClickListener(mShortCutListener);
        }
        if (btnVideoFeedback != null) {
            btnVideoFeedback.requestFocus();
            btnVideoFeedback.setOnClickListener(mVideoFeedback);
        }
        if (btnCatalogue != null) {
            btnCatalogue.requestFocus();
            btnCatalogue.setOnClickListener(mCatalogueListener);
        }
        if (btnShare != null) {
            btnShare.requestFocus();
            btnShare.setOnClickListener(mShareListener);
        }
        if (btnSubscribe != null) {
            btnSubscribe.requestFocus();
            btnSubscribe.setOnClickListener(mSubscribeListener);
        }
        if (definitionBtn != null) {
            definitionBtn.requestFocus();
            definitionBtn.setOnClickListener(mDefinitionListener);
        }
        if (btnPlaySpeed != null) {
            btnPlaySpeed.requestFocus();
            btnPlaySpeed.setOnClickListener(mPlaySpeedListener);


            // Restores the saved speed on every inflation: the code is applied to the view and
            // turned back into a label; a code outside the five leaves the layout's default text.
            int currentSpeed = ConfigSettings.getInstance().getLastPlaySpeed();
            videoView.setPlaySpeed(currentSpeed);
            switch (currentSpeed) {
                case 196612:
                    btnPlaySpeed.setText("0.75x");
                    break;
                case 65537:
                    btnPlaySpeed.setText("1.0x");
                    break;
                case 393221:
                    btnPlaySpeed.setText("1.2x");
                    break;
                case 196610:
                    btnPlaySpeed.setText("1.5x");
                    break;
                case 131073:
                    btnPlaySpeed.setText("2.0x");
                    break;

            }
        }

        if (mFullscreenButton != null) {
            mFullscreenButton.requestFocus();
            mFullscreenButton.setOnClickListener(mFullscreenListener);
        }

        ((IFullScreenView) videoView).initButtons();


        // Applies a name given through setPartName before inflation; tvTitle is not null-checked
        // here.
        if (mPartName != null) {
            tvTitle.setText(mPartName);
        }


        return v;
    }


    /**
     * Fixed arrangement for local playback: back, right-side feedback, speed, title and progress
     * shown, everything else hidden; the lock icon is left as it was.
     */
    public void setNewLocalPlayer() {
        btnRightShare.setVisibility(GONE);
        back.setVisibility(View.VISIBLE);
        btnRightVideoFeedback.setVisibility(View.VISIBLE);
        btnShortCut.setVisibility(View.GONE);
        btnVideoFeedback.setVisibility(View.GONE);
        btnCatalogue.setVisibility(View.GONE);
        btnPlaySpeed.setVisibility(View.VISIBLE);
        btnShare.setVisibility(GONE);
        btn_download.setVisibility(View.GONE);
        btnSubscribe.setVisibility(View.GONE);
        mFullscreenButton.setVisibility(View.GONE);
        definitionBtn.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        layoutProgress.setVisibility(View.VISIBLE);

    }

    /**
     * 设置是否横竖屏，已经功能
     *
     * @param isFullScreen
     */
    public void setPlayBackNewPlayerVisible(boolean isFullScreen) {
        // Windowed mode hides the back and lock icons; fullscreen shows both. Speed is hidden in
        // both modes, and definitionBtn is left untouched.
        if (!isFullScreen) {
            btnRightVideoFeedback.setVisibility(View.VISIBLE);
            back.setVisibility(GONE);
            tvTitle.setVisibility(View.VISIBLE);
            btnShortCut.setVisibility(View.GONE);
            btnVideoFeedback.setVisibility(View.GONE);
            btnCatalogue.setVisibility(View.GONE);
            btnPlaySpeed.setVisibility(View.GONE);
            btnShare.setVisibility(GONE);
            btn_download.setVisibility(View.GONE);
            btnSubscribe.setVisibility(View.GONE);
            btnRightShare.setVisibility(GONE);
            mFullscreenButton.setVisibility(View.VISIBLE);
            ivLock.setVisibility(GONE);

        } else {
            ivLock.setVisibility(VISIBLE);
            btnRightVideoFeedback.setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);
            btnRightShare.setVisibility(GONE);
            tvTitle.setVisibility(View.VISIBLE);
            btnShortCut.setVisibility(View.GONE);
            btnVideoFeedback.setVisibility(View.GONE);
            btnCatalogue.setVisibility(View.GONE);
            btnShare.setVisibility(GONE);
            btn_download.setVisibility(View.GONE);
            btnSubscribe.setVisibility(View.GONE);
            btnPlaySpeed.setVisibility(View.GONE);
            mFullscreenButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置是否横竖屏，已经功能
     *
     * @param isFullScreen
     */
    public void setLiveNewPlayerVisible(boolean isFullScreen) {
        // Any exception, such as a NullPointerException for a view missing from the layout, is
        // printed and the remaining steps, including setting isLive, are skipped.
        try {
            if (!isFullScreen) {
                ivLock.setVisibility(GONE);
                btnRightVideoFeedback.setVisibility(GONE);
                back.setVisibility(GONE);
                tvTitle.setVisibility(View.VISIBLE);
                btnShortCut.setVisibility(View.GONE);
                btnVideoFeedback.setVisibility(View.GONE);
                btnCatalogue.setVisibility(View.GONE);
                btnShare.setVisibility(GONE);
                btn_download.setVisibility(View.GONE);
                btnSubscribe.setVisibility(View.GONE);
                btnRightShare.setVisibility(View.VISIBLE);
                mFullscreenButton.setVisibility(View.VISIBLE);
                // The definition button appears only in windowed mode and only when the progress
                // bar is enabled.
                definitionBtn.setVisibility(isShowProgressBar?VISIBLE:GONE);

            } else {
                ivLock.setVisibility(VISIBLE);
                btnRightVideoFeedback.setVisibility(GONE);
                back.setVisibility(View.VISIBLE);
                btnRightShare.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                btnShortCut.setVisibility(View.GONE);
                btnVideoFeedback.setVisibility(View.GONE);
                btnCatalogue.setVisibility(View.GONE);
                btnShare.setVisibility(GONE);
                btn_download.setVisibility(View.GONE);
                btnSubscribe.setVisibility(View.GONE);
                mFullscreenButton.setVisibility(View.VISIBLE);
                definitionBtn.setVisibility(View.GONE);
            }

            // Progress and speed use INVISIBLE rather than GONE here, so they keep their layout
            // space while hidden.
            isLive = true;
            if (layoutProgress != null) {
                layoutProgress.setVisibility(isShowProgressBar ? VISIBLE : INVISIBLE);
            }
            if (btnPlaySpeed != null) {
                btnPlaySpeed.setVisibility(isShowProgressBar ? VISIBLE : INVISIBLE);
            }

            // Same rule as setIsShowProgressBar: without the bar the "1.0x" code is forced, with
            // it the saved code is restored.
            if (!isShowProgressBar) {
                videoView.setPlaySpeed(65537);
            } else {
                int currentSpeed = ConfigSettings.getInstance().getLastPlaySpeed();
                videoView.setPlaySpeed(currentSpeed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置是否横竖屏，已经功能
     *
     * @param isFullScreen
     */
    public void setOnlineNewPlayerVisible(boolean isFullScreen) {
        // Windowed mode keeps only back, speed and the fullscreen button; fullscreen adds lock,
        // title, catalogue, share, download and subscribe and hides the fullscreen button.
        if (!isFullScreen) {
            btnRightVideoFeedback.setVisibility(GONE);
            back.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(GONE);
            btnShortCut.setVisibility(View.GONE);
            btnVideoFeedback.setVisibility(View.GONE);
            btnCatalogue.setVisibility(GONE);
            btnPlaySpeed.setVisibility(VISIBLE);
            btnShare.setVisibility(GONE);
            btn_download.setVisibility(View.GONE);
            btnSubscribe.setVisibility(GONE);
            btnRightShare.setVisibility(GONE);
            mFullscreenButton.setVisibility(View.VISIBLE);
            ivLock.setVisibility(GONE);

        } else {
            ivLock.setVisibility(VISIBLE);
            btnRightVideoFeedback.setVisibility(GONE);
            back.setVisibility(View.VISIBLE);
            btnRightShare.setVisibility(GONE);
            tvTitle.setVisibility(View.VISIBLE);
            btnShortCut.setVisibility(View.GONE);
            btnVideoFeedback.setVisibility(View.GONE);
            btnCatalogue.setVisibility(VISIBLE);
            btnShare.setVisibility(VISIBLE);
            btn_download.setVisibility(View.VISIBLE);
            btnSubscribe.setVisibility(VISIBLE);
            btnPlaySpeed.setVisibility(View.VISIBLE);
            mFullscreenButton.setVisibility(View.GONE);
        }
    }


    /**
     * 是否显示全屏按钮
     *
     * @param isShow
     */
    public void isShowmFull(boolean isShow) {
        // INVISIBLE, not GONE, so hiding the button does not shift its neighbours.
        if (mFullscreenButton != null) {
            if (isShow) {
                mFullscreenButton.setVisibility(View.VISIBLE);
            } else {
                mFullscreenButton.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Delivered on the main thread by EventBus; the controller must be registered elsewhere for
     * this to be called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean) {
        switch (bean.getId()) {
            case R.id.event_player_livevisiable:
                String type = (String) bean.getExtraObj();
                // Resetting the flag means the next fullscreen click flips it to true again, even
                // if the view left fullscreen without going through mFullscreenListener.
                isFullScreen = false;

                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events are passed on to the base class, which reaches the onKeyDown above.
        System.out.println("MYApp-MyMediaController-dispatchKeyEvent");
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, touches skip the gesture detector entirely, so taps, swipes and double
        // taps do nothing until the lock icon is tapped again.
        if (isLock) {
            return super.onTouchEvent(event);
        }
        // Events the detector consumes stop here; the ACTION_UP branch below runs only when the
        // detector leaves the lift unconsumed.
        if (mGestureDetector.onTouchEvent(event))
            return true;
        // 处理手势结束
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // Posted on every unconsumed lift, whatever the gesture was.
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_ontouch_progress).build());
                endGesture();
                // Closes the seek that onSeekTo opened with onStartSeekBar, so each drag has
                // exactly one start/finish pair.
                if (progress_turn) {
                    onFinishSeekBar();
                    progress_turn = false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Resetting both values to -1 makes the next slide re-read the current volume and brightness
     * as its base. Old hide messages are removed before one is queued with a 1 ms delay, so the
     * overlay hides once, on the next handler pass.
     */
    private void endGesture() {
        mVolume = -1;
        mBrightness = -1f;
        myHandler.removeMessages(HIDEFRAM);
        myHandler.sendEmptyMessageDelayed(HIDEFRAM, 1);
    }

    public void setTitle(String title) {
        // Concatenation turns a null title into the text "null" instead of throwing.
        tvTitle.setText("" + title);
    }

    public void setSubscribeStatus(boolean isFaved) {
        if (btnSubscribe != null) {
            if (isFaved) {
                btnSubscribe.setBackgroundResource(R.mipmap.icon_star_active);
            } else {
                btnSubscribe.setBackgroundResource(R.mipmap.icon_like);
            }

        }
    }

    /**
     * A null or empty definition falls back to the low_quality string.
     */
    public void setDefinitionStatus(String definiton) {
        if (definitionBtn != null) {
            if (!TextUtils.isEmpty(definiton)) {
                definitionBtn.setText(definiton);
            } else {
                definitionBtn.setText(context.getResources().getString(R.string.low_quality));
            }
        }
    }


    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning false leaves a plain tap's lift unconsumed by the detector, so
            // onTouchEvent still reaches its ACTION_UP handling.
            return false;
        }

        /**
         * 单击
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // Uses the confirmed single tap so that a double tap toggles play/pause without also
            // toggling the controls.
            toggleMediaControlsVisiblity();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Seek offsets are relative to the inherited progress value at touch-down. Returning
            // true makes onTouchEvent claim ACTION_DOWN, so the rest of the gesture reaches this
            // view.
            progress = getProgress();
            return true;
        }

        /**
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // mOldX ends up as the start X and mOldY as the current X (both horizontal, despite
            // the name). Each call measures from where the gesture began, not from the previous
            // scroll event.
            float mOldX = 0, mOldY = 0;
            if (e1 != null) {
                mOldX = e1.getX();
            }
            if (e2 != null) {
                mOldY = e2.getX();
            }
            float y = e1.getY();
            float endy = e2.getY();
            Display disp = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            disp.getSize(size);
            int windowWidth = size.x;
            int windowHeight = size.y;
            // 竖向滑动：右侧调音量，左侧调亮度；横向滑动：调进度
            if (Math.abs(mOldX - mOldY) < Math.abs(y - endy)) {
                if (mOldX > windowWidth * 3.0 / 4) {
                    onVolumeSlide((y - endy) / windowHeight);
                } else if (mOldX < windowWidth * 1.0 / 4) {
                    onBrightnessSlide((y - endy) / windowHeight);
                }
            } else {
                if (!isLive) {
                    // A horizontal drag of 200 px to the right gives a change of +10 progress
                    // units; live streams skip seeking entirely.
                    onSeekTo((mOldY - mOldX) / 20);
                }

            }


            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // 双击播放/暂停
            playOrPause();

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * The first call of a drag starts the inherited seek mode and sets progress_turn, so
     * onTouchEvent knows to finish it on lift.
     */
    private void onSeekTo(float percent) {
        if (!progress_turn) {
            onStartSeekBar();
            progress_turn = true;
        }
        // The fraction is truncated to an int, and progress + change is clamped to 0..1000 before
        // being passed to setSeekBarChange. For example, progress 400 plus change 650 gives 1050,
        // which shows position 1000; a target of 0 or below shows 0.
        int change = (int) percent;
        mOperationTv.setVisibility(View.VISIBLE);
        mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        if (progress + change > 0) {
            if (progress + change < 1000) {
                mOperationTv.setText(">> " + setSeekBarChange(progress + change) + " / " + generateTime(videoView.getDuration()));
            } else {
                mOperationTv.setText(">> " + setSeekBarChange(1000) + " / " + generateTime(videoView.getDuration()));
            }
        } else {
            mOperationTv.setText(">> " + setSeekBarChange(0) + " / " + generateTime(videoView.getDuration()));
        }
    }

    /**
     * Milliseconds are truncated to whole seconds; hours appear only when nonzero, e.g. 3725000
     * gives "01:02:05" and 125000 gives "02:05".
     */
    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d",
                minutes, seconds);
    }

    /**
     * 滑动改变声音大小
     *
     * @param
     */
    private void onVolumeSlide(float percent) {
        // Only the first call of a gesture reads the stream volume, so every later call adds its
        // fraction to that same base instead of compounding.
        if (mVolume == -1) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;
            // 显示
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
            mOperationTv.setVisibility(View.VISIBLE);
        }

        // Example with max 15 and base 6: a fraction of 0.4 adds 6 for index 12, and anything past
        // 15 or below 0 is clamped.
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;

        if (index >= 10) {
            mOperationBg.setImageResource(R.mipmap.icon_sound_normal);
        } else if ((index >= 5) && (index < 10)) {
            mOperationBg.setImageResource(R.mipmap.icon_sound_normal);
        } else if ((index > 0) && (index < 5)) {
            mOperationBg.setImageResource(R.mipmap.icon_sound_normal);
        } else {
            mOperationBg.setImageResource(R.mipmap.icon_sound_normal);
        }
        // 显示音量百分比
        int i = (int) (((double) index / (double) mMaxVolume) * 100);
        String text = i + "%";
        mOperationTv.setText(text);

        // 变更声音
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
    }

    /**
     * 滑动改变亮度
     *
     * @param percent
     */
    private void onBrightnessSlide(float percent) {
        // A negative window brightness means the window follows the system setting; it is replaced
        // by 0.5 so the slide has a concrete base.
        if (mBrightness < 0) {
            mBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f)
                mBrightness = 0.50f;
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;
        }
        // Until the first gesture ends, mBrightness still holds the system setting read in
        // makeControllerView, scaled to the 0..1 window scale, and values above 1.0 are
        // clipped here.
        if (mBrightness > 1.0f) {
            mBrightness = 1.0f;
        }
        // mBrightness is not updated with the result, so each call measures from the gesture's
        // base. Example: base 0.5 and fraction 0.3 give 0.8 and "80%"; a result below 0 becomes
        // 0.01.
        float afterChange = mBrightness + percent;

        if (afterChange > 1.0f) {
            afterChange = 1.0f;
        }
        if (afterChange < 0.0f) {
            afterChange = 0.01f;
        }
        // 显示亮度百分比
        int i = (int) (afterChange * 100.0);
        String text = i + "%";
        mOperationTv.setText(text);

        mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        mOperationTv.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams lpa = ((Activity) getContext()).getWindow()
                .getAttributes();
        // Changes only this window's brightness, not the system setting; the context must be an
        // Activity or the cast throws.
        lpa.screenBrightness = afterChange;
        ((Activity) getContext()).getWindow().setAttributes(lpa);
    }

    /**
     * 点击播放/暂停
     */
    View.OnClickListener playListener = new View.OnClickListener() {
        public void onClick(View v) {
            playOrPause();
        }
    };


    /**
     * 点击显示或隐藏控制条
     */
    private void toggleMediaControlsVisiblity() {
        // 视频缓冲不显示控制条
        if (isShowing() || videoView.getPlayerState() == PlayerState.BUFFERING) {
            hide();
        } else {
            show();
        }

    }

    /**
     * 播放/暂停
     */
    private void playOrPause() {
        // Double tap reaches here, flipping between pause and start based on the player's current
        // state.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        }
    }
}
