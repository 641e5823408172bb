/*
 * Builds the home list's header from one inflated layout and wires up its parts: a search box, a
 * download button, an auto-playing banner, the hot, recommended, special, live and package course
 * sections, an advertisement image and a 'continue watching' bar. The constructor inflates the
 * layout, and initView binds the views and attaches adapters and click handlers. After that, the
 * public setters can be called at any time and only pass lists on to those adapters. A click
 * either starts an activity directly, posts an EventBus event, or passes a link Uri to IntentUtil.
 * The last-read bar is shown by setLastRead and hidden by a click, by hideLastView or by a 5
 * second timer.
 */
package org.beltavio.wanmenuni.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.BeVIPActivity;
import org.beltavio.wanmenuni.activity.DownloadActivity;
import org.beltavio.wanmenuni.activity.ImageTextActivity;
import org.beltavio.wanmenuni.activity.LearningCodeActivity;
import org.beltavio.wanmenuni.activity.PartActivity;
import org.beltavio.wanmenuni.activity.PlayerLocalVideoActivity;
import org.beltavio.wanmenuni.activity.SearchActivity;
import org.beltavio.wanmenuni.activity.base.BaseTabPagerActivity;
import org.beltavio.wanmenuni.activity.live.LiveActivity;
import org.beltavio.wanmenuni.activity.live.PlaybackActivity;
import org.beltavio.wanmenuni.adapter.dercoration.SpaceItemDecoration12;
import org.beltavio.wanmenuni.adapter.dercoration.SpaceItemDecoration12odd;
import org.beltavio.wanmenuni.adapter.main.HeadListAdapter;
import org.beltavio.wanmenuni.adapter.main.HeadListPagerAdapter;
import org.beltavio.wanmenuni.adapter.main.HeadPackageAdapter;
import org.beltavio.wanmenuni.bean.Advertisement;
import org.beltavio.wanmenuni.bean.CCDownloadInfo;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.LocalViewHistory;
import org.beltavio.wanmenuni.bean.OnlineViewHistory;
import org.beltavio.wanmenuni.bean.Recommend;
import org.beltavio.wanmenuni.bean.eventbus.CoursePackageTypeEvent;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.bean.main.PactBanner;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.presenter.ViewHistoryPresenter;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.IntentUtil;
import org.beltavio.wanmenuni.utils.ParamsUtil;
import org.beltavio.wanmenuni.utils.PlayInterfaceJumpUtils;
import org.beltavio.wanmenuni.utils.ScreenUtil;
import org.beltavio.wanmenuni.utils.TVUtil;

public class MainHomeHeadView {
    private Activity mContext;
    /**
     * Kept so a banner page click can look up its banner by index; it is null until setData runs,
     * and getCount treats null as zero items.
     */
    private List<PactBanner> bannerlist;
    View tv_moreRecommend;

    private View mMainView;

    RecyclerView recyclerView_hotcourse;
    View tv_replacehot;

    ViewPager specialviewPager;
    HeadListPagerAdapter mainSpecialAdapter;
    View tv_morespecial;

    RecyclerView recycler_view_recommend_course;
    HeadListAdapter mainRecommendAdapter;
    HeadListAdapter mainHotAdapter;

    RecyclerView recycler_view_package_course;
    HeadPackageAdapter mainPackageAdapter;
    View tv_morepackage;

    private MZBannerView mRollPagerView;
    private ImageView btn_download;

    ViewPager newliveviewPager;
    HeadListPagerAdapter mainLiveAdapter;

    private View mLastTitleView;
    private TextView mLastText;
    View btn_activeCode;
    private ClearAbleEditText searchText;
    private TextView mbeVip;

    View home_package;
    ImageView img_adv;
    /**
     * Created on the first startTimeHandler call and then reused, so each later call can cancel
     * the hide that is still pending.
     */
    private Handler mTimeHandler;

