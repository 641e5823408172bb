/*
 * Drives the app's home tab, loading content from presenters into a swipe-to-refresh page with a
 * banner carousel, a hot-course grid, recommended courses, special-course and live pagers,
 * packages, an advert and a resume-watching bar. initViews builds every adapter and layout, then
 * calls onRefresh, which asks the presenters for data; results come back through dataIn, the
 * setHead* setters, setLastRead and setAdvertisment. The EventBus ties check-in, task refresh and
 * the hosting activity together. View fields live only between onCreateView and onDestroyView, so
 * callbacks that may arrive later check them for null.
 */
package org.beltavio.wanmenuni.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.BeVIPActivity;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.activity.DownloadActivity;
import org.beltavio.wanmenuni.activity.ImageTextActivity;
import org.beltavio.wanmenuni.activity.LearningCodeActivity;
import org.beltavio.wanmenuni.activity.PartActivity;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.activity.PlayerLocalVideoActivity;
import org.beltavio.wanmenuni.activity.SearchActivity;
import org.beltavio.wanmenuni.activity.WebViewActivity;
import org.beltavio.wanmenuni.activity.base.BaseTabPagerActivity;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.adapter.dercoration.SpaceItemDecoration12;
import org.beltavio.wanmenuni.adapter.dercoration.SpaceItemDecoration12odd;
import org.beltavio.wanmenuni.adapter.main.BaseRecyclerAdapter;
import org.beltavio.wanmenuni.adapter.main.HeadListAdapter;
import org.beltavio.wanmenuni.adapter.main.HeadListPagerAdapter;
import org.beltavio.wanmenuni.adapter.main.HeadPackageAdapter;
import org.beltavio.wanmenuni.adapter.main.MainRVAdapter;
import org.beltavio.wanmenuni.bean.Advertisement;
import org.beltavio.wanmenuni.bean.CCDownloadInfo;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.LocalViewHistory;
import org.beltavio.wanmenuni.bean.OnlineViewHistory;
import org.beltavio.wanmenuni.bean.Recommend;
import org.beltavio.wanmenuni.bean.TaskBean;
import org.beltavio.wanmenuni.bean.eventbus.CoursePackageTypeEvent;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.bean.main.HomePackage;
import org.beltavio.wanmenuni.bean.main.PactBanner;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.presenter.ViewHistoryPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IGenresPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.presenter.main.MainPresenter;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.IntentUtil;
import org.beltavio.wanmenuni.utils.ParamsUtil;
import org.beltavio.wanmenuni.utils.PlayInterfaceJumpUtils;
import org.beltavio.wanmenuni.utils.ScreenUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.ICourseView;
import org.beltavio.wanmenuni.view.dialogs.ShareSuccessDialog;

import rx.Subscriber;

/**
 * Acts as the refresh listener for the swipe layout and as the ICourseView given to the course
 * presenter, which delivers hot-course pages into dataIn.
 */
