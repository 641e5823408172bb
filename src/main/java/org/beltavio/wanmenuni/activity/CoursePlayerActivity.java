/*
 * Plays a channel's live stream or its recorded parts, shows the price and sign-up bar and four
 * tabs, and keeps a per-lecture watch log. On start, and on each new intent, it reads channelId
 * and fetches the channel; setUpChannel then picks the live stream or the introduction video, and
 * the account data arriving in dataIn adjusts the VIP display. Watch segments go into shared
 * lists: clock holds millisecond positions in start/end pairs, sections holds the matching time
 * strings, and playTime collects closed sections lists. Each finished lecture's LecturesBean is
 * appended to lectures. EventBus events for part clicks, seeks, stops and shares drive most
 * changes, and releaseMaidian sends the collected log when the screen is destroyed or reused.
 */
package org.beltavio.wanmenuni.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.MainViewPagerAdapter;
import org.beltavio.wanmenuni.bean.LecturesBean;
import org.beltavio.wanmenuni.bean.Me;
import org.beltavio.wanmenuni.bean.OnlineViewHistory;
import org.beltavio.wanmenuni.bean.Part;
import org.beltavio.wanmenuni.bean.RecordCourseBean;
import org.beltavio.wanmenuni.bean.Topic;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.bean.live.Channel;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.fragment.CourseImageTextFragment;
import org.beltavio.wanmenuni.fragment.live.LiveDetailFragment;
import org.beltavio.wanmenuni.fragment.live.PaperFragment;
import org.beltavio.wanmenuni.fragment.live.PlaybackVideoListFragment;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.hls.play.WmLiveNewPlayer;
import org.beltavio.wanmenuni.presenter.MePresenter;
import org.beltavio.wanmenuni.presenter.PayPresenter;
import org.beltavio.wanmenuni.presenter.ThirdPartyPresenter;
import org.beltavio.wanmenuni.presenter.ViewHistoryPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.presenter.live.LivePresenter;
import org.beltavio.wanmenuni.service.ConfigSettings;
import org.beltavio.wanmenuni.service.IM.EMService;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.KeyBoardUtil;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.NetworkUtil;
import org.beltavio.wanmenuni.utils.SPUtils;
import org.beltavio.wanmenuni.utils.ScreenUtil;
import org.beltavio.wanmenuni.utils.StatusBarUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.IMeView;
import org.beltavio.wanmenuni.view.IPayView;
import org.beltavio.wanmenuni.view.dialogs.PlaybackVideoSelectDialog;
import org.beltavio.wanmenuni.view.dialogs.ShareDialog;
import org.beltavio.wanmenuni.view.dialogs.ShareSuccessDialog;

import rx.Subscriber;

public class CoursePlayerActivity extends BaseActivity implements IMeView, IPayView, PLOnCompletionListener, PLOnSeekCompleteListener {