    public MainHomeHeadView(Activity context) {
        mContext = context;
        // Inflated with the application context and no parent, so the caller must add getView() to
        // its own container. mContext, the Activity, is kept separately and used to start screens.
        mMainView = LayoutInflater.from(OneManApplication.getApplication()).inflate(R.layout.item_main_head, null);
        initView();
    }

    public View getView() {
        return mMainView;
    }

    private void initView() {
        LinearLayout layout = (LinearLayout) mMainView.findViewById(R.id.ll_home_package);
        searchText = (ClearAbleEditText) mMainView.findViewById(R.id.clear_able_edit_text);
        // The search box does not navigate by itself; the listener given to setOnlyClick opens the
        // search screen when it is clicked.
        searchText.setOnlyClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.openThisActivity(mContext);
            }
        });
        btn_download = (ImageView)  mMainView.findViewById(R.id.btn_download);
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadActivity.openThisActivity(mContext);
            }
        });
        //初始化热门课程列表
        mainHotAdapter = new HeadListAdapter(mContext) {
            @Override
            protected void onItemClick(Object data) {
                if (data instanceof Course)
                    PlayInterfaceJumpUtils.JumpSelector((Course) data, mContext);
            }
        };
        mainHotAdapter.isHot = true;
        recyclerView_hotcourse = (RecyclerView) mMainView.findViewById(R.id.recycler_view_hot_course);
        // Hot courses are laid out in a grid of two columns.
        recyclerView_hotcourse.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView_hotcourse.addItemDecoration(new SpaceItemDecoration12(0));
        recyclerView_hotcourse.setAdapter(mainHotAdapter);
        tv_replacehot=mMainView.findViewById(R.id.tv_replacehot);
        //初始化精品活动页面
        specialviewPager = (ViewPager) mMainView.findViewById(R.id.viewpagerSpecial);
        // Special-course clicks cast the item straight to Course, so this pager's list must
        // contain only Course items.
        mainSpecialAdapter = new HeadListPagerAdapter(mContext, R.layout.adapter_homespecial_viewpager) {
            @Override
            protected void onItemClick(Object data) {
                PlayInterfaceJumpUtils.JumpSelector((Course) data, mContext);
            }
        };

        specialviewPager.setAdapter(mainSpecialAdapter);
        // Keeps up to three pages on each side of the current one alive, so neighbouring pages are
        // already laid out when the user swipes to them.
        specialviewPager.setOffscreenPageLimit(3);//预加载
        specialviewPager.setPageMargin(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_20dp));
        //设置viewPager大小
        initViewPagerSize();
        //触摸事件分发
        mMainView.findViewById(R.id.rl_pager_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return specialviewPager.dispatchTouchEvent(motionEvent);
            }
        });
        tv_morespecial= mMainView.findViewById(R.id.tv_morespecial);
        tv_morespecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 'more' link does not navigate by itself; it posts an event carrying the
                // goto_specialcourse_view id and leaves the screen switch to whichever subscriber
                // handles that id.
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.goto_specialcourse_view).build());
            }
        });
        mainRecommendAdapter = new HeadListAdapter(mContext) {
            @Override
            protected void onItemClick(Object data) {
                if (data instanceof Course)
                    PlayInterfaceJumpUtils.JumpSelector((Course) data, mContext);
            }
        };
        recycler_view_recommend_course = (RecyclerView) mMainView.findViewById(R.id.recycler_view_recommend_course);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        // Position 0 spans both columns and every later item spans one. So the first
        // recommendation is full width and the rest follow in pairs: items 1 and 2 share the
        // second row, items 3 and 4 the third.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //根据position进行校验，如果是0则占比2,否则占比1
                return position == 0 ? 2 : 1;
            }
        });
        recycler_view_recommend_course.setLayoutManager(layoutManager);
        recycler_view_recommend_course.addItemDecoration(new SpaceItemDecoration12odd(0));
        recycler_view_recommend_course.setAdapter(mainRecommendAdapter);
        tv_moreRecommend = mMainView.findViewById(R.id.tv_moreRecommend);
        //初始化热门直播
        newliveviewPager = (ViewPager) mMainView.findViewById(R.id.viewpager_newlive);
        mainLiveAdapter = new HeadListPagerAdapter(mContext, R.layout.item_main_home_live) {
            @Override
            protected void onItemClick(Object data) {
                // Live items are cast to LiveChannel and opened by channel id.
                LiveActivity.openThisActivity(mContext, ((LiveChannel) data).getId());
            }
        };
        newliveviewPager.setAdapter(mainLiveAdapter);
        newliveviewPager.setOffscreenPageLimit(3);//预加载
        newliveviewPager.setPageMargin(mContext.getResources().getDimensionPixelOffset(R.dimen.margin_20dp));
        //设置viewPager大小
        initNewLiveViewPagerSize();

        //初始化课程包列表
        recycler_view_package_course = (RecyclerView) mMainView.findViewById(R.id.recycler_view_package_course);
        // Package items get no click override here; they are shown by HeadPackageAdapter as it
        // stands.
        mainPackageAdapter = new HeadPackageAdapter(mContext);
        recycler_view_package_course.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_view_package_course.setAdapter(mainPackageAdapter);
        tv_morepackage = mMainView.findViewById(R.id.tv_morepackage);
        tv_morepackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseTabPagerActivity.openThisActivity(mContext);
                // Posted as a sticky event after the tab screen is started, so the package type
                // "mid" is still delivered when that screen subscribes later.
                EventBus.getDefault().postSticky(new CoursePackageTypeEvent("mid"));
            }
        });

        mRollPagerView = (MZBannerView) mMainView.findViewById(R.id.rollPagerView);
        //设置自动播放
        mRollPagerView.setDelayedTime(3000);
        mRollPagerView.setDuration(500);
        mRollPagerView.setIndicatorVisible(false);
        //设置轮播的大小

        mRollPagerView.getLayoutParams().height = (int) (ScreenUtil.getScreenWidth(OneManApplication.getApplication()) * 0.45);
        mRollPagerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                // Index i is a position in the list given to setData, so bannerlist must be the
                // same list that was handed to the banner.
                PactBanner pactBanner = bannerlist.get(i);
                if (pactBanner != null) {
                    // Reports the banner link as the url parameter of the Home_Pact_Banner event,
                    // then routes the link as Intent data through IntentUtil.
                    EventPoster.postWithMap(mContext, "Home_Pact_Banner", "url", pactBanner.getLink());

                    Intent intent = new Intent();
                    intent.setData(Uri.parse(pactBanner.getLink()));
                    IntentUtil.diggingIntentData(intent, mContext);
                }
            }
        });
        mLastTitleView = mMainView.findViewById(R.id.lastTitleDiv);
        mLastText = (TextView) mMainView.findViewById(R.id.lastTitle);
        mbeVip= (TextView) mMainView.findViewById(R.id.beVip);
        TextView imagetext = (TextView) mMainView.findViewById(R.id.tv_imagetext);
        imagetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageTextActivity.openThisActivity(mContext);
            }
        });
        mbeVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               BeVIPActivity.openThisActivity(mContext);
            }
        });

        img_adv= (ImageView) mMainView.findViewById(R.id.img_adv);

        home_package=mMainView.findViewById(R.id.home_package);
        home_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseTabPagerActivity.openThisActivity(mContext);
                // Same navigation as the more-packages link.
                EventBus.getDefault().postSticky(new CoursePackageTypeEvent("mid"));
            }
        });
        btn_activeCode= mMainView.findViewById(R.id.btn_activeCode);
        btn_activeCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LearningCodeActivity.openThisActivity(mContext);
            }
        });
    }

    /**
     * The special pager is two fifths of the screen wide and 9/5 of that width tall, using integer
     * division. A 1080 px screen gives 432 px wide and 777 px tall.
     */
    private void initViewPagerSize() {
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        int ItemWidth = screenWidth * 2 / 5;
        int ItemHeight = ItemWidth * 9 / 5;
        ViewGroup.LayoutParams layoutParams = specialviewPager.getLayoutParams();
        layoutParams.width = ItemWidth;
        layoutParams.height = ItemHeight;
        specialviewPager.setLayoutParams(layoutParams);
    }

    /**
     * The live pager is four fifths of the screen wide. Its height is 4/9 of that width plus 72 dp
     * converted to pixels; on a 1080 px screen that is 864 px wide and 384 px plus the 72 dp strip
     * tall.
     */
    private void initNewLiveViewPagerSize() {
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        int ItemWidth = screenWidth * 4 / 5;
        int ItemHeight = ItemWidth * 4 / 9 + ParamsUtil.dpToPx(OneManApplication.getApplication(), 72);
        ViewGroup.LayoutParams layoutParams = newliveviewPager.getLayoutParams();
        layoutParams.width = ItemWidth;
        layoutParams.height = ItemHeight;
        newliveviewPager.setLayoutParams(layoutParams);
    }

    /**
     * The action for the hot section's replace link comes from the caller, as with
     * setRecommendCourseClick.
     */
    public void setHotCourseClick(View.OnClickListener clickListener) {
        tv_replacehot.setOnClickListener(clickListener);
    }

    public void setRecommendCourseClick(View.OnClickListener clickListener) {
        tv_moreRecommend.setOnClickListener(clickListener);
    }

    /**
     * Each data setter only hands its list to the matching adapter, which initView created during
     * construction.
     */
    public void setRecommendData(List<Course> list) {
        mainRecommendAdapter.setList(list);
    }

    public void setHotData(List<Course> list){mainHotAdapter.setList(list);}

    public void setSpecialData(List<Course> list){
        mainSpecialAdapter.setList(list);
    }

    public void setNewLiveData(List<LiveChannel> list){
        mainLiveAdapter.setList(list);
    }

    public void setPackageData(List<Recommend> list){
        mainPackageAdapter.setList(list);
    }

    public int getCount() {
        return bannerlist == null ? 0 : bannerlist.size();
    }

    public List<PactBanner> getDatas() {
        return bannerlist;
    }

    /**
     * Stores the list first so click lookups match the pages. It then rebuilds the banner pages,
     * binding each with a new BannerViewHolder, and restarts auto-play.
     */
    public void setData(List<PactBanner> banners) {
        this.bannerlist = banners;
        //设置banner样式
        mRollPagerView.setPages(banners, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        mRollPagerView.start();
    }

    public void setAdvertisement(final Advertisement advertisement){
        // A null advertisement leaves the image and any earlier click handler unchanged. Otherwise
        // the image is loaded with Glide, and a click routes the advertisement URL through
        // IntentUtil.
        if(advertisement!=null&&img_adv!=null) {
            Glide.with(mContext).load(advertisement.getImage()).into(img_adv);
            img_adv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(advertisement.getUrl()));
                    IntentUtil.diggingIntentData(intent, mContext);
                }
            });
        }
    }

    /**
     * Local history takes priority whenever it has a course name. Online history is used only if
     * it has a course name or a channel name. With neither, the bar is hidden at once. The label
     * reads 'Continue last watched:' followed by the name.
     */
    public void setLastRead(final LocalViewHistory localViewHistory, final OnlineViewHistory onlineViewHistory) {
        mLastTitleView.setVisibility(View.VISIBLE);
        if (localViewHistory != null && !TextUtils.isEmpty(localViewHistory.getCourseName())) {
            TVUtil.setValue(mLastText, "继续上次观看：" + localViewHistory.getCourseName());
            mLastTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click plays the downloaded part from its saved offset and then hides the
                    // bar.
                    startVideo(localViewHistory.getPartId(), localViewHistory.getOffset());
                    hideLastView();
                }
            });
        } else if (onlineViewHistory != null && !(TextUtils.isEmpty(onlineViewHistory.getCourseName()) && TextUtils.isEmpty(onlineViewHistory.getChannelName()))) {
            // The course name is shown when present; otherwise the channel name is shown, as for a
            // replay that has only a channel name.
            TVUtil.setValue(mLastText, "继续上次观看：" + (TextUtils.isEmpty(onlineViewHistory.getCourseName()) ? onlineViewHistory.getChannelName() : onlineViewHistory.getCourseName()));
            mLastTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A record with a course id reopens that course's part at its lecture and
                    // offset. Otherwise the record is opened as a replay of the channel. The long
                    // offset is cast to int in both cases.
                    if (!TextUtils.isEmpty(onlineViewHistory.getCourseId())) {
                        PartActivity.openThisActivity(mContext, onlineViewHistory.getCourseId(), onlineViewHistory.getLectureId(), (int)onlineViewHistory.getOffset());
                    } else {
                        PlaybackActivity.openThisActivity(mContext, onlineViewHistory.getChannelId(), onlineViewHistory.getLectureId(), (int)onlineViewHistory.getOffset());
                    }
                    hideLastView();
                }
            });
        } else {
            hideLastView();
        }
        // Runs on every branch, including the hidden one, so any pending hide is replaced and the
        // bar disappears 5 seconds after the latest call.
        startTimeHandler();
    }

    private void startTimeHandler() {
        // Each call cancels any pending hide and posts a new delayed hide.
        if (mTimeHandler == null) mTimeHandler = new Handler();
        mTimeHandler.removeCallbacksAndMessages(null);
        mTimeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLastView();
            }
        }, 5000);
    }

    /**
     * Does nothing when the bar is null or already gone, so a click and the timer can both call
     * it.
     */
    public void hideLastView() {
        if (mLastTitleView != null && mLastTitleView.getVisibility() != View.GONE) {
            mLastTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the download record for the part. An empty tsBody means the file path is found by
     * title; otherwise an m3u8 play path is built from tsBody. The player opens only when the path
     * is non-empty and starts at duration, the saved offset. A missing record shows a toast saying
     * the video was deleted.
     */
    private void startVideo(String partId, int duration) {
        ViewHistoryPresenter viewHistoryPresenter = PresenterFactory.getInstance().getViewHistoryPresenter();
        CCDownloadInfo ccDownloadInfo = viewHistoryPresenter.getItemDetail(partId);
        if (ccDownloadInfo != null) {
            String path = "";
            if (TextUtils.isEmpty(ccDownloadInfo.getTsBody())) {
                path = VideoLocalManger.getInstance().getCCPath(ccDownloadInfo.getTitle());
            } else {
                path = VideoLocalManger.getInstance().getM3u8PlayPath(ccDownloadInfo.getTsBody());
            }
            if(!TextUtils.isEmpty(path)) {
                PlayerLocalVideoActivity.openThisActivity(mContext, path, ccDownloadInfo.getPartName(), duration, partId, ccDownloadInfo.getCourseType(), ccDownloadInfo.getCourseId());
            }
        } else {
            CommonUI.getInstance().showLongToast("视频被删除了");
        }
    }

    /**
     * Static holder for banner pages: createView inflates one page and keeps its ImageView, so
     * that onBind can load each banner's image URL into it.
     */
    public static class BannerViewHolder implements MZViewHolder<PactBanner> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_mian_banneritem, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int i, PactBanner pactBanner) {
            Glide.with(context).load(pactBanner.getImgUrl()).into(mImageView);
        }
    }

    /**
     * start resumes the banner's auto-play and stop pauses it; setData already starts auto-play on
     * its own.
     */
    public void start() {
        mRollPagerView.start();
    }
    public void stop() {
        mRollPagerView.pause();
    }
}
