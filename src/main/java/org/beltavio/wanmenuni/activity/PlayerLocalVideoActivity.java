/*
 * Plays a downloaded lecture video from a local file and reports which stretches of it were
 * watched. Playback and tracking start from intent extras in init, or in onNewIntent when the
 * activity is reused. The list clock holds millisecond positions and the list sections holds
 * formatted times. Both get a closing point and then a new opening point when the system pauses
 * playback, when a seek completes after a drag, or when a stop-record event arrives; each closed
 * sections list is copied into playTime. releaseMaidian adds up the clock pairs into a duration
 * and sends one report per collected lecture. onPause and onDestroy also store the resume offset
 * through the view-history presenter.
 */
package org.beltavio.wanmenuni.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import butterknife.Bind;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;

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
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.LecturesBean;
import org.beltavio.wanmenuni.bean.RecordCourseBean;
import org.beltavio.wanmenuni.bean.eventbus.BaseEvent;
import org.beltavio.wanmenuni.bean.eventbus.FinishLocalVideoActivityEvent;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.hls.play.WmNewLocalPlayer;
import org.beltavio.wanmenuni.presenter.ViewHistoryPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.service.IM.EMService;

import rx.Subscriber;

/**
 * 离线多集Activity
 */

public class PlayerLocalVideoActivity extends BaseActivity implements PLOnCompletionListener, PLOnInfoListener, PLOnSeekCompleteListener {
    @Bind(R.id.local_player)
    WmNewLocalPlayer localPlayer;//播放器控件
    private ViewHistoryPresenter viewHistoryPresenter;
    private IUserPresenter userPresenter;
    private String mPartId;
    private String courseType;
    private String courseId;
    private boolean isForegroundWindowActivity=false;//是否处于前台
    /**
     * Set by the send_progress event and cleared by send_ontouch_progress; onSeekComplete records
     * a jump only while this is true.
     */
    private boolean isProgress=false;//是否点击滑动进度条
    /**
     * Set when onPause closes a segment, so that onResume opens exactly one new segment and then
     * resets it.
     */
    private boolean isPauseMaidian=false;//是否暂停打点
    private LecturesBean lecturesBean;//埋点数据
    private RecordCourseBean recordCourseBean;//埋点数据
    /**
     * Millisecond positions kept as start/end pairs: index 0 starts a segment, index 1 ends it,
     * index 2 starts the next. getWatchTime relies on this pairing.
     */
    private List<Integer> clock;//时间数据
    /**
     * Formatted times of the segment being recorded now; each snapshot into playTime is followed
     * by a clear.
     */
    private List<String> sections;//时间数据
    /**
     * Position taken when a drag begins and held until the seek completes; it has at most one
     * entry because send_progress clears it before adding.
     */
    private List progressClockList;//进度条时间戳数据
    private List progressSectionsList;//进度条时间戳播放进度数据
    private List<LecturesBean> lectures;//埋点数据
    private List<List<String>> playTime;//埋点数据
    /**
     * Pending resume offset in milliseconds; onInfo applies it once and then sets it back to 0.
     */
    private int seekProgress;//播放进度

    @Override
    protected int initLayout() {
        return R.layout.activity_local_video_play;
    }