    /**
     * Holds one snapshot of the player position, taken on send_progress before a seek.
     * onSeekComplete reads it to close the pre-seek segment.
     */
    private List progressSectionsList;
    private List progressClockList;
    private ThirdPartyPresenter thirdPartyPresenter;
    @Bind(R.id.player_live)
    WmLiveNewPlayer livePlayer;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_price_flag)
    TextView tvPriceFlag;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.shadow)
    FrameLayout shadow;
    @Bind(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.btn_sign)
    Button btnSign;
    @Bind(R.id.layout_price)
    LinearLayout layoutPrice;
    @Bind(R.id.tv_mianfei)
    TextView tvMianfei;
    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;

    @Bind(R.id.layout_baoming)
    RelativeLayout layoutBaoming;
    @Bind(R.id.layout_zixun)
    LinearLayout layoutZixun;
    @Bind(R.id.loading)
    RelativeLayout prLoading;
    @Bind(R.id.gifview)
    ImageView gifview;

    public Channel mChannel;
    public String channelId;
    private String type;
    private int distance;
    private boolean extended;
    private int tabHeight;
    private int layoutPriceHeight;
    private LiveDetailFragment liveDetailFragment;
    private PlaybackVideoListFragment playbackVideoListFragment;
    private PaperFragment paperFragment;
    private CourseImageTextFragment courseImageTextFragment;
    private LivePresenter livePresenter;
    private PayPresenter mPayPresenter;
    private RecordCourseBean recordCourseBean;
    private LecturesBean lecturesBean;
    private List<LecturesBean> lectures;
    private List<List<String>> playTime;
    private List<String> sections;
    private List<Integer> clock;
    /**
     * Static, so it is shared by every instance. A value of 10 selects the low HLS link and 20 the
     * mid one. It is loaded from ConfigSettings in initViews and saved again whenever a live_click
     * event carries a new value.
     */
    public static int currentDefinition = 10;
    /**
     * True only after playLive has started a paid stream. While it is true, watch time comes from
     * the seconds counter count rather than from clock pairs, and sections stays untouched.
     */
    private boolean isLive = false;
    private MePresenter mePresenter;
    private Me me;
    private boolean isForegroundWindowActivity = false;
    private IUserPresenter userPresenter;

    private ViewHistoryPresenter viewHistoryPresenter;
    public static final int REQUEST_CODE_OPEN_PAYMENT = 1001;
    public static final int REQUEST_CODE_LOGIN = 1002;
    private static final int REQUEST_CODE_LOGIN_BEFORE_IM_SERVICE = 1003;
    private boolean autoSign = false;
    private boolean hideDownload = false;

    /** true:播放中  false:黑框 */
    public boolean isInliving = false;

    /**
     * Seconds of live viewing, counted by handler. releaseMaidian and clearSection write it into
     * the lecture's duration and then reset it to zero.
     */
    private int count = 0;
    /**
     * Each message adds one second and posts the next message 1000 ms later, but only while the
     * player is playing. Once playback stops, the chain ends and only playLive starts it again.
     * Every exit path clears pending messages with removeCallbacksAndMessages(null).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (livePlayer.isPlaying()) {
                count++;
                handler.sendEmptyMessageDelayed(1,1000);
            }
        }
    };
    /**
     * Set in onPause after a segment was closed because Android paused the player; onResume uses
     * it to open a fresh segment at the current position.
     */
    private boolean isPauseMaidian = false;
    /**
     * Set by send_progress and cleared by send_ontouch_progress. onSeekComplete records a seek
     * segment only while it is true.
     */
    private boolean isProgress = false;
    private ShareSuccessDialog mShareSuccessDialog;

    /**
     * Requires a loaded channel that is on live with status "connected"; before the channel
     * arrives this returns false.
     */
    public boolean isInLiveStatus() {
        return mChannel != null && mChannel.isOnLive() && mChannel.getStatus().equals("connected");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_course_player;
    }

    @Override
    protected void init() {
        // getIntentData must run before request4data because it sets channelId. The lecture-bean
        // cleanup runs on a plain background thread and is not waited for.
        initPresenter();
        initViews();
        getIntentData();
        request4data(channelId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                userPresenter.clearLecturesBean();
            }
        }).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntentData read the new extras. releaseMaidian flushes the previous
        // channel's log while the lists still hold it, and only then are the lists emptied for the
        // new channel.
        setIntent(intent);

        releaseMaidian();

        lectures.clear();
        playTime.clear();
        sections.clear();
        clock.clear();

        getIntentData();
        request4data(channelId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForegroundWindowActivity = true;
        // Reopens the segment that onPause closed, starting at the position where playback
        // resumes.
        if (isPauseMaidian) {
            isPauseMaidian = false;
            clock.add((int) livePlayer.getCurrentPosition());
            sections.add(livePlayer.getCurrentTimeProgress());
        }
        MobclickAgent.onResume(this);
    }

    private void initPresenter() {
        // No view is passed to this presenter. Results come back through the Observable returned
        // by each request.
        livePresenter = PresenterFactory.getInstance().getLivePresenter(null);
        mPayPresenter = PresenterFactory.getInstance().getPayPresenter(this);
        mePresenter = PresenterFactory.getInstance().getMePresenter(this);
        thirdPartyPresenter = PresenterFactory.getInstance().getThirdPartyPresenter(this);
        viewHistoryPresenter = PresenterFactory.getInstance().getViewHistoryPresenter();
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
    }

    private void initViews() {
        // The popup window must exist before initVideo runs, because resizeHeader sets its height.
        // initMaidian must run before any event or request can reach the watch-log lists.
        currentDefinition = ConfigSettings.getInstance().getLastDefinition();
        Glide.with(this).load(R.mipmap.dialog).asGif().into(gifview);
        isInliving = false;
        StatusBarUtil.SetStatusBarColor(this, Color.BLACK);
        initTabs();
        // This replaces the debounced listener that the view binder set on the same view, so later
        // taps call onZixunClick directly.
        layoutZixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //咨询
                onZixunClick();
            }
        });

        EventBus.getDefault().register(this);

        livepopupWindow = new PopupWindow(this);
        livepopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        livepopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The popup shows an animated GIF over the player on a fully transparent background. It is
        // neither focusable nor dismissed by outside touches, so it stays until showPlaying or
        // onDestroy dismisses it.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_hide_live, null);
        ImageView ivGif = (ImageView) inflate.findViewById(R.id.iv_gif);
        Glide.with(context).load(R.mipmap.zhibo).asGif().into(ivGif);
        livepopupWindow.setContentView(inflate);
        livepopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        livepopupWindow.setOutsideTouchable(false);
        livepopupWindow.setFocusable(false);

        initVideo();
        initMaidian();
        progressSectionsList = new ArrayList(1);
        progressClockList = new ArrayList(1);
        livePlayer.setOnSeekCompleteListener(this);
    }

    /**
     * Always creates a fresh lecture and record bean. The four lists are created only when they
     * are null, so existing contents would survive a second call.
     */
    private void initMaidian() {
        lecturesBean = new LecturesBean();
        recordCourseBean = new RecordCourseBean();
        if (lectures == null) {
            lectures = new ArrayList<>();
        }
        if (playTime == null) {
            playTime = new ArrayList<>();
        }

        if (sections == null) {
            sections = new ArrayList<>();
        }

        if (clock == null) {
            clock = new ArrayList<>();
        }
    }

    private void request4data(String channelId) {
        /* 未获取到数据，禁用报名按钮 */
        btnSign.setEnabled(false);
        livePresenter.request4LiveDetail(channelId).subscribe(new Subscriber<Channel>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Channel channel) {
                // A null channel is ignored. mChannel is set before setUpChannel because startLive
                // and playLive read it, and account info is requested last so that dataIn finds
                // mChannel already set.
                if (channel != null) {
                    mChannel = channel;
                    liveDetailFragment.setData(channel);
                    paperFragment.initIM(channel);
                    playbackVideoListFragment.setData(channel.getTopics());
                    btnSign.setEnabled(true);
                    setUpChannel(channel);
                    mePresenter.request4AccountInfo();
                }
            }

        });
    }

    /**
     * Chooses what to play from the status. "connected" with isOnLive calls startLive; "connected"
     * without it, or any status other than "disconnected", plays the introduction with isPaid
     * false. "disconnected" plays the introduction and passes the real isPaid. A paid channel
     * hides the sign-up bar; an unpaid one shows the price, or the free label when the price is 0.
     */
    private void setUpChannel(final Channel channel) {
        boolean isPaid = channel.isPaid();
        if (isPaid) {/* 已购买 */
            layoutBaoming.setVisibility(View.GONE);
        } else {
            layoutBaoming.setVisibility(View.VISIBLE);
            TVUtil.setValue(tvPrice, String.valueOf(channel.getPrice()));
            layoutPrice.setVisibility(View.VISIBLE);
            tvMianfei.setVisibility(View.GONE);
            if (channel.getPrice() == 0) {/* 免费 */
                layoutPrice.setVisibility(View.GONE);
                tvMianfei.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 判断是否
         * 1:收费
         * 2:未实名认证
         * 3:是vip
         */
        if(channel.getPrice() > 0 && !TempArrayMap.getInstance().getRealName() && TempArrayMap.getInstance().isVip()){
            // The positive button only opens the ID verification screen; any other button just
            // closes the dialog.
            final Activity activity = CoursePlayerActivity.this;
            CommonUI.getInstance().showConfirmCancelDialog(this, "", "亲爱的VIP用户\n请尽快完成实名认证，开启尊贵体验特权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == AlertDialog.BUTTON_POSITIVE) {
                        AuthenticationIdCradActivity.openThisActivity(activity);
                    }
                }
            });
        }

        String status = channel.getStatus();
        boolean isOnLive = channel.isOnLive();// 除了首次上课情况，其他都播放介绍
        if ("disconnected".equals(status)) {
            startLiveIntroduce(channel.getPresentationVideo().getHls().getMobileLow(), true, isPaid);
        } else if ("connected".equals(status)) {
            if (isOnLive) {
                startLive();
            } else {
                startLiveIntroduce(channel.getPresentationVideo().getHls().getMobileLow(), true, false);
            }
        } else {
            startLiveIntroduce(channel.getPresentationVideo().getHls().getMobileLow(), true, false);
        }
        playbackVideoListFragment.setBackToLiveStatus();
    }

    /**
     * clearSection finalises the lecture in progress first, so mChannel must already be loaded.
     * The introduction is then played as a topic part from offset 0 and marked as watched online.
     */
    public void startLiveIntroduce() {
        clearSection();
        onPartSelect(mChannel.getPresentationVideo().getHls().getMobileLow(), "介绍", 0, true);
        isOffline(false, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean) {
        // Dispatches on the event ID. Extra objects are optional and are cast to the type each
        // case expects.
        switch (bean.getId()) {
            case R.id.live_click:
                // Defaults: isTopicPart is true and offset is 0 ms when the extras are absent.
                // ExtraObj2, when present, changes and persists the definition before the URL is
                // chosen.
                boolean isTopicPart = true;
                if (bean.getExtraObj4() != null) {
                    isTopicPart = (boolean) bean.getExtraObj4();/*是否是目录*/
                }
                int offset = 0;
                if (bean.getExtraObj2() != null) {
                    currentDefinition = (int) bean.getExtraObj2();
                    ConfigSettings.getInstance().setLastDefinition(currentDefinition);
                }
                if (bean.getExtraObj() != null) {
                    offset = (int) bean.getExtraObj();
                }

                Part currentPart = TempArrayMap.getInstance().getPart();
                String linkLow = currentPart.getHls().getMobileLow();
                String linkMid = currentPart.getHls().getMobileMid();
                String url = "";
                // Example: definition 10 gives the low link and 20 the mid link. Any other value
                // leaves url empty, which sends onPartSelect to the pay prompt unless a local path
                // replaces it.
                if (currentDefinition == 10) {
                    url = linkLow;
                } else if (currentDefinition == 20) {
                    url = linkMid;
                }
                String localLink = VideoLocalManger.getInstance().getLocalPlayPath(currentPart.getId());//是否有本地链接
                if (localLink != "") {
                    url = localLink;
                }
                lecturesBean.setLecture(currentPart.getId());
                onPartSelect(url, currentPart.getName(), offset, isTopicPart);
                break;
            case R.id.live_share_click:
                // The result listener is registered before the dialog opens. After a successful
                // share, the share is reported, and a positive amount in the reply posts
                // send_register and shows the success dialog.
                thirdPartyPresenter.setOnShareResultListener(new ShareDialog.ShareResultListener() {
                    @Override
                    public void onSuccess(SHARE_MEDIA share_media) {
                        thirdPartyPresenter.shareBack(mChannel.getId(), "channel", mChannel.getName(), share_media.toString()).subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Object o) {
                                // The reply is read as a Gson map whose number values are doubles,
                                // so the cast expects a Double under "amount".
                                double amount = (double) ((LinkedTreeMap) o).get("amount");
                                if (amount > 0) {
                                    EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_register).build());
                                    mShareSuccessDialog = new ShareSuccessDialog(CoursePlayerActivity.this);
                                    mShareSuccessDialog.show();

                                }
                            }
                        });
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // The dialog opens only once the channel is loaded. A blank description is sent as
                // an empty string.
                if (mChannel != null) {
                    String shareUrl = "http://course-site.example/live/#/mobile/live/" + channelId;
                    String content = "";
                    if (StringUtils.isBlank(mChannel.getDescription())) {
                        content = "";
                    } else {
                        content = mChannel.getDescription();
                    }

                    thirdPartyPresenter.openShareDialog(this, content, "学神大咖正在直播《" + mChannel.getName() + "》乛ᴗ乛", shareUrl, mChannel.getCoverUrl(), true);
                }
                break;
            case R.id.part_like_click:
                onBtnFocusClick((boolean) bean.getExtraObj());
                break;
            case R.id.send_ontouch_progress:
                isProgress = false;
                break;
            case R.id.send_progress:
                // Each progress event replaces the snapshot, so the lists never hold more than the
                // latest pre-seek position.
                isProgress = true;
                progressClockList.clear();
                progressSectionsList.clear();

                progressClockList.add((int) livePlayer.getCurrentPosition());
                progressSectionsList.add(livePlayer.getCurrentTimeProgress());
                break;
            case R.id.video_stop_record:
                // A missing extra counts as false. Otherwise the current segment is closed and a
                // new one opened at the same point: at 42000 ms, clock gains 42000 twice, and the
                // closed sections copy moves into playTime. In live mode only clock gets the two
                // entries.
                boolean isStop = false;
                if (bean.getExtraObj() != null) {
                    isStop = (boolean) bean.getExtraObj();
                }

                if (!isStop) {
                    clock.add((int) livePlayer.getCurrentPosition());
                    if (!isLive) {
                        sections.add(livePlayer.getCurrentTimeProgress());
                        ArrayList<String> vec = (ArrayList<String>) ((ArrayList<String>) sections).clone();
                        playTime.add(vec);
                        if (sections != null && sections.size() > 0) {
                            sections.clear();
                        }
                    }
                    clock.add((int) livePlayer.getCurrentPosition());
                    if (!isLive) {
                        sections.add(livePlayer.getCurrentTimeProgress());
                    }

                }
                break;
            default:
                break;
        }
    }

    public void hideDownloadFab() {
        // Read on each tab change, where it keeps the download button hidden on the catalogue tab.
        hideDownload = true;
    }

    private void getIntentData() {
        // The starting intent must carry extras with a channelId; both openThisActivity overloads
        // put one.
        channelId = getIntent().getExtras().getString("channelId");
        if (livePlayer != null) {
            livePlayer.setLive(true);
        }
    }

    //目录是否在线观看
    public void isOffline(boolean isOffline, String id) {
        // The lecture ID is replaced only when id is non-empty, so passing null keeps the current
        // one.
        lecturesBean.setOffline(isOffline);
        if (!TextUtils.isEmpty(id)) {
            lecturesBean.setLecture(id);
        }
    }

    @Override
    public void onBackPressed() {
        // When the player's backPress returns true the activity stays open and posts
        // renovate_specialTrain_class. Otherwise playback is paused before the activity closes.
        if (livePlayer.backPress()) {
            EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.renovate_specialTrain_class).build());
        } else {
            if (livePlayer != null) {
                livePlayer.pause();
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForegroundWindowActivity = false;

        // Playback is paused first. The segment is closed only when the player reports that
        // Android paused it; the copy of sections goes into playTime so later clearing does not
        // touch it.
        pausePlayer();
        MobclickAgent.onPause(this);
        if (livePlayer.getPausedByAndroid()) {
            clock.add((int) livePlayer.getCurrentPosition());
            sections.add(livePlayer.getCurrentTimeProgress());

            ArrayList<String> vec = (ArrayList<String>) ((ArrayList<String>) sections).clone();
            playTime.add(vec);
            if (sections != null && sections.size() > 0) {
                sections.clear();
            }
            isPauseMaidian = true;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes what onPause paused when the activity returns from being stopped.
        resumePlayer();
    }

    @Override
    protected void onDestroy() {
        // The watch log and view history both read the player position, so they must run before
        // releasePlayer nulls livePlayer. The mute from hideLiving is undone, and the global
        // message listener removed by openThisActivity is restored.
        releaseMaidian();

        recordOnlineViewHistory();
        releasePlayer();
        livepopupWindow.dismiss();
        unMute();

        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

        EMService.getInstance().addGlobalMessageListener();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    /**
     * Live mode records count as the duration. Otherwise the current position closes the open
     * segment and getWatchTime computes the duration from clock pairs. The bean is then tagged,
     * appended to lectures and sent.
     */
    private void releaseMaidian() {
        if (isLive) {
            lecturesBean.setDuration(count + "");
            handler.removeCallbacksAndMessages(null);
            count = 0;
        } else {
            sections.add(livePlayer.getCurrentTimeProgress());
            clock.add((int) livePlayer.getCurrentPosition());
            getWatchTime();
        }

        lecturesBean.setEventKey("video-watch-status");
        lecturesBean.setEventName("视频观看状态");

        if (mChannel != null && mChannel.getId() != null) {
            lecturesBean.setCourse(mChannel.getId());
            lecturesBean.setType("live");
        }

        playTime.add(sections);
        lecturesBean.setSections(playTime);

        lectures.add(lecturesBean);
        recordCourseBean.setLectures(lectures);

        // Only lectures with a non-empty startWatchAt are sent, one request each. Replies and
        // errors are ignored.
        for (int i = 0; i < lectures.size(); i++) {
            if (!TextUtils.isEmpty(lectures.get(i).getStartWatchAt())) {
                userPresenter.getMaidian(lectures.get(i).getType(), "video-watch-status", "视频观看状态",
                        lectures.get(i).getCourse(), lectures.get(i).getLecture(), lectures.get(i).getStartWatchAt(),
                        lectures.get(i).getStartAt(), lectures.get(i).getDuration(), lectures.get(i).isOffline(),
                        lectures.get(i).getSections()).subscribe(new Subscriber<ResponseBean<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBean<Object> objectResponseBean) {
                    }
                });
            }
        }
    }

    /**
     * 记录观看历史
     */
    private void recordOnlineViewHistory() {
        // Nothing is saved unless a user, a current part, a current topic and the channel are all
        // present.
        User user = OneManApplication.getApplication().getCurrentUser();
        if (user == null) {
            return;
        }

        Part currentPart = TempArrayMap.getInstance().getPart();
        if (currentPart == null) {
            return;
        }

        Topic currentTopic = TempArrayMap.getInstance().getTopic();
        if (currentTopic == null) {
            return;
        }

        if (mChannel == null) {
            return;
        }

        OnlineViewHistory onlineViewHistory = new OnlineViewHistory();
        onlineViewHistory.setType("live");
        onlineViewHistory.setCourseId(channelId);
        onlineViewHistory.setCourseName(mChannel.getName());
        onlineViewHistory.setTeacherName(mChannel.getTeacher() != null ? mChannel.getTeacher().getName() : "");
        onlineViewHistory.setLectureId(currentPart.getId());
        onlineViewHistory.setTopicId(currentTopic.getId());
        onlineViewHistory.setTopicName(currentTopic.getName());
        onlineViewHistory.setLectureName(currentPart.getName());
        // Reads livePlayer, which is why onDestroy calls this before releasePlayer.
        onlineViewHistory.setOffset(livePlayer.getCurrentPosition());
        onlineViewHistory.setTimeProgress(livePlayer.getCurrentTimeProgress());
        onlineViewHistory.setImageUrl(mChannel.getCoverUrl());
        viewHistoryPresenter.saveOnlineViewHistory(onlineViewHistory);
    }

    private void releasePlayer() {
        // After this, livePlayer is null; pausePlayer and resumePlayer check for that.
        if (livePlayer != null) {
            livePlayer.stopPlayback();
            livePlayer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three request codes refetch the channel so that a new purchase or login shows up.
        // Every result is also forwarded to UMShareAPI for share callbacks.
        if (requestCode == REQUEST_CODE_OPEN_PAYMENT && resultCode == Activity.RESULT_OK) {
            request4data(channelId);
        } else if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            request4data(channelId);
        } else if (requestCode == REQUEST_CODE_LOGIN_BEFORE_IM_SERVICE && resultCode == Activity.RESULT_OK) {
            request4data(channelId);
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void startLive() {
        // Network type 0 shows the error_no_wifi toast and plays nothing. Any type other than 4
        // asks for confirmation first, and type 4 plays at once.
        int netWorkType = NetworkUtil.getNetWorkType(this);
        if (netWorkType == 0) {
            CommonUI.getInstance().showShortToast(getString(R.string.error_no_wifi));
        } else if (netWorkType != 4) {
            CommonUI.getInstance().showConfirmCancelDialog(this, "提醒", "正在使用移动流量，确认继续吗？",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    playLive();
                                    break;
                            }
                        }
                    });
        } else {
            playLive();
        }
    }

    private void playLive() {
        // Clears the current part, so recordOnlineViewHistory skips saving while the live stream
        // is what is playing.
        livePlayer.setUpUrlAndUi(mChannel.getRtmpPlayUrl(), mChannel.getName(), false, true, false);
        livePlayer.start();
        isInliving = true;
        TempArrayMap.getInstance().putPart(null);
        // A paid viewer sees the stream and starts the seconds counter. The bean is reset to a
        // live entry with start "00:00", no lecture and no sections, and isLive is set to true.
        if (mChannel.isPaid()) {
            showPlaying();

            handler.sendEmptyMessageDelayed(1, 1000);
            lecturesBean.setStartAt("00:00");
            // The formatter uses UTC; ".000Z" is appended as fixed
            // text.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date curDate = new Date(System.currentTimeMillis());
            lecturesBean.setStartWatchAt(formatter.format(curDate) + ".000Z");
            lecturesBean.setLecture(null);
            lecturesBean.setSections(null);
            isLive = true;
        } else {
            /**
             * 0：未登录
             * 1:未购买
             * 隐藏直播
             */
            hideLiving();
        }
    }

    PopupWindow livepopupWindow;

    private void hideLiving() {
        // The stream keeps running but the music stream is muted, controls and the full-screen
        // button are hidden, and the popup covers the player. showPlaying reverses each step.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        layoutHeader.setVisibility(View.VISIBLE);
        livePlayer.setShowControl(false);
        livepopupWindow.showAtLocation(livePlayer, Gravity.TOP, 0, 0);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        livePlayer.setShowFullButton(false);
    }

    private void showPlaying() {
        layoutHeader.setVisibility(View.GONE);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        livepopupWindow.dismiss();
        livePlayer.setShowControl(true);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        livePlayer.setShowFullButton(true);
    }

    public void finishLive(String videoStatus, String msg) {
        if ("disconnected".equals(videoStatus)) {

        } else if ("finished".equals(videoStatus)) {

        }
    }

    @OnClick(R.id.btn_sign)
    public void onBtnSignClick() {
        EventPoster.post(this, "Live_Detail_Buy_Click");
        if (!OneManApplication.getApplication().isLogin()) {
            PassWordLoginActivtiy.openThisActivityForResult(this, CoursePlayerActivity.REQUEST_CODE_LOGIN);
            autoSign = true;
            return;
        }
        // Example: a list price of 199 with a discount price of 99 opens payment with 99 and 199.
        // A discount price of 0 takes the free path, charging 0.0 by balance after confirmation.
        int price = mChannel.getPrice();
        final int originalPrice = mChannel.getPrice();
        if (mChannel.getDiscount() != null) {//活动价
            price = mChannel.getDiscount().getPrice();
        }
        if (price == 0) {/* 免费 */
            CommonUI.getInstance().showConfirmCancelDialog(this, "报名", "确认报名吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            mPayPresenter.charge("channel", "pay_by_balance", channelId, "", 0.0f, -1, -1, -1);
                            break;
                    }
                }
            });
        } else {
            NewPayActivity.openLivePay(CoursePlayerActivity.this, price, originalPrice, mChannel.getExpirationText(), channelId, REQUEST_CODE_OPEN_PAYMENT);
        }
    }

    @OnClick(R.id.layout_zixun)
    public void onZixunClick() {
        // Paid channels open the service chat with one label and unpaid ones with the other. Both
        // use the same request code, whose result refetches the channel.
        EventPoster.post(this, "Live_Detail_FeedBack_Click");
        if (mChannel != null && mChannel.isPaid()) {
            EMService.getInstance().openEmKefu(this,"售后", REQUEST_CODE_LOGIN_BEFORE_IM_SERVICE);
        }else {
            EMService.getInstance().openEmKefu(this,"售前", REQUEST_CODE_LOGIN_BEFORE_IM_SERVICE);

        }
    }

    @OnClick(R.id.fab)
    public void onFabClick() {
        // Does nothing when the channel has no topics. Otherwise it hides the button and list,
        // fades in the shadow, and reverses all three when the dialog is dismissed.
        if (!OneManApplication.getApplication().isLogin()) {
            PassWordLoginActivtiy.openThisActivityForResult(this, CoursePlayerActivity.REQUEST_CODE_LOGIN);
        } else {
            EventPoster.post(this, "Video_Down_Click");
            if (mChannel == null || mChannel.getTopics() == null || mChannel.getTopics().size() == 0) {
                return;
            }

            fab.hide();
            playbackVideoListFragment.showList(false);
            shadow.setVisibility(View.VISIBLE);
            // alphaBy is relative, so this +1 and the -1 on dismiss must stay paired, or the
            // shadow's alpha drifts.
            shadow.animate()
                    .alphaBy(1)
                    .setDuration(300).start();
            PlaybackVideoSelectDialog dialog = new PlaybackVideoSelectDialog(this, mChannel);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    fab.show();
                    playbackVideoListFragment.showList(true);
                    shadow.animate()
                            .alphaBy(-1)
                            .setDuration(300).start();
                }
            });
            dialog.show();
            // The list is filled only after show, on the dialog that is already displayed.
            dialog.refreshList(mChannel.getTopics(), false);
        }
    }

    private void initTabs() {
        // Titles and fragments are matched by position: detail, playback list, image text and
        // paper.
        String[] tabTitles = {"详情", "目录", "锦囊", "纸条"};
        List<Fragment> fragmentList = new ArrayList<>(tabTitles.length);
        liveDetailFragment = LiveDetailFragment.newInstance(this);
        playbackVideoListFragment = PlaybackVideoListFragment.newInstance(this);
        paperFragment = PaperFragment.newInstance(this);
        courseImageTextFragment = CourseImageTextFragment.newInstance(this);
        fragmentList.add(liveDetailFragment);
        fragmentList.add(playbackVideoListFragment);
        fragmentList.add(courseImageTextFragment);
        fragmentList.add(paperFragment);

        MainViewPagerAdapter pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setDatas(fragmentList, tabTitles);
        viewpager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps every fragment alive, so setData and isShow calls
        // from the activity always reach a created fragment.
        viewpager.setOffscreenPageLimit(tabTitles.length);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //隐藏软键盘
                KeyBoardUtil.hideSoftKeyboard(CoursePlayerActivity.this);
                // Position 1 is the playback list, the only tab where the download button can
                // appear, and only when hideDownloadFab has not been called.
                if (position == 1) {
                    if (!hideDownload) {
                        fab.show();
                    } else {
                        fab.hide();
                    }
                } else {
                    fab.hide();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The heights are captured once from the layout params, so stretchViewPager can restore
        // the tab bar and price bar to these exact sizes.
        distance = layoutPrice.getLayoutParams().height + tabLayout.getLayoutParams().height;
        tabHeight = tabLayout.getLayoutParams().height;
        layoutPriceHeight = layoutPrice.getLayoutParams().height;
        tabLayout.setViewPager(viewpager);
    }

    public void stretchViewPager(boolean extend) {
        // Repeating the current state returns early, so extend and collapse always alternate.
        // Example: a pager of 800 with a price bar of 50 and a tab bar of 40 gives distance 90;
        // extending yields 890 with both bars at 0, and collapsing returns it to 800, 50 and 40.
        if (extend == extended) {
            return;
        }
        ViewGroup.LayoutParams lp = viewpager.getLayoutParams();
        if (lp.height == RelativeLayout.LayoutParams.MATCH_PARENT) {
            // MATCH_PARENT is a negative constant, so it is swapped for the measured height before
            // distance is added.
            lp.height = viewpager.getHeight();
        }

        if (extend) {
            lp.height = lp.height + distance;
        } else {
            lp.height = lp.height - distance;
        }
        viewpager.setLayoutParams(lp);
        viewpager.requestLayout();

        ViewGroup.LayoutParams tabLp = tabLayout.getLayoutParams();
        if (extend) {
            tabLp.height = 0;
        } else {
            tabLp.height = tabHeight;
        }
        tabLayout.setLayoutParams(tabLp);
        tabLayout.requestLayout();

        ViewGroup.LayoutParams priceLp = layoutPrice.getLayoutParams();
        if (extend) {
            priceLp.height = 0;
        } else {
            priceLp.height = layoutPriceHeight;
        }
        layoutPrice.setLayoutParams(priceLp);
        layoutPrice.requestLayout();

        extended = extend;
    }

    private void initVideo() {
        // Sets live mode, the loading overlay and this activity as completion listener before the
        // header is sized.
        livePlayer.setLive(true);
        livePlayer.initLoadingViews(prLoading);
        livePlayer.setOnCompletionListener(this);

        resizeHeader();
    }

    private void resizeHeader() {
        // Keeps a 16:9 player. Example: a width of 1080 gives 1080 * 9 / 16 = 607 after integer
        // division, and the header and popup get the same height.
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int playerHeight = screenWidth * 9 / 16;
        ViewGroup.LayoutParams lp = livePlayer.getLayoutParams();
        lp.height = playerHeight;
        layoutHeader.setLayoutParams(lp);
        ViewGroup.LayoutParams rlp = livePlayer.getLayoutParams();
        rlp.height = playerHeight;
        livePlayer.setLayoutParams(rlp);
        livepopupWindow.setHeight(playerHeight);
    }

    public void ShowPayConfirm() {
        // The positive button goes through onBtnSignClick, so the login and price rules still
        // apply; the neutral button only closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("这一课，值得拥有");
        alertDialogBuilder.setMessage("购买后可继续观看和下载");
        alertDialogBuilder.setPositiveButton("去购买",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBtnSignClick();
                    }
                });

        alertDialogBuilder.setNeutralButton("再看看",
                null);
        alertDialogBuilder.show();
    }


    public void onPartSelect(String playUrl, String partName, int offset, boolean isTopicPart) {
        // An empty URL means the part cannot be played, so the pay prompt is shown and nothing is
        // logged.
        if (TextUtils.isEmpty(playUrl)) {
            ShowPayConfirm();
        } else {
            livePlayer.refreshPartName(partName);
            livePlayer.setVideoUrl(playUrl);

            livePlayer.setShowFullButton(true);
            livePlayer.setShowProgressBar(true);
            livePlayer.setDefinitionStatus(currentDefinition);
            // Example: a topic part at offset 90000 seeks there, sets start "01:30" and inserts
            // 90000 at the front of clock and "01:30" at the front of sections. A non-topic part
            // instead closes the open segment at 90000 and opens a new one at the same point.
            if (offset > 0) {
                livePlayer.seekTo(offset);
                if (isTopicPart) {
                    lecturesBean.setStartAt(generateTime(offset));
                    sections.add(0, generateTime(offset));
                    clock.add(0, offset);
                } else {
                    clock.add(offset);
                    sections.add(generateTime(offset));
                    ArrayList<String> vec = (ArrayList<String>) ((ArrayList<String>) sections).clone();
                    playTime.add(vec);
                    if (sections != null && sections.size() > 0) {
                        sections.clear();
                    }
                    clock.add(offset);
                    sections.add(generateTime(offset));
                }
            } else {
                if (isTopicPart) {
                    lecturesBean.setStartAt("00:00");
                    sections.add(0, "00:00");
                    clock.add(0, offset);
                }
            }

            // Only topic parts start a new lecture's watch timestamp; other parts continue the
            // current lecture.
            if (isTopicPart) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date curDate = new Date(System.currentTimeMillis());
                lecturesBean.setStartWatchAt(formatter.format(curDate) + ".000Z");
            }
            if (!TextUtils.isEmpty(playUrl)) {
                int netWorkType = NetworkUtil.getNetWorkType(this);
                // URLs starting with "file" skip both network checks. Unlike startLiveIntroduce,
                // this confirmation is asked every time and not remembered.
                if (netWorkType == 0 && !(playUrl.startsWith("file"))) {/*本地文件不受网络状态限制*/
                    CommonUI.getInstance().showShortToast(getString(R.string.error_no_wifi));
                    return;
                } else if (netWorkType != 4 && !(playUrl.startsWith("file"))) {
                    CommonUI.getInstance().showConfirmCancelDialog(this, "提醒", "正在使用移动流量，确认继续吗？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            livePlayer.start();
                                            isInliving = false;
                                            break;
                                    }
                                }
                            });
                } else {
                    livePlayer.start();
                    isInliving = false;
                }
            }

            // These run at once, even while the confirmation dialog is still open, so the watch
            // log switches to segment mode before playback starts.
            showPlaying();
            isLive = false;
        }
    }

    /**
     * 只有时分秒
     */
    public static String generateTime(long time) {
        // Milliseconds become a clock string with whole seconds. Example: 3725000 gives 3725 s,
        // shown as "01:02:05". 65000 gives "01:05", since hours appear only when they are
        // non-zero.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d",
                minutes, seconds);
    }

    /**
     * Closes the current lecture and starts a new bean. Segment mode closes the open segment at
     * the current position and puts it first in playTime, then moves a copy of playTime into the
     * bean and computes its duration. mChannel must be non-null.
     */
    public void clearSection() {
        lecturesBean.setEventKey("video-watch-status");
        lecturesBean.setEventName("视频观看状态");
        lecturesBean.setCourse(mChannel.getId());
        lecturesBean.setType("live");

        /**
         * 点击开始，上一个数据清除
         */
        if (!isLive) {
            if (sections != null && sections.size() > 0) {
                clock.add((int) livePlayer.getCurrentPosition());
                sections.add(generateTime(livePlayer.getCurrentPosition()));
                ArrayList<String> vec = (ArrayList<String>) ((ArrayList<String>) sections).clone();
                playTime.add(0, vec);
            }

            sections.clear();
            if (playTime.size() > 0) {
                ArrayList<List<String>> vec = (ArrayList<List<String>>) ((ArrayList<List<String>>) playTime).clone();

                lecturesBean.setSections(vec);
                playTime.clear();
            }

            getWatchTime();
        } else {
            lecturesBean.setDuration(count + "");//观看直播统计
            handler.removeCallbacksAndMessages(null);
            count = 0;
        }

        lectures.add(lecturesBean);
        lecturesBean = new LecturesBean();
    }

    /**
     * Sums each end-minus-start pair in clock and stores whole seconds. Example: [0, 30000, 45000,
     * 60000] gives 30000 + 15000 = 45000, stored as "45". The last pair clears clock, and an odd
     * trailing entry is dropped with it. With fewer than two entries, the duration is "0" and
     * clock is kept.
     */
    private void getWatchTime() {
        int endTime = 0;
        for (int i = 1; i < clock.size(); i += 2) {
            int index = clock.get(i) - clock.get(i - 1);//差值
            endTime += index;
            if (i >= (clock.size() - 2)) {
                clock.clear();
            }
        }
        int totalSeconds = endTime / 1000;
        lecturesBean.setDuration(totalSeconds + "");
    }

    public void startLiveIntroduce(final String url, final boolean showProgress, final boolean isPaid) {
        // An empty URL does nothing. With network type 0 only the toast is shown. Otherwise, when
        // showProgress is true, a new segment-mode lecture is started at "00:00".
        if (!TextUtils.isEmpty(url)) {
            TempArrayMap.getInstance().putPart(null);

            int netWorkType = NetworkUtil.getNetWorkType(CoursePlayerActivity.this);
            if (netWorkType == 0) {
                CommonUI.getInstance().showShortToast(getString(R.string.error_no_wifi));
            } else {
                playbackVideoListFragment.setTargetParId("");
                if (showProgress) {
                    isLive = false;
                    clock.add(0, 0);
                    lecturesBean.setStartAt("00:00");
                    sections.add(0, "00:00");
                    lecturesBean.setOffline(false);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date curDate = new Date(System.currentTimeMillis());
                    lecturesBean.setStartWatchAt(formatter.format(curDate) + ".000Z");
                }
                // Once the user confirms once, this stored flag skips the confirmation on later
                // introductions, even across launches.
                Boolean isClick = SPUtils.get(this, "key_allowWatchWithoutWifi_wu", false);

                if (netWorkType != 4 && !isClick) {
                    CommonUI.getInstance().showConfirmCancelDialog(this, "提醒", "正在使用移动流量，确认继续吗？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            SPUtils.put(CoursePlayerActivity.this, "key_allowWatchWithoutWifi_wu", true);
                                            livePlayer.setUpUrlAndUi(url, "介绍", showProgress, isPaid, true);
                                            livePlayer.setShowFullButton(true);
                                            livePlayer.start();
                                            isInliving = false;
                                            break;
                                    }
                                }
                            });
                } else {
                    livePlayer.setUpUrlAndUi(url, "介绍", showProgress, isPaid, true);
                    livePlayer.setShowFullButton(true);
                    livePlayer.start();
                    isInliving = false;
                }
                showPlaying();
                livePlayer.setDefinitionStatus(currentDefinition);
                playbackVideoListFragment.setBackToLiveStatus();
            }
        }
    }

    /**
     * Removes the global message listener while the player is open; onDestroy adds it back.
     */
    public static void openThisActivity(Context context, String channelId) {
        Intent intent = new Intent(context, CoursePlayerActivity.class);
        intent.putExtra("channelId", channelId);
        context.startActivity(intent);

        EMService.getInstance().removeGlobalMessageListener();
    }


    public static void openThisActivity(Context context, String channelId, String targetPartId, int offset) {
        // Also stores targetPartId and offset as extras next to channelId.
        Intent intent = new Intent(context, CoursePlayerActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("targetPartId", targetPartId);
        intent.putExtra("offset", offset);
        context.startActivity(intent);

        EMService.getInstance().removeGlobalMessageListener();
    }

    public void pausePlayer() {
        if (livePlayer != null) {
            livePlayer.pausePlay();
        }
    }

    public void resumePlayer() {
        if (livePlayer != null) {
            livePlayer.resumePlay();
        }
    }

    public void onBtnFocusClick(boolean tag) {
        // The like request is sent for either value of tag, and the toast follows tag. The paper
        // tab is shown or hidden only for a loaded VIP account.
        livePresenter.like(channelId);
        if (tag) {
            CommonUI.getInstance().showShortToast("已关注  ⁄(⁄ ⁄•⁄ω⁄•⁄ ⁄)⁄是时候大干一场了！");
        } else {
            CommonUI.getInstance().showShortToast("已取消“关注”你不怕失去一箩筐知识吗？");
        }

        if (me != null && me.isVip()) {
            if (tag) {
                paperFragment.isShow(true);
            } else {
                paperFragment.isShow(false);
            }
        }
    }

    public void onShared() {
        // Runs the same share flow as the live_share_click event.
        thirdPartyPresenter.setOnShareResultListener(new ShareDialog.ShareResultListener() {
            @Override
            public void onSuccess(SHARE_MEDIA share_media) {
                thirdPartyPresenter.shareBack(mChannel.getId(), "channel", mChannel.getName(), share_media.toString()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        double amount = (double) ((LinkedTreeMap) o).get("amount");
                        if (amount > 0) {
                            EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_register).build());
                            mShareSuccessDialog = new ShareSuccessDialog(CoursePlayerActivity.this);
                            mShareSuccessDialog.show();
                        }
                    }
                });
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCancel() {
            }
        });
        if (mChannel != null) {
            String shareUrl = "http://course-site.example/live/#/mobile/live/" + channelId;
            String content = "";
            if (StringUtils.isBlank(mChannel.getDescription())) {
                content = "";
            } else {
                content = mChannel.getDescription();
            }

            thirdPartyPresenter.openShareDialog(this, content, "学神大咖正在直播《" + mChannel.getName() + "》乛ᴗ乛", shareUrl, mChannel.getCoverUrl(), true);
        }
    }

    @Override
    public void dataIn(Me me) {
        if (me != null) {
            this.me = me;
            // VIP 用户：关注后展示纸条，未关注时隐藏
            if (me.isVip()) {
                if (mChannel.getPrice() != 0) {
                    tvPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tvPriceFlag.setTextColor(getResources().getColor(R.color.gray_A2A2A2));
                    tvPrice.setTextColor(getResources().getColor(R.color.gray_A2A2A2));
                }
                boolean isFollowed = mChannel.isFaved();
                if (!isFollowed) {
                    layoutPrice.setVisibility(View.VISIBLE);
                    paperFragment.isShow(false);
                } else {
                    layoutPrice.setVisibility(View.GONE);
                    paperFragment.isShow(true);
                }

            } else {
                paperFragment.isShow(false);
            }

            // Logs in to the chat service with the account ID whenever account data arrives.
            EMService.getInstance().login(this, me.getId());
        }
    }

    @Override
    public void processing() {
        MsgUtil.showProgressDialog(this, "请稍候..");
    }

    @Override
    public void processDone() {
        MsgUtil.cancelProgressDialog();
    }

    @Override
    public void onCharge(String charge) {
        request4data(channelId);
        CommonUI.getInstance().showOkDialog(this, "报名成功", "您可以在[我的学习]中查看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    @Override
    public void onPayByBalance() {
        request4data(channelId);
    }

    @Override
    public void onStatus(int code, String msg) {
        CommonUI.getInstance().showShortToast(msg);
    }

    @Override
    public void onActivation(int code, String type, String msg) {
    }

    /**
     * When a video ends, the open segment is closed at the video's duration and put first in
     * playTime. The lecture is stored only if playTime is non-empty, and a new bean is always
     * started. After 300 ms on a background thread, event_play_next is posted.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void onCompletion() {
        lecturesBean.setEventKey("video-watch-status");
        lecturesBean.setEventName("视频观看状态");

        if (mChannel != null && mChannel.getId() != null) {
            lecturesBean.setCourse(mChannel.getId());
            lecturesBean.setType("live");
        }

        if (sections != null && sections.size() > 0) {
            clock.add((int) livePlayer.getDuration());
            sections.add(generateTime(livePlayer.getDuration()));
            ArrayList<String> vec = (ArrayList<String>) ((ArrayList<String>) sections).clone();
            playTime.add(0, vec);
        }
        sections.clear();

        if (playTime.size() > 0) {
            getWatchTime();

            ArrayList<List<String>> vec = (ArrayList<List<String>>) ((ArrayList<List<String>>) playTime).clone();

            lecturesBean.setSections(vec);
            lectures.add(lecturesBean);
            playTime.clear();
        }
        lecturesBean = new LecturesBean();

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(300);
                    EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.event_play_next).build());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    private void unMute() {
        // Undoes the music-stream mute set by hideLiving.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }


    @Override
    public void onSeekComplete() {
        unMute();
        if (isProgress && isForegroundWindowActivity && progressClockList != null && progressClockList.size() > 0) {
            ArrayList<Integer> clockList = (ArrayList<Integer>) ((ArrayList<Integer>) progressClockList).clone();
            clock.add(clockList.get(0));

            ArrayList<String> sectionsList = (ArrayList<String>) ((ArrayList<String>) progressSectionsList).clone();
            sections.add("" + sectionsList.get(0));

            ArrayList<String> vec = (ArrayList<String>) ((ArrayList<String>) sections).clone();
            playTime.add(vec);
            if (sections != null && sections.size() > 0) {
                sections.clear();
            }

            clock.add((int) livePlayer.getCurrentPosition());
            sections.add(livePlayer.getCurrentTimeProgress());
        }
    }
}
