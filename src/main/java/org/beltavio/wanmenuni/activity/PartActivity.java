/*
 * Runs the recorded-course screen: a player above four tabbed pages for the course whose id comes
 * in the intent. init() wires the player and the tabs, registers for EventBus and requests the
 * course after the first layout. dataIn() stores the course, then plays the part named by
 * "lectureId" at "offset", or else the presentation video. Clicks from the pages and dialogs
 * arrive as EventBusBean events and lead to play(), which picks a stream or shows the pay dialog.
 * play() also starts a watch record, which reportWatch() sends when another video starts, when
 * playback completes or when the screen closes.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.LecturesBean;
import org.beltavio.wanmenuni.bean.OnlineViewHistory;
import org.beltavio.wanmenuni.bean.Part;
import org.beltavio.wanmenuni.bean.Topic;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.fragment.CourseDetailFragment;
import org.beltavio.wanmenuni.fragment.CourseImageTextFragment;
import org.beltavio.wanmenuni.fragment.PartCommentFragment;
import org.beltavio.wanmenuni.fragment.TopicPartNestedListFragment;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.hls.play.WmOnlineNewPlayer;
import org.beltavio.wanmenuni.presenter.ThirdPartyPresenter;
import org.beltavio.wanmenuni.presenter.ViewHistoryPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserCoursePresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.service.ConfigSettings;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.utils.KeyBoardUtil;
import org.beltavio.wanmenuni.view.ICourseView;
import org.beltavio.wanmenuni.view.dialogs.CatalogueDialog;
import org.beltavio.wanmenuni.view.dialogs.ShareDialog;
import org.beltavio.wanmenuni.view.dialogs.ShareSuccessDialog;

import rx.Subscriber;

/**
 * 录播课页面: 播放器 + 详情/目录/评论/锦囊. A part of a paid course that the user has not bought
 * (its actions deny watching) is not played; the pay confirmation shows instead.
 */
public class PartActivity extends BaseActivity implements ICourseView {

    /**
     * Request codes for the pay and login screens; a successful result for either one reloads the
     * course.
     */
    public static final int REQUEST_CODE_OPEN_PAY = 1001;
    public static final int REQUEST_CODE_LOGIN = 1002;
    /**
     * Position of the comment page in initTabs; only this page shows the floating button.
     */
    private static final int TAB_COMMENT = 2;

    /** Read by the players for the subscribe button and the definition dialog. */
    public static boolean isFaved = false;
    /**
     * play() takes the mobile mid stream when this is 20 and the low stream for any other value.
     * init() restores it from the last saved setting.
     */
    public static int currentDefinition = 10;

    public String courseId;
    private Course mCourse;
    /** The part playing now; null while the presentation video plays or before anything plays. */
    private Part current;
    /** Watch-status record of what is playing, sent when it stops. */
    private LecturesBean watch;
    /**
     * Player position in milliseconds at which the current watch record began; reportWatch
     * subtracts it from the end position to get the watched time.
     */
    private long watchFrom;

    private WmOnlineNewPlayer player;
    private SlidingTabLayout tabLayout;
    private ViewPager viewpager;
    private FloatingActionButton fab;
    private CourseDetailFragment detailFragment;
    private TopicPartNestedListFragment catalogueFragment;
    private PartCommentFragment commentFragment;

    private IUserPresenter userPresenter;
    private IUserCoursePresenter userCoursePresenter;
    private ViewHistoryPresenter viewHistoryPresenter;
    private ThirdPartyPresenter thirdPartyPresenter;

    public static void openThisActivity(Context context, String courseId) {
        // With no lecture id and offset 0, dataIn plays the presentation video if the course has
        // one.
        openThisActivity(context, courseId, null, 0);
    }