public class MainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ICourseView {
    /**
     * Each bound field is set by the generated binder in onCreateView and nulled in onDestroyView.
     */
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.nullImageView)
    View mNoneView;
    @Bind(R.id.btn_activeCode)
    ImageView btnActiveCode;
    @Bind(R.id.clear_able_edit_text)
    TextView clearAbleEditText;
    @Bind(R.id.btn_download)
    ImageView btnDownload;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.rollPagerView)
    MZBannerView rollPagerView;
    @Bind(R.id.lastTitle)
    TextView lastTitle;
    @Bind(R.id.lastTitleDiv)
    LinearLayout lastTitleDiv;
    @Bind(R.id.home_package)
    TextView homePackage;
    @Bind(R.id.beVip)
    TextView beVip;
    @Bind(R.id.tv_imagetext)
    TextView tvImagetext;
    @Bind(R.id.tv_replacehot)
    TextView tvReplacehot;
    @Bind(R.id.recycler_view_hot_course)
    RecyclerView recyclerViewHotCourse;
    @Bind(R.id.tv_morespecial)
    TextView tvMorespecial;
    @Bind(R.id.viewpagerSpecial)
    ViewPager viewpagerSpecial;
    @Bind(R.id.rl_pager_container)
    RelativeLayout rlPagerContainer;
    @Bind(R.id.img_adv)
    ImageView imgAdv;
    @Bind(R.id.tv_moreRecommend)
    TextView tvMoreRecommend;
    @Bind(R.id.recycler_view_recommend_course)
    RecyclerView recyclerViewRecommendCourse;
    @Bind(R.id.tv_morelive)
    TextView tvMorelive;
    @Bind(R.id.viewpager_newlive)
    ViewPager viewpagerNewlive;
    @Bind(R.id.rl_pager_newlive_container)
    RelativeLayout rlPagerNewliveContainer;
    @Bind(R.id.recycler_view_package_course)
    RecyclerView recyclerViewPackageCourse;
    @Bind(R.id.checkin)
    RelativeLayout checkin;
    @Bind(R.id.contentView)
    LinearLayout contentView;
    @Bind(R.id.layout_special)
    LinearLayout layoutSpecial;
    @Bind(R.id.layout_newlive)
    LinearLayout layoutNewlive;
    /**
     * Set by setHeadView; banner click positions index into this same list, so it must match what
     * the carousel shows.
     */
    private List<PactBanner> bannerlist;
    MainRVAdapter mainRVAdapter;
    MainPresenter mMainPresenter;
    HeadPackageAdapter mainHeadPackageAdapter;
    HeadListAdapter mainHotAdapter;
    HeadListAdapter mainRecommendAdapter;
    HeadListPagerAdapter mainSpecialAdapter;
    HeadListPagerAdapter mainLiveAdapter;
    private ICoursePresenter coursePresenter;
    private IGenresPresenter mGenrePresenter;
    private IUserPresenter userPresenter;
    /**
     * Next hot-course page to request. Each request sends the current value and then advances it,
     * and dataIn resets it to 1 when a page is short or empty.
     */
    private int currentPage = 1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_main;
    }

    /**
     * Setup order matters: presenters and EventBus registration come first, adapters and sizes
     * next, and the first load last, because onRefresh uses all of them.
     */
    @Override
    protected void initViews() {
        // The course presenter receives this fragment as its view, which is how hot-course results
        // reach dataIn.
        coursePresenter = PresenterFactory.getInstance().getCoursePresenter(this);
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        mMainPresenter = PresenterFactory.getInstance().getMainPresenter(MainFragment.this);

        // Registered before onRefresh runs below, so the send_register event that onRefresh posts
        // comes back to onEventMainThread and triggers refreshTask.
        EventBus.getDefault().register(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.blue_03A9F4,
                R.color.colorPrimaryDark,
                R.color.white_255);
        swipeRefreshLayout.setOnRefreshListener(this);

        /**设置RecyclerView*/
        mainHotAdapter = new HeadListAdapter(getContext()) {
            @Override
            protected void onItemClick(Object course) {
                // Items that are not Course instances are ignored on click.
                if (course instanceof Course) {
                    PlayInterfaceJumpUtils.JumpSelector((Course) course, MainFragment.this.getContext());
                }
            }
        };
        mainHotAdapter.isHot = true;
        // Two-column grid with its own vertical scrolling turned off.
        recyclerViewHotCourse.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerViewHotCourse.addItemDecoration(new SpaceItemDecoration12(0));
        recyclerViewHotCourse.setAdapter(mainHotAdapter);

        mainSpecialAdapter = new HeadListPagerAdapter(getContext(), R.layout.adapter_homespecial_viewpager) {
            @Override
            protected void onItemClick(Object course) {
                PlayInterfaceJumpUtils.JumpSelector((Course) course, MainFragment.this.getContext());
            }
        };
        viewpagerSpecial.setAdapter(mainSpecialAdapter);
        // Keeps up to three pages on each side of the current one built, so nearby special-course
        // cards are not rebuilt while swiping.
        viewpagerSpecial.setOffscreenPageLimit(3);
        viewpagerSpecial.setPageMargin(getActivity().getResources().getDimensionPixelOffset(R.dimen.margin_20dp));
        // The pager's size is fixed from the screen width; see initViewPagerSize.
        initViewPagerSize();

        mainRecommendAdapter = new HeadListAdapter(getContext()) {
            @Override
            protected void onItemClick(Object course) {
                if (course instanceof Course) {
                    PlayInterfaceJumpUtils.JumpSelector((Course) course, MainFragment.this.getContext());
                }
            }
        };
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The first item spans both columns and the rest take one each; with the five items
        // requested in refreshRecommend this gives one wide row and then two rows of two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        });
        recyclerViewRecommendCourse.setLayoutManager(layoutManager);
        recyclerViewRecommendCourse.addItemDecoration(new SpaceItemDecoration12odd(0));
        recyclerViewRecommendCourse.setAdapter(mainRecommendAdapter);

        mainLiveAdapter = new HeadListPagerAdapter(getContext(), R.layout.item_main_home_live) {
            @Override
            protected void onItemClick(Object course) {
                // Live items are treated as LiveChannel, and the player is opened with the channel
                // id.
                CoursePlayerActivity.openThisActivity(MainFragment.this.getContext(), ((LiveChannel) course).getId());
            }
        };
        viewpagerNewlive.setAdapter(mainLiveAdapter);
        viewpagerNewlive.setOffscreenPageLimit(3);
        viewpagerNewlive.setPageMargin(getActivity().getResources().getDimensionPixelOffset(R.dimen.margin_20dp));
        initNewLiveViewPagerSize();

        // The carousel moves every 3000 ms with a 500 ms transition and no page indicator.
        rollPagerView.setDelayedTime(3 * 1000);
        rollPagerView.setDuration(500);
        rollPagerView.setIndicatorVisible(false);
        // Height is 45% of screen width, e.g. 1080 px wide gives 486 px.
        rollPagerView.getLayoutParams().height = (int) (ScreenUtil.getScreenWidth(OneManApplication.getApplication()) * 0.45);
        rollPagerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The position is used directly as an index into bannerlist, which setHeadView
                // fills with the same list given to the carousel.
                PactBanner banner = bannerlist.get(position);
                if (banner != null) {
                    EventPoster.postWithMap(MainFragment.this.getContext(), "Home_Pact_Banner", "url", banner.getLink());
                    Intent intent = new Intent();
                    // The banner link is wrapped as intent data and passed to IntentUtil with the
                    // activity to act on.
                    intent.setData(Uri.parse(banner.getLink()));
                    IntentUtil.diggingIntentData(intent, getActivity());
                }
            }
        });


        mainRVAdapter = new MainRVAdapter(getActivity());
        mainRVAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Recommend>() {
            @Override
            public void onItemClick(int position, Recommend data) {
                if (data != null) {
                    PartActivity.openThisActivity(getActivity(), data.getCourse().getId());
                }
            }
        });

        mainHeadPackageAdapter = new HeadPackageAdapter(getActivity());
        recyclerViewPackageCourse.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerViewPackageCourse.setAdapter(mainHeadPackageAdapter);

        // Asks for viewing history first, then shows the content area and sizes the advert before
        // the first full load.
        mMainPresenter.request4History();
        hideNoneView();
        initAdviewSize();

        onRefresh();
    }

    /**
     * The advert is full width minus 12 dp on each side, at a 5:1 ratio; e.g. on a 1080 px screen
     * where 12 dp is 36 px, width is 1008 and height 201.
     */
    private void initAdviewSize() {
        int width = ScreenUtil.getScreenWidth(getContext());
        int margin = ParamsUtil.dpToPx(OneManApplication.getApplication(), 12);
        width = width - margin * 2;
        int height = width / 5;
        ViewGroup.LayoutParams lp = imgAdv.getLayoutParams();
        lp.width = width;
        lp.height = height;
        imgAdv.setLayoutParams(lp);
    }

    /**
     * Width is 2/5 of the screen and height 7/5 of that width, using integer division; a 1080 px
     * screen gives 432 by 604.
     */
    private void initViewPagerSize() {
        int width = ScreenUtil.getScreenWidth(getContext());
        width = width * 2 / 5;
        int height = width * 7 / 5;
        ViewGroup.LayoutParams lp = viewpagerSpecial.getLayoutParams();
        lp.width = width;
        lp.height = height;
        viewpagerSpecial.setLayoutParams(lp);
    }

    /**
     * Width is 4/5 of the screen; height is 4/9 of that width plus 72 dp; on a 1080 px screen the
     * width is 864 and the height is 384 px plus the pixel value of 72 dp.
     */
    private void initNewLiveViewPagerSize() {
        int width = ScreenUtil.getScreenWidth(getContext());
        width = width * 4 / 5;
        int height = width * 4 / 9 + ParamsUtil.dpToPx(OneManApplication.getApplication(), 72);
        ViewGroup.LayoutParams lp = viewpagerNewlive.getLayoutParams();
        lp.width = width;
        lp.height = height;
        viewpagerNewlive.setLayoutParams(lp);
    }

    //签到
    @OnClick(R.id.checkin)
    public void onCheckinClick() {
        // Sign-in is attempted only when logged in and a current user exists; otherwise the login
        // screen opens.
        if (OneManApplication.getApplication().isLogin() && OneManApplication.getApplication().getCurrentUser() != null) {
            userPresenter.signIn().subscribe(new Subscriber<ResponseBean<Object>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    CommonUI.getInstance().showLongToast("签到失败，请稍后重试");
                }

                @Override
                public void onNext(ResponseBean<Object> objectResponseBean) {
                    // The response body is read as a number; a positive count means the sign-in
                    // was recorded, and any other value leaves the UI unchanged.
                    double count = (double) objectResponseBean.getBody();
                    if (count > 0) {
                        checkin.setVisibility(View.GONE);
                        // Posting send_register makes this fragment's own handler run refreshTask,
                        // so the check-in state is reloaded from the task list.
                        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_register).build());
                        ShareSuccessDialog mShareSuccessDialog = new ShareSuccessDialog(getActivity());
                        mShareSuccessDialog.show();
                    }
                }
            });
        } else {
            PassWordLoginActivtiy.openThisActivity(getActivity());
        }
    }

    /**
     * Runs on the main thread; the two ids are checked independently, and other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean) {
        if (bean.getId() == R.id.send_register) {
            refreshTask();
        }

        if (bean.getId() == R.id.send_check_visiable) {
            checkin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when logged out; errors from the task request are swallowed and leave the
     * button as it was.
     */
    public void refreshTask() {
        if (OneManApplication.getApplication().isLogin()) {
            userPresenter.getTask()
                    .subscribe(new Subscriber<List<TaskBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<TaskBean> taskBeans) {
                            // The reply can arrive after onDestroyView has nulled the bound views.
                            if (checkin == null) {
                                return;
                            }
                            if (taskBeans != null && taskBeans.size() > 0) {
                                // Walks the tasks until one has the fixed check-in remark, which
                                // hides the button; each non-matching task before it sets the
                                // button visible. For example, [other, check-in] ends hidden and
                                // [other, other] ends visible, and an empty list changes nothing.
                                for (int i = 0; i < taskBeans.size(); i++) {
                                    if ("每日签到".equals(taskBeans.get(i).getRemark())) {
                                        checkin.setVisibility(View.GONE);
                                        return;
                                    } else {
                                        checkin.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.clear_able_edit_text)
    public void searchTextClick() {
        SearchActivity.openThisActivity(getActivity());
    }

    @OnClick(R.id.btn_download)
    public void btnDownloadClick() {
        if (OneManApplication.getApplication().isLogin()) {
            DownloadActivity.openThisActivity(getActivity());
        } else {
            PassWordLoginActivtiy.openThisActivity(getActivity());
        }
    }

    /**
     * Forwards touches on the surrounding container to the special-course pager, so drags on the
     * container move the pager.
     */
    @OnTouch(R.id.rl_pager_container)
    public boolean specialPagerContainerClick(View v, MotionEvent event) {
        return viewpagerSpecial.dispatchTouchEvent(event);
    }

    @OnClick(R.id.home_yugao)
    public void yugaoClick() {
        // Opens a fixed web page in the in-app browser with the schedule title.
        WebViewActivity.openThisActivity(getActivity(), "http://hd.example/notices/index.php", "课表", true);
    }

    @OnClick(R.id.tv_morespecial)
    public void morespecialClick() {
        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.goto_specialcourse_view).build());
    }

    @OnClick(R.id.tv_imagetext)
    public void imagetextClick() {
        ImageTextActivity.openThisActivity(getActivity());
    }

    @OnClick(R.id.beVip)
    public void beVipClick() {
        BeVIPActivity.openThisActivity(getActivity());
    }

    /**
     * The event is posted sticky, so the newly started activity can still receive it when it
     * registers after this call.
     */
    @OnClick(R.id.home_package)
    public void homePackageClick() {
        BaseTabPagerActivity.openThisActivity(getActivity());
        EventBus.getDefault().postSticky(new CoursePackageTypeEvent("mid"));
    }

    @OnClick(R.id.btn_activeCode)
    public void learncodeClick() {
        if (OneManApplication.getApplication().isLogin()) {
            LearningCodeActivity.openThisActivity(getActivity());
        } else {
            PassWordLoginActivtiy.openThisActivity(getActivity());
        }
    }

    /**
     * Requests the current page of four hot courses and advances the counter; dataIn decides
     * whether the counter wraps.
     */
    @OnClick(R.id.tv_replacehot)
    public void refreshHotCourseClick() {
        coursePresenter.getHotSearch(4, "course",currentPage);
        currentPage++;
    }

    @OnClick(R.id.tv_moreRecommend)
    public void moreRecommendClick() {
        refreshRecommend();
    }

    /**
     * Creates the fragment through Fragment.instantiate with no arguments.
     */
    public static MainFragment newInstance(Context context) {
        return (MainFragment) Fragment.instantiate(context, MainFragment.class.getName());
    }

    /**
     * Runs on pull-to-refresh and once at the end of initViews: main content, hot courses and
     * recommendations are requested, and the posted send_register leads back to refreshTask.
     */
    @Override
    public void onRefresh() {
        mMainPresenter.request();
        refreshHotCourse();
        refreshRecommend();
        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_register).build());
    }

    /**
     * Reloads tasks on every resume so the check-in button matches the server after returning from
     * other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshTask();
    }

    private void refreshRecommend() {
        // Asks for five recommendations; errors are ignored and the current list stays on screen.
        mMainPresenter.getRecommend(5).subscribe(new Subscriber<List<Course>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(List<Course> channels) {
                mainRecommendAdapter.setList(channels);
            }
        });
    }

    /**
     * Shares the page counter with refreshHotCourseClick, so a pull-to-refresh also moves to the
     * next hot page.
     */
    private void refreshHotCourse() {
        coursePresenter.getHotSearch(4, "course",currentPage);
        currentPage++;
    }

    public boolean isNotNone() {
        // True only when a non-empty banner list has been received.
        return bannerlist != null && bannerlist.size() > 0;
    }

    /**
     * The list is stored before the carousel gets it, so click positions map to the same entries;
     * the carousel's autoplay is then started.
     */
    public void setHeadView(List<PactBanner> list) {
        this.bannerlist = list;
        postBanner2TopActivity(list);
        rollPagerView.setPages(list, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        rollPagerView.start();
    }

    public void setHeadSpecialView(List<Course> list) {
        mainSpecialAdapter.setList(list);
    }

    public void setHeadLiveView(List<LiveChannel> list) {
        mainLiveAdapter.setList(list);
    }

    public void setHeadPackageView(List<HomePackage> list) {
        mainHeadPackageAdapter.setList(list);
    }

    /**
     * 发送banner信息
     */
    private void postBanner2TopActivity(List<PactBanner> list) {
        // Banners go to the host only when it is a MainActivity and the list is non-null.
        if (getActivity() instanceof MainActivity) {
            if (list != null) {
                ((MainActivity) getActivity()).receivePactBanners(list);
            }
        }
    }

    public void hideRefresh() {
        // May be called after the view is destroyed, when the field is null.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onChangeSelect() {

    }

    /**
     * Swaps the content area for the empty placeholder; it does nothing if either view is unbound.
     */
    public void showNoneView() {
        if (contentView != null && mNoneView != null) {
            contentView.setVisibility(View.GONE);
            mNoneView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike showNoneView this has no null check and expects the views to be bound, as they are
     * when initViews calls it.
     */
    public void hideNoneView() {
        contentView.setVisibility(View.VISIBLE);
        mNoneView.setVisibility(View.GONE);
    }

    public void hideLastRead() {
        hideLastView();
    }

    /**
     * Local history takes priority over online history; the bar is shown first and hidden again if
     * neither has a usable name.
     */
    public void setLastRead(final LocalViewHistory localViewHistory, final OnlineViewHistory onlineViewHistory) {
        lastTitleDiv.setVisibility(View.VISIBLE);
        if (localViewHistory != null && !TextUtils.isEmpty(localViewHistory.getCourseName())) {
            TVUtil.setValue(lastTitle, "继续上次观看：" + localViewHistory.getCourseName());
            lastTitleDiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startVideo(localViewHistory.getPartId(), localViewHistory.getOffset());
                    hideLastView();
                }
            });
        } else if (onlineViewHistory != null && (!TextUtils.isEmpty(onlineViewHistory.getCourseName()) || !TextUtils.isEmpty(onlineViewHistory.getChannelName()))) {
            // The label uses the course name, falling back to the channel name when the course
            // name is empty.
            TVUtil.setValue(lastTitle, "继续上次观看：" + (TextUtils.isEmpty(onlineViewHistory.getCourseName()) ? onlineViewHistory.getChannelName() : onlineViewHistory.getCourseName()));
            lastTitleDiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //有课程id时打开课程，否则打开直播
                    if (!TextUtils.isEmpty(onlineViewHistory.getCourseId())) {
                        // The stored offset is narrowed to int for the activity call.
                        PartActivity.openThisActivity(getContext(), onlineViewHistory.getCourseId(), onlineViewHistory.getLectureId(), (int) onlineViewHistory.getOffset());
                    } else {
                        CoursePlayerActivity.openThisActivity(getContext(), onlineViewHistory.getChannelId(), onlineViewHistory.getLectureId(), (int) onlineViewHistory.getOffset());
                    }
                    hideLastView();
                }
            });

        } else {
            hideLastView();
        }
        // The auto-hide timer starts in every branch, so any bar shown disappears after five
        // seconds unless tapped first.
        startTimeHandler();
    }

    private void startTimeHandler() {
        // The Handler posts on the calling thread's looper; the delayed hide relies on
        // hideLastView's null check if the view is gone by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLastView();
            }
        }, 5 * 1000);
    }

    public void hideLastView() {
        // Acts only while the bar is bound and not already gone.
        if (lastTitleDiv != null && lastTitleDiv.getVisibility() != View.GONE) {
            lastTitleDiv.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the downloaded part by id and plays it from local storage starting at the given
     * time.
     */
    private void startVideo(String partId, int time) {
        ViewHistoryPresenter viewHistoryPresenter = PresenterFactory.getInstance().getViewHistoryPresenter();
        CCDownloadInfo info = viewHistoryPresenter.getItemDetail(partId);
        String path = "";
        if (info != null) {
            // An empty tsBody means a file looked up by title; otherwise the play path is built
            // from the stored tsBody.
            if (TextUtils.isEmpty(info.getTsBody())) {
                path = VideoLocalManger.getInstance().getCCPath(info.getTitle());
            } else {
                path = VideoLocalManger.getInstance().getM3u8PlayPath(info.getTsBody());
            }
            // If no path can be resolved nothing opens; a missing record shows a toast instead.
            if (!TextUtils.isEmpty(path)) {
                PlayerLocalVideoActivity.openThisActivity(getContext(), path, info.getPartName(), time, partId, info.getCourseType(), info.getCourseId());
            }
        } else {
            CommonUI.getInstance().showLongToast("视频被删除了");
        }
    }

    public List<PactBanner> getPactBanners() {
        return bannerlist;
    }

    /**
     * Resumes carousel autoplay; stop pauses it, for the host to call when the tab becomes visible
     * or hidden.
     */
    public void start() {
        rollPagerView.start();
    }

    public void stop() {
        rollPagerView.pause();
    }

    @Override
    public void setRefreshing(boolean status) {

    }

    /**
     * Receives hot-course results; type is not read. A full page of 4 keeps the page count
     * running. A short page is still shown, but the count goes back to 1: if page 3 returns 2
     * courses, the next swap starts again at page 1. An empty page is not shown; the count goes to
     * 1 and page 1 is requested at once, unless page 1 itself came back empty. A null list changes
     * nothing.
     */
    @Override
    public void dataIn(int type, List<Course> courses) {
        if (courses != null) {
            if (courses.size()>0){
                if(courses.size()<4){
                    currentPage = 1;
                }
                mainHotAdapter.setList(courses);
            }else {
                // The counter has already moved past the page that was requested, so a value of 2
                // or less means page 1 came back empty. For example, requesting page 3 leaves the
                // counter at 4, and an empty reply resets it and requests page 1. An empty page 1
                // is not retried, which stops an endless loop of empty requests.
                boolean firstPageEmpty = currentPage <= 2;
                currentPage=1;
                if (!firstPageEmpty) {
                    refreshHotCourse();
                }
            }
        }
    }

    /**
     * Binds fields and listeners to the view that BaseFragment inflated, using the generated
     * binder.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, itemView);
        return itemView;
    }

    /**
     * Bound views are cleared and the event subscription dropped together, so no events arrive for
     * a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * One holder per carousel page; createView stores the page's views in fields and onBind fills
     * them, so createView must run first.
     */
    public static class BannerViewHolder implements MZViewHolder<PactBanner> {
        private ImageView mImageView;
        private ImageView ivLive;
        private View mStatus;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.view_mian_banneritem, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            ivLive = (ImageView) view.findViewById(R.id.iv_live);
            mStatus = view.findViewById(R.id.rl_live);
            return view;
        }

        @Override
        public void onBind(Context context, int position, PactBanner data) {
            // 数据绑定
            Glide.with(context).load(data.getImgUrl()).into(mImageView);
            // A missing status or any value other than connected hides the live badge; connected
            // shows it with an animated GIF icon.
            if (data.getStatus() == null || !data.getStatus().equals("connected")) {
                mStatus.setVisibility(View.GONE);
            } else {
                mStatus.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.home_icon).asGif().into(ivLive);
            }
        }
    }

    /**
     * Does nothing while the advert view is unbound; a null advert hides the view.
     */
    public void setAdvertisment(final Advertisement advertisement) {
        if (advertisement == null && imgAdv != null) {
            imgAdv.setVisibility(View.GONE);
        }
        if (advertisement != null && imgAdv != null) {
            // The view is shown only when an image URL exists, though the load is started either
            // way.
            imgAdv.setVisibility(!TextUtils.isEmpty(advertisement.getImage()) ? View.VISIBLE : View.GONE);
            Glide.with(getContext()).load(advertisement.getImage()).into(imgAdv);
            // A click target is attached only when the advert has a URL; the URL is opened the
            // same way as banner links.
            if (!TextUtils.isEmpty(advertisement.getUrl())) {
                imgAdv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(advertisement.getUrl()));
                        IntentUtil.diggingIntentData(intent, getActivity());
                    }
                });
            }
        }
    }
}