    @Override
    protected void init() {
        // Must be balanced by the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);
        viewHistoryPresenter = PresenterFactory.getInstance().getViewHistoryPresenter();
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        //打点初始化
        initMaidian();
        progressSectionsList = new ArrayList(1);
        progressClockList = new ArrayList(1);
        String path = "file://" + getIntent().getStringExtra("path");
        String partName = getIntent().getStringExtra("partName");
        int offset = getIntent().getIntExtra("offset", 0);
        mPartId = getIntent().getStringExtra("partId");
        courseId = getIntent().getStringExtra("courseId");
        courseType = getIntent().getStringExtra("courseType");
        // Relies on initMaidian having already run, because that call creates lecturesBean and the
        // tracking lists used below.
        lecturesBean.setOffline(true);
        if (mPartId != null) {
            lecturesBean.setLecture(mPartId);
        }
        // offset is a millisecond position. For example, 125000 becomes the start time "02:05",
        // and 125000 becomes the first clock entry, which opens the first segment. Without an
        // offset the segment opens at 0 and "00:00".
        if (offset > 0) {
            seekProgress = offset;
            lecturesBean.setStartAt(generateTime(offset));
            sections.add(0, generateTime(offset));
            clock.add(0, offset);
        } else {
            lecturesBean.setStartAt("00:00");
            sections.add(0, "00:00");
            clock.add(0, offset);
        }
        // Builds a UTC timestamp in the form yyyy-MM-dd HH:mm:ss with ".000Z" appended, so the
        // milliseconds are always zero.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date curDate = new Date(System.currentTimeMillis());
        lecturesBean.setStartWatchAt(formatter.format(curDate) + ".000Z");
        //设置播放的路径
        localPlayer.setVideoUrl(path);
        //刷新分集名称
        localPlayer.refreshPartName(partName);
        localPlayer.start();
        // Broadcasts the action string "action_activity" app-wide each time a video starts here;
        // onNewIntent sends it again.
        Intent intent = new Intent("action_activity");
        OneManApplication.getApplication().sendBroadcast(intent);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //监听播放器状态
        localPlayer.setOnCompletionListener(this);
        // The listeners must be set before playback events arrive, because onInfo applies the
        // resume seek and onSeekComplete records drag jumps.
        localPlayer.setOnInfoListener(this);
        localPlayer.setOnSeekCompleteListener(this);

        //清空缓存的LcuturesBean
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a separate thread so that clearing the cached lecture data does not
                // block init on the main thread.
                userPresenter.clearLecturesBean();
            }
        }).start();
    }

    //EventBus 自定义事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent bean) {
        // Button events arrive as EventBusBean ids; a FinishLocalVideoActivityEvent closes the
        // screen from elsewhere in the app.
        if (bean instanceof EventBusBean) {
            switch (((EventBusBean) bean).getId()) {
                case R.id.video_feedback://视频反馈
                    EMService.getInstance().openEmKefu(PlayerLocalVideoActivity.this, "离线视频反馈", -1);
                    break;
            }
        } else if (bean instanceof FinishLocalVideoActivityEvent) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isForegroundWindowActivity = false;
        localPlayer.pausePlay();
        // Only a system-caused pause closes the segment here: it appends the current position to
        // both lists, then stores a copy of sections in playTime.
        if(localPlayer.getPausedByAndroid()){
            clock.add((int) localPlayer.getCurrentPosition());
            sections.add(localPlayer.getCurrentTimeProgress());
            // A copy is stored because sections is cleared right after; storing the list itself
            // would leave an empty entry in playTime.
            ArrayList sectionsArrayList = (ArrayList) ((ArrayList) this.sections).clone();
            playTime.add(sectionsArrayList);
            if (sections != null &&sections.size() > 0) {
                sections.clear();
            }
            isPauseMaidian = true;
        }

        // Saves the resume offset only when a part id is known, so the next start can seek back to
        // this position.
        if (!TextUtils.isEmpty(mPartId)) {
            ViewHistoryPresenter viewHistoryPresenter = PresenterFactory.getInstance().getViewHistoryPresenter();
            long currentPosition = localPlayer.getCurrentPosition();
            viewHistoryPresenter.updateOffset(mPartId, currentPosition,
                    localPlayer.getCurrentTimeProgress());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        localPlayer.resumePlay();
        this.isForegroundWindowActivity = true;
        // Reopens a segment at the current position, but only after onPause has closed one.
        if (isPauseMaidian) {
            isPauseMaidian = false;
            clock.add((int) localPlayer.getCurrentPosition());
            sections.add(localPlayer.getCurrentTimeProgress());
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before stopPlayback and before localPlayer is nulled, because both calls read the
        // player's position.
        releaseMaidian(false);
        recordOfflineViewHistory();
        if (localPlayer != null) {
            localPlayer.stopPlayback();
            localPlayer = null;
        }
        //取消EventBus订阅
        EventBus.getDefault().unregister(this);
        VideoLocalManger.getInstance().delPlayPath();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If the player handles back itself and returns true, the activity stays open.
        if (!localPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    /**
     * 记录离线的浏览记录
     */
    private void recordOfflineViewHistory() {
        // Called from onDestroy; it reads the position while the player still exists.
        viewHistoryPresenter.updateOffset(mPartId, localPlayer.getCurrentPosition(), localPlayer.getCurrentTimeProgress());
    }

    /**
     * 初始化埋点数据
     */
    private void initMaidian() {
        lecturesBean = new LecturesBean();
        recordCourseBean = new RecordCourseBean();
        // The null checks keep any lists that already exist; only the two beans are always
        // replaced.
        if (lectures == null) {
            lectures = new ArrayList();
        }
        if (playTime == null) {
            playTime = new ArrayList();
        }
        if (sections == null) {
            sections = new ArrayList();
        }
        if (clock == null) {
            clock = new ArrayList();
        }
    }

    //转换时间方法
    public static String generateTime(long time) {

        // Example: 3725000 ms is 3725 s, giving 1 h, 2 min and 5 s and the string "01:02:05".
        // 125000 ms has 0 hours, so the string is the short form "02:05".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * 启动离线播放页面
     */
    public static void openThisActivity(Context context, String path, String partName, int offset, String partId, String courseType, String courseId) {
        // The extra keys used here must match the ones read in init and onNewIntent.
        Intent intent = new Intent(context, PlayerLocalVideoActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("partName", partName);
        intent.putExtra("offset", offset);
        intent.putExtra("partId", partId);
        intent.putExtra("courseType", courseType);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }



    @Override
    protected void onNewIntent(Intent intent) {
        String path = "file://" + intent.getStringExtra("path");
        String partName = intent.getStringExtra("partName");
        int offset = intent.getIntExtra("offset", 0);
        mPartId = intent.getStringExtra("partId");
        courseId = intent.getStringExtra("courseId");
        courseType = intent.getStringExtra("courseType");
        // Closes the previous video's tracking at its full duration and sends the report before
        // the lists are cleared for the new part. lecturesBean is the same object and is refilled
        // below.
        releaseMaidian(true);
        lectures.clear();
        playTime.clear();
        sections.clear();
        clock.clear();
        if (offset > 0) {
            seekProgress = offset;
            lecturesBean.setStartAt(generateTime(offset));
            sections.add(0, generateTime(offset));
            clock.add(0, offset);
        } else {
            lecturesBean.setStartAt("00:00");
            sections.add(0, "00:00");
            clock.add(0, offset);
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date curDate = new Date(System.currentTimeMillis());
        lecturesBean.setStartWatchAt(formatter.format(curDate) + ".000Z");
        if (mPartId != null) {
            lecturesBean.setLecture(mPartId);
        }
        localPlayer.setVideoUrl(path);
        localPlayer.refreshPartName(partName);
        localPlayer.start();
        Intent intent2 = new Intent("action_activity");
        OneManApplication.getApplication().sendBroadcast(intent2);
        localPlayer.setOnCompletionListener(this);
        localPlayer.setOnInfoListener(this);
        localPlayer.setOnSeekCompleteListener(this);
    }

    /**
     * EventBus 发送进度条的时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean) {
        // send_progress records the position at the start of a drag so that onSeekComplete can
        // close the segment there instead of at the jump target.
        switch (bean.getId()) {
            case R.id.send_progress:
                isProgress = true;
                progressClockList.clear();
                progressSectionsList.clear();
                progressClockList.add((int) localPlayer.getCurrentPosition());
                progressSectionsList.add(localPlayer.getCurrentTimeProgress());
                break;
            case R.id.send_ontouch_progress:
                isProgress = false;
                break;
            case R.id.video_stop_record:
                boolean isStop = false;
                // With no extra, isStop stays false, so a stop-record event without data still
                // splits the segment.
                if (bean.getExtraObj() != null) {
                    isStop = (boolean) bean.getExtraObj();
                }
                if (!isStop) {
                    // Closes the segment at the current position and at once opens a new one at
                    // the same position.
                    clock.add((int) localPlayer.getCurrentPosition());
                    sections.add(localPlayer.getCurrentTimeProgress());
                    ArrayList sectionsArrayList = (ArrayList) ((ArrayList) this.sections).clone();
                    playTime.add(sectionsArrayList);
                    if (sections != null && sections.size() > 0) {
                        sections.clear();
                    }
                    clock.add((int) localPlayer.getCurrentPosition());
                    sections.add(localPlayer.getCurrentTimeProgress());
                }
                break;
        }
    }

    /**
     * 获取观看时长
     */
    private void getWatchTime() {
        // Sums the differences over the pairs (0,1), (2,3) and so on. For example, clock [0,
        // 30000, 45000, 60000] gives 30000 + 15000 = 45000 ms, and duration "45". An odd last
        // entry is skipped. With fewer than two entries the duration is "0".
        int clock1 = 0;
        int i = 1;
        while (i < clock.size()) {
            int clock2 = (clock.get(i)) - (clock.get(i - 1));
            clock1 += clock2;
            // The clear happens on the last pair visited; the emptied list then ends the loop, so
            // clock is empty after any run with two or more entries.
            if (i >= clock.size() - 2) {
                clock.clear();
            }
            i = i + 2;
        }
        int second = clock1 / 1000;
        lecturesBean.setDuration(second + "");
    }


    /**
     * isVideoLast  视频是否结束 true为是 false为否
     * <p>
     * 视频页面的数据上传
     */
    private void releaseMaidian(boolean isVideoLast) {
        // With true, the segment closes at the video's full duration; otherwise it closes at the
        // current position.
        if (isVideoLast) {
            clock.add((int) localPlayer.getDuration());
            sections.add(generateTime(localPlayer.getDuration()));
        } else {
            clock.add((int) localPlayer.getCurrentPosition());
            sections.add(localPlayer.getCurrentTimeProgress());
        }
        getWatchTime();
        lecturesBean.setEventKey("video-watch-status");
        lecturesBean.setEventName("视频观看状态");
        if (!TextUtils.isEmpty(courseId)) {
            lecturesBean.setCourse(courseId);
            lecturesBean.setType(courseType);
        }
        // Adds the live sections list rather than a copy, so it is the final unfinished segment.
        playTime.add(sections);
        lecturesBean.setSections(playTime);
        lectures.add(lecturesBean);
        recordCourseBean.setLectures(lectures);
        // Sends one report per collected lecture. Before sending, the last entry of the last
        // lecture's section list is removed.
        for (int i = 0; i < lectures.size(); i++) {
            if (i == lectures.size() - 1) {
                lectures.get(i).getSections().remove(lectures.get(i).getSections().size() - 1);
            }
            userPresenter.getMaidian(lectures.get(i).getType(), "video-watch-status", "视频观看状态", lectures.get(i).getCourse()
                    , lectures.get(i).getLecture(), lectures.get(i).getStartWatchAt(), lectures.get(i).getStartAt()
                    , lectures.get(i).getDuration(), lectures.get(i).isOffline(), lectures.get(i).getSections()).subscribe(new Subscriber<ResponseBean<Object>>() {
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

    @Override
    public void onCompletion() {
        // Asks other subscribers to move on to the next part; onNewIntent then loads it if this
        // activity is reused.
        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.event_play_next).build());
    }

    private void mute() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        boolean isMute = true;
        // Mutes the music stream for the whole device, not just this player; onSeekComplete undoes
        // it.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMute);
    }

    private void unMute() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        boolean isMute = false;
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMute);
    }

    @Override
    public void onInfo(int what, int extra) {
        // When the player reports info code 3 and a resume offset is pending, it mutes and seeks
        // there once. Clearing seekProgress stops a repeat on later reports.
        if (what == 3) {
            if (seekProgress > 0 && localPlayer != null) {
                mute();
                localPlayer.seekTo(seekProgress);
                seekProgress = 0;
            }
        }
    }

    @Override
    public void onSeekComplete() {
        // Restores sound after the muted resume seek. Any other completed seek unmutes as well.
        unMute();
        //滑动进度条后补充埋点数据
        if (isProgress && isForegroundWindowActivity && progressClockList.size() > 0) {
            ArrayList clockArrayList = (ArrayList) ((ArrayList) this.progressClockList).clone();
            clock.add((int) clockArrayList.get(0));

            ArrayList sectionsList = (ArrayList) ((ArrayList) this.progressSectionsList).clone();
            sections.add("" + sectionsList.get(0));
            ArrayList sectionsArrayList = (ArrayList) ((ArrayList) this.sections).clone();
            playTime.add(sectionsArrayList);
            if (sections != null && sections.size() > 0) {
                sections.clear();
            }
            clock.add((int) localPlayer.getCurrentPosition());
            sections.add(localPlayer.getCurrentTimeProgress());
        }
    }
}