    public static void openThisActivity(Context context, String courseId, String lectureId, int offset) {
        Intent intent = new Intent(context, PartActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lectureId", lectureId);
        intent.putExtra("offset", offset);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_part;
    }

    @Override
    protected void init() {
        courseId = getIntent().getStringExtra("courseId");
        currentDefinition = ConfigSettings.getInstance().getLastDefinition();
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        userCoursePresenter = PresenterFactory.getInstance().getUserCoursePresenter(null);
        viewHistoryPresenter = PresenterFactory.getInstance().getViewHistoryPresenter();
        thirdPartyPresenter = PresenterFactory.getInstance().getThirdPartyPresenter(this);

        player = (WmOnlineNewPlayer) findViewById(R.id.online_player);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The finished video is reported first, then event_play_next is posted for whoever plays
        // the next part.
        player.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                reportWatch();
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.event_play_next).build());
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button hides itself when clicked; a fab_show event brings it back, but only
                // while the comment tab is showing.
                fab.hide();
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.fab_comment_click).build());
            }
        });
        initTabs();
        // Registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The pages take the course, so it is asked for once they are laid out.
        viewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once, so the course is requested on the first layout
                // pass only and not on every later re-layout.
                viewpager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                PresenterFactory.getInstance().getCoursePresenter(PartActivity.this).request4CourseById(courseId);
            }
        });
    }

    private void initTabs() {
        String[] titles = {"详情", "目录", "评论", "锦囊"};
        detailFragment = CourseDetailFragment.newInstance(this);
        catalogueFragment = TopicPartNestedListFragment.newInstance(this);
        commentFragment = PartCommentFragment.newInstance(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(detailFragment);
        fragments.add(catalogueFragment);
        fragments.add(commentFragment);
        fragments.add(CourseImageTextFragment.newInstance(this));
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager());
        adapter.setDatas(fragments, titles);
        viewpager.setAdapter(adapter);
        // Keeps all four pages in memory, so no page is rebuilt when tabs change and play() can
        // always reach the catalogue and comment fragments.
        viewpager.setOffscreenPageLimit(titles.length);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Hides any open keyboard on every page change.
                KeyBoardUtil.hideSoftKeyboard(PartActivity.this);
                if (position == TAB_COMMENT) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });
        tabLayout.setViewPager(viewpager);
    }

    @Override
    public void dataIn(int type, List<Course> data) {
        // An empty or null result only shows a toast; a course that was already loaded stays in
        // place.
        if (data == null || data.isEmpty() || data.get(0) == null) {
            showToast("课程加载失败");
            return;
        }
        // request4CourseById is only called from init and onActivityResult. mCourse is therefore
        // null only until the first successful load, and later loads follow a payment or a login.
        boolean first = mCourse == null;
        Course course = data.get(0);
        mCourse = course;
        TempArrayMap.getInstance().putCourse(course);
        // This static flag is the one favourite() toggles.
        isFaved = course.isFaved();
        player.setSubscribeStatus(isFaved);
        detailFragment.setCourse(course);
        catalogueFragment.refreshTopicNest(course, course.getTopics());
        // A course without topics shows the empty view and plays nothing, not even the
        // presentation video.
        if (course.getTopics() == null || course.getTopics().isEmpty()) {
            catalogueFragment.setNoData();
            return;
        }
        if (!first) {
            // Reloaded after paying or logging in: keep what plays and its mark in the catalogue.
            catalogueFragment.setTargetPartId(current == null ? "" : current.getId());
            return;
        }
        // Clears the shared current part first, so it is set again only when lectureId matches a
        // part of this course.
        TempArrayMap.getInstance().putPart(null);
        Part part = findPart(getIntent().getStringExtra("lectureId"));
        if (part != null) {
            TempArrayMap.getInstance().putPart(part);
            play(part, getIntent().getIntExtra("offset", 0));
        } else if (course.getPresentationVideo() != null && course.getPresentationVideo().getHls() != null) {
            play(null, 0);
        }
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
    }

    private Part findPart(String lectureId) {
        if (lectureId != null) {
            // Called only after dataIn has checked that getTopics() is not empty. Besides
            // returning the match, it stores the part's topic in TempArrayMap.
            for (Topic topic : mCourse.getTopics()) {
                for (Part part : topic.getParts()) {
                    if (lectureId.equals(part.getId())) {
                        TempArrayMap.getInstance().putTopic(topic);
                        return part;
                    }
                }
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean) {
        switch (bean.getId()) {
            case R.id.part_click:
                // From the catalogue the object is whether the part may be watched (the catalogue
                // has then made it the current part); from the definition dialog it also carries
                // the position and the new definition.
                if (bean.getExtraObj2() != null) {
                    // Saving the setting makes the next opening of this screen start with the same
                    // definition.
                    currentDefinition = bean.getExtraObj2();
                    ConfigSettings.getInstance().setLastDefinition(currentDefinition);
                }
                if (Boolean.TRUE.equals(bean.getObj())) {
                    // The position comes in extraObj; when it is missing, the part starts from 0.
                    play(TempArrayMap.getInstance().getPart(), bean.getExtraObj() == null ? 0 : (Integer) bean.getExtraObj());
                } else {
                    ShowPayConfirm();
                }
                break;
            case R.id.part_xuanchuan_click:
                // Clears the shared part to match play(null, 0), which leaves current null.
                TempArrayMap.getInstance().putPart(null);
                play(null, 0);
                break;
            case R.id.part_like_click:
                favourite();
                break;
            case R.id.part_share_click:
                share();
                break;
            case R.id.catalogue_click:
                if (mCourse != null) {
                    // The dialog gets the part the catalogue marks, so it opens on what is
                    // playing.
                    CatalogueDialog dialog = new CatalogueDialog(this, catalogueFragment.getTargetPartId());
                    dialog.setData(mCourse, mCourse.getTopics());
                    dialog.show();
                }
                break;
            case R.id.tab_move:
                // A list scrolled up gives its room to the pages; scrolled down brings the tabs back.
                tabLayout.setVisibility(Boolean.TRUE.equals(bean.getObj()) ? View.GONE : View.VISIBLE);
                break;
            case R.id.fab_show:
                // An event from another page cannot bring the button up unless the comment tab is
                // showing.
                if (viewpager.getCurrentItem() == TAB_COMMENT) {
                    fab.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Plays a part, or the presentation video when part is null. A downloaded part plays from its
     * file.
     */
    private void play(Part part, int offset) {
        if (mCourse == null) {
            return;
        }
        // A part is locked only when its actions deny watching, the course price is above 0 and
        // the course is not paid. A part with no actions object passes this check.
        if (part != null && part.getActions() != null && !part.getActions().isWatch() && mCourse.getPrice() > 0 && !mCourse.isPaid()) {
            ShowPayConfirm();
            return;
        }
        Part.Hls hls = part != null ? part.getHls()
                : mCourse.getPresentationVideo() != null ? mCourse.getPresentationVideo().getHls() : null;
        // With no HLS entry, url stays null unless a downloaded file is found below.
        String url = hls == null ? null : (currentDefinition == 20 ? hls.getMobileMid() : hls.getMobileLow());
        // A downloaded file overrides the online stream and marks the record offline; the
        // presentation video never gets a local path.
        String local = part == null ? "" : VideoLocalManger.getInstance().getLocalPlayPath(part.getId());
        if (!TextUtils.isEmpty(local)) {
            url = local;
        }
        // When there is neither a stream nor a file, the pay dialog shows, the same as for a
        // locked part.
        if (TextUtils.isEmpty(url)) {
            ShowPayConfirm();
            return;
        }
        // The previous video's record is sent before current and watch are replaced, so each video
        // is reported once.
        reportWatch();
        current = part;
        player.refreshPartName(part == null ? "宣传片" : part.getName());
        player.setVideoUrl(url);
        player.setDefinitionStatus(currentDefinition);
        // An offset of 0 skips the seek, and playback starts at the beginning.
        if (offset > 0) {
            player.seekTo(offset);
        }
        player.start();

        watch = new LecturesBean();
        watch.setType(mCourse.getType());
        watch.setCourse(courseId);
        watch.setLecture(part == null ? null : part.getId());
        watch.setOffline(!TextUtils.isEmpty(local));
        // reportWatch pairs startAt with the formatted end position as the one watched section.
        watch.setStartAt(CoursePlayerActivity.generateTime(offset));
        // The start time is written in UTC as yyyy-MM-dd HH:mm:ss followed by ".000Z", so its
        // milliseconds always read zero.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        watch.setStartWatchAt(utcFormat.format(new Date()) + ".000Z");
        watchFrom = offset;

        // An empty id leaves no part marked while the presentation video plays; the comments only
        // switch when a real part plays.
        catalogueFragment.setTargetPartId(part == null ? "" : part.getId());
        if (part != null) {
            commentFragment.refreshPartId(part.getId());
        }
    }

    /** Sends the watch-status report of what has played since play(). */
    private void reportWatch() {
        // A null record means nothing has played since the last report, so calls on completion, on
        // a new play and in onDestroy send each record only once.
        if (watch == null || player == null) {
            return;
        }
        // The duration sent is max(0, end - watchFrom) / 1000 in whole seconds: from 30000 to
        // 95000 gives 65, and a seek back before the start gives 0.
        long end = player.getCurrentPosition();
        List<List<String>> sections = new ArrayList<>();
        sections.add(Arrays.asList(watch.getStartAt(), CoursePlayerActivity.generateTime(end)));
        userPresenter.getMaidian(watch.getType(), "video-watch-status", "视频观看状态", watch.getCourse(),
                watch.getLecture(), watch.getStartWatchAt(), watch.getStartAt(),
                String.valueOf(Math.max(0, end - watchFrom) / 1000), watch.isOffline(), sections)
                .subscribe(new Subscriber<ResponseBean<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBean<Object> responseBean) {
                    }
                });
        watch = null;
    }

    private void saveOnlineViewHistory() {
        // Saved only for a logged-in user watching a real part; the presentation video leaves
        // current null and is skipped.
        if (OneManApplication.getApplication().getCurrentUser() == null || current == null || mCourse == null) {
            return;
        }
        OnlineViewHistory history = new OnlineViewHistory();
        history.setType(mCourse.getType());
        history.setCourseId(courseId);
        history.setCourseName(mCourse.getName());
        history.setTeacherName(mCourse.getTeacherName());
        history.setLectureId(current.getId());
        history.setLectureName(current.getName());
        // The position is read here, and onDestroy calls this before it stops the player.
        history.setOffset(player.getCurrentPosition());
        history.setTimeProgress(player.getCurrentTimeProgress());
        history.setImageUrl(mCourse.getSmallImageUrl());
        viewHistoryPresenter.saveOnlineViewHistory(history);
    }

    private void favourite() {
        if (!OneManApplication.getApplication().isLogin()) {
            // Login opens without a result, so the user has to tap again after logging in.
            PassWordLoginActivtiy.openThisActivity(this);
            return;
        }
        if (mCourse == null) {
            return;
        }
        // The flag flips as soon as the request is made, without waiting for its answer, so the
        // player and the details page change at once.
        userCoursePresenter.favCourse(courseId);
        isFaved = !isFaved;
        player.setSubscribeStatus(isFaved);
        detailFragment.setFavStatus(isFaved);
        showToast(isFaved ? "已收藏" : "已取消收藏");
    }

    private void share() {
        if (mCourse == null) {
            return;
        }
        thirdPartyPresenter.setOnShareResultListener(new ShareDialog.ShareResultListener() {
            @Override
            public void onSuccess(SHARE_MEDIA shareMedia) {
                // Reports the share to the server, and only a positive amount in the answer
                // triggers the success dialog.
                thirdPartyPresenter.shareBack(courseId, "course", mCourse.getName(), shareMedia.toString()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // Gson parses the answer into a map, and map numbers arrive as Double,
                        // which is why the check tests for Double.
                        Object amount = ((LinkedTreeMap) o).get("amount");
                        if (amount instanceof Double && (Double) amount > 0) {
                            EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_register).build());
                            new ShareSuccessDialog(PartActivity.this).show();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError() {
            }
        });
        // A missing short description is sent as an empty string.
        String content = TextUtils.isEmpty(mCourse.getShortDescription()) ? "" : mCourse.getShortDescription();
        thirdPartyPresenter.openShareDialog(this, content, "《" + mCourse.getName() + "》",
                "http://course-site.example/course/#/mobile/course/" + courseId, mCourse.getSmallImageUrl(), true);
    }

    public void ShowPayConfirm() {
        new AlertDialog.Builder(this)
                .setTitle("这一课，值得拥有")
                .setMessage("购买后可继续观看和下载")
                .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After login, onActivityResult gets REQUEST_CODE_LOGIN and reloads the
                        // course; this dialog does not open again.
                        if (!OneManApplication.getApplication().isLogin()) {
                            PassWordLoginActivtiy.openThisActivityForResult(PartActivity.this, REQUEST_CODE_LOGIN);
                        } else if (mCourse != null) {
                            // The discount price is charged when the course has a discount, and
                            // the list price otherwise; the list price is always passed as well.
                            int price = mCourse.getDiscount() != null ? mCourse.getDiscount().getPrice() : mCourse.getPrice();
                            NewPayActivity.openCoursePay(PartActivity.this, price, mCourse.getPrice(), 1, courseId, REQUEST_CODE_OPEN_PAY);
                        }
                    }
                })
                .setNeutralButton("再看看", null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Paying or logging in changes what the course lets the user watch.
        if ((requestCode == REQUEST_CODE_OPEN_PAY || requestCode == REQUEST_CODE_LOGIN) && resultCode == Activity.RESULT_OK) {
            // dataIn then sees a loaded course and keeps the current video instead of starting
            // over.
            PresenterFactory.getInstance().getCoursePresenter(this).request4CourseById(courseId);
        }
        // Every result is also handed to the share library, which needs it to finish its share and
        // third-party login flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The player gets the back key first, and the screen closes only when the player does not
        // handle it.
        if (!player.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses with the screen and continues in onResume.
        player.pausePlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resumePlay();
    }

    @Override
    protected void onDestroy() {
        // Both read the player's position, so they run before it stops.
        reportWatch();
        saveOnlineViewHistory();
        player.stopPlayback();
        // Unregistered before super.onDestroy, pairing the register call in init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
