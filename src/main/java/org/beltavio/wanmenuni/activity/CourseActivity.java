/*
 * Shows a paged, filterable list of courses for one major, sort or package, taken from the
 * launching intent. Clicks on the filter and sort buttons change the filter fields (free, type,
 * order, orderValue), reset page to 1 and call the presenter. Results come back through dataIn,
 * which either replaces or appends adapter rows depending on page. Swipe-to-refresh restarts at
 * page 1, and load-more raises page before each request; dataIn lowers it again when a later page
 * comes back empty. A drawer holds a CourseFragment. An expandable panel toggled by openListAction
 * shows the filters and, when collapsed, a text summary of them.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.CourseRecyclerViewAdapter;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Major;
import org.beltavio.wanmenuni.bean.SetMealTabBean;
import org.beltavio.wanmenuni.bean.Sort;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.fragment.main.CourseFragment;
import org.beltavio.wanmenuni.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.LogUtil;
import org.beltavio.wanmenuni.utils.PlayInterfaceJumpUtils;
import org.beltavio.wanmenuni.utils.ScreenUtil;
import org.beltavio.wanmenuni.view.ICourseView;
import org.beltavio.wanmenuni.view.recyclerview.OnLoadMoreListener;
import org.beltavio.wanmenuni.view.recyclerview.recycler.JRecyclerView;

public class CourseActivity extends BaseActivity implements ICourseView, SwipeRefreshLayout.OnRefreshListener {

    private static final int REQUEST_CODE_PAY = 1001;

    @Bind(R.id.layout_drawer)
    DrawerLayout layoutDrawer;
    @Bind(R.id.main_left_drawer_layout)
    RelativeLayout mainLeftDrawerLayout;
    @Bind(R.id.tv_course_sort)
    TextView tvCourseSort;
    @Bind(R.id.tv_new)
    TextView tvNew;
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.rl_close_bg)
    RelativeLayout rlCloseBg;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_free)
    TextView tvFree;
    @Bind(R.id.tv_live)
    TextView tvLive;
    @Bind(R.id.tv_default)
    TextView tvDefault;
    @Bind(R.id.tv_ascending)
    TextView tvAscending;
    @Bind(R.id.tv_descending)
    TextView tvDescending;
    @Bind(R.id.rl_state)
    LinearLayout rlState;
    @Bind(R.id.recycler_view)
    JRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_img)
    ImageView emptyImg;
    /**
     * The fragment shown inside the drawer. It is looked up first so that a fragment manager that
     * already holds one is reused rather than given a second copy.
     */
    CourseFragment courseFragment;

    /**
     * Taken from intent extras in init. Each launcher sets at most one of sortId, majorId and
     * packageId, so the others are null. All of them are passed unchanged to every request.
     */
    private String sortId, majorId, packageId, majorName;

    @Override
    protected int initLayout() {
        return R.layout.activity_course;
    }

    @Override
    protected void init() {
        // getStringExtra returns null for a key the launcher did not set. With
        // openThisActivityForPackage, for example, majorId and sortId stay null.
        majorId = getIntent().getStringExtra("majorId");
        sortId = getIntent().getStringExtra("sortId");
        packageId = getIntent().getStringExtra("packageId");
        majorName = getIntent().getStringExtra("majorName");
        tvCourseSort.setText(majorName);
        // setupViews has to run before clickAll: it creates the adapter that dataIn writes into,
        // and the presenter must already exist when clickAll calls requestCourses.
        setupViews();
        coursePresenter = PresenterFactory.getInstance().getCoursePresenter(this);
        // The first load comes from clickAll: no status filter, page 1. selectDefaultStyle then
        // marks the default sort, because clickAll only styles the status row.
        clickAll();
        selectDefaultStyle();


        layoutDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        layoutDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                LogUtil.i("onDrawerSlide");
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                LogUtil.i("onDrawerOpened");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                LogUtil.i("onDrawerClosed");
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                LogUtil.i("onDrawerStateChanged");
            }
        });

        // Sets the drawer panel to the screen width minus 60dp. If dip2px gives 180 for 60dp, a
        // 1080-pixel screen gets a 900-pixel panel and leaves a strip of content visible.
        ViewGroup.LayoutParams lp = mainLeftDrawerLayout.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int width = screenWidth - ScreenUtil.dip2px(this, 60f);
        lp.width = width;
        mainLeftDrawerLayout.setLayoutParams(lp);

        FragmentManager fm = getSupportFragmentManager();
        courseFragment = (CourseFragment) fm.findFragmentById(R.id.fragment_course_sort);
        if (courseFragment == null) {
            courseFragment = CourseFragment.newInstance(this);
            fm.beginTransaction()
                    .add(R.id.fragment_course_sort, courseFragment).commit();
        }

        // Load-more waits 200 ms, then requests the next page. page goes up before the request; if
        // that page comes back empty or null, dataIn takes it back down.
        recyclerView.setLoadMoreListener(new org.beltavio.wanmenuni.view.recyclerview.OnLoadMoreListener() {
            @Override
            public void onRefresh(boolean isAuto) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        page++;
                        requestCourses(false, true);
                    }
                }, 200);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the current filter state to the presenter: page is 1-based and pageSize is 10. The
     * result comes back through dataIn, which reads page to decide whether to replace or append.
     */
    void requestCourses(boolean _resetAdapter, boolean showRefresh) {
        coursePresenter.request4Courses(packageId, sortId, majorId, free, type, order, orderValue, page, pageSize, showRefresh);
    }

    /**
     * View.post runs the change on the UI thread. The null check is repeated inside because unbind
     * can clear the field before the queued runnable runs.
     */
    @Override
    public void setRefreshing(final boolean status) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(status);
                    }
                }
            });
        }
    }

    /**
     * Pull-to-refresh goes back to page 1, so dataIn replaces the list instead of appending to it.
     * The current filters are kept.
     */
    @Override
    public void onRefresh() {
        page = 1;
        requestCourses(true, true);
    }

    /**
     * With page at 1 or below, the list is replaced: an empty list shows the "no data found" toast
     * and the empty image, and null clears the list with a "failed to load" toast. With a later
     * page, rows are appended; an empty or null page lowers page by one and shows "no more data".
     * Example: page 3 returns 0 items, so page drops to 2 and the next load-more asks for 3 again.
     */
    @Override
    public void dataIn(int type, List<Course> courses) {

        if (adapter != null) {
            if (emptyImg != null) {
                emptyImg.setVisibility(View.GONE);
            }
            if (page <= 1) {//下拉刷新
                // page is clamped to 1 here, so any page value at or below 1 counts as the first
                // page from now on.
                page = 1;
                if (courses != null) {
                    if (courses.size() == 0) {
                        CommonUI.getInstance().showShortToast("没有找到数据");
                        if (emptyImg != null) {
                            emptyImg.setVisibility(View.VISIBLE);
                        }
                    }
                    adapter.refreshData(courses);
                } else {//异常
                    adapter.clearData();
                    CommonUI.getInstance().showShortToast("数据加载失败了");
                    if (emptyImg != null) {
                        emptyImg.setVisibility(View.VISIBLE);
                    }
                }
                if (recyclerView != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }

            } else {
                if (courses != null) {
                    if (courses.size() == 0) {//翻页没有数据
                        CommonUI.getInstance().showShortToast("没有更多数据了");
                        page--;
                    } else {
                        adapter.addData(courses);
                    }
                } else {
                    page--;
                    CommonUI.getInstance().showLongToast("没有更多数据了");
                }
                if (recyclerView != null) {
                    // stopLoadMore ends the JRecyclerView loading state, which load-more's own
                    // success or empty result would otherwise leave running.
                    recyclerView.stopLoadMore();
                }
            }
        }
    }

    private void setupViews() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_03A9F4, R.color.colorPrimaryDark, R.color.white_255);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Item clicks look up the course at the adapter position, open it through
        // PlayInterfaceJumpUtils, and post a Major_Course_Click analytics event with the course
        // name.
        adapter = new CourseRecyclerViewAdapter(context) {
            @Override
            protected void onItemClick(int position) {
                Course course = CourseActivity.this.adapter.getItemAt(position);
                PlayInterfaceJumpUtils.JumpSelector(course, CourseActivity.this.context);
                EventPoster.postWithMap(CourseActivity.this.context,"Major_Course_Click","courseName",course.getName());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    CourseRecyclerViewAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * True while the filter panel rlState is expanded. openListAction flips it each time.
     */
    private boolean isOpen = false;
    @OnClick(R.id.rl_close_bg)
    public void clickClose() {
        openListAction();
    }

    @OnClick(R.id.btn_back)
    public void closeThisActivity() {
        finish();
    }

    @OnClick(R.id.tv_search)
    public void JumpThisActivity() {
        SearchActivity.openThisActivity(this);
    }

    @OnClick(R.id.tv_course_sort)
    public void clickCourseSort() {
        layoutDrawer.openDrawer(Gravity.LEFT);
    }

    //数据类
    private String type = "";
    /**
     * free is -1 for no filter and 1 for free only. type is "" or "live". order is "", "price" or
     * "createdAt", with orderValue "1", "-1" or "". resetStatusFilter and resetSortFilterStyle
     * restore the defaults.
     */
    private int free = -1;
    private String order = "";
    private String orderValue = "";
    private int page = 1;
    private int pageSize = 10;
    private ICoursePresenter coursePresenter;

    /**
     * Clears only the status filters; the current sort order is kept. The price buttons are shown
     * again because chickFree hides them.
     */
    @OnClick(R.id.tv_all)
    public void clickAll() {
        resetStatusFilter();
        selectAllStyle();
        tvAscending.setVisibility(View.VISIBLE);
        tvDescending.setVisibility(View.VISIBLE);
        requestCourses(true, true);
    }

    /**
     * Free-only mode hides the price sort buttons, so any price ordering is dropped back to
     * default. free must be set after resetStatusFilter, because that call puts it back to -1.
     */
    @OnClick(R.id.tv_free)
    public void chickFree() {
        resetStatusFilter();
        selectFreeStyle();
        if (order.equals("price")) {
            resetSortFilterStyle();
            selectDefaultStyle();
        }
        tvAscending.setVisibility(View.GONE);
        tvDescending.setVisibility(View.GONE);
        free = 1;
        requestCourses(true, true);
    }

    /**
     * Switches to live courses and keeps whatever sort order was in effect, including a price
     * sort.
     */
    @OnClick(R.id.tv_live)
    public void chickLive() {
        resetStatusFilter();
        selectLiveStyle();
        tvAscending.setVisibility(View.VISIBLE);
        tvDescending.setVisibility(View.VISIBLE);
        type = "live";
        requestCourses(true, true);
    }

    /**
     * resetSortFilterStyle clears order and page first, then price ascending is set. The status
     * filters (free, type) are not touched.
     */
    @OnClick(R.id.tv_ascending)
    public void ascendingSort() {
        resetSortFilterStyle();
        selectPriceAscStyle();
        order = "price";
        orderValue = "1";
        requestCourses(true, true);
    }

    @OnClick(R.id.tv_descending)
    public void descendingSort() {
        resetSortFilterStyle();
        selectPriceDescStyle();
        order = "price";
        orderValue = "-1";
        requestCourses(true, true);
    }

    @OnClick(R.id.tv_new)
    public void clickNew() {
        resetSortFilterStyle();
        selectNewStyle();
        order = "createdAt";
        orderValue = "1";
        requestCourses(true, true);
    }

    /**
     * Leaving order and orderValue empty asks for the presenter's default ordering.
     */
    @OnClick(R.id.tv_default)
    public void clickDefault() {
        resetSortFilterStyle();
        selectDefaultStyle();
        requestCourses(true, true);
    }

    /**
     * Restores the status row and its fields, and page, but not order. A status change therefore
     * keeps the current sort.
     */
    void resetStatusFilter() {
        tvAll.setBackgroundResource(R.color.white_255);
        tvFree.setBackgroundResource(R.color.white_255);
        tvLive.setBackgroundResource(R.color.white_255);
        tvAll.setTextColor(getResources().getColor(R.color.black_333333));
        tvFree.setTextColor(getResources().getColor(R.color.black_333333));
        tvLive.setTextColor(getResources().getColor(R.color.black_333333));
        free = -1;
        type = "";
        page = 1;
    }


    /**
     * The empty handler only makes the panel clickable, so taps inside it are consumed here.
     */
    @OnClick(R.id.rl_state)
    public void layout() {

    }

    /**
     * Resets both rows and every filter field at once: the union of resetStatusFilter and
     * resetSortFilterStyle.
     */
    void resetAllFilterStyle() {
        tvAll.setBackgroundResource(R.color.white_255);
        tvFree.setBackgroundResource(R.color.white_255);
        tvLive.setBackgroundResource(R.color.white_255);
        tvAll.setTextColor(getResources().getColor(R.color.black_333333));
        tvFree.setTextColor(getResources().getColor(R.color.black_333333));
        tvLive.setTextColor(getResources().getColor(R.color.black_333333));
        free = -1;
        type = "";
        page = 1;

        tvDefault.setBackgroundResource(R.color.white_255);
        tvNew.setBackgroundResource(R.color.white_255);
        tvAscending.setBackgroundResource(R.color.white_255);
        tvDescending.setBackgroundResource(R.color.white_255);
        tvDefault.setTextColor(getResources().getColor(R.color.black_333333));
        tvNew.setTextColor(getResources().getColor(R.color.black_333333));
        tvAscending.setTextColor(getResources().getColor(R.color.black_333333));
        tvDescending.setTextColor(getResources().getColor(R.color.black_333333));
        order = "";
        orderValue = "";

    }

    void resetSortFilterStyle() {
        page = 1;
        order = "";
        orderValue = "";
        tvDefault.setBackgroundResource(R.color.white_255);
        tvNew.setBackgroundResource(R.color.white_255);
        tvAscending.setBackgroundResource(R.color.white_255);
        tvDescending.setBackgroundResource(R.color.white_255);
        tvDefault.setTextColor(getResources().getColor(R.color.black_333333));
        tvNew.setTextColor(getResources().getColor(R.color.black_333333));
        tvAscending.setTextColor(getResources().getColor(R.color.black_333333));
        tvDescending.setTextColor(getResources().getColor(R.color.black_333333));
    }

    void selectAllStyle() {
        tvAll.setTextColor(getResources().getColor(R.color.blue_2ca2fc));
        tvAll.setBackgroundResource(R.drawable.selector_circular_frame);
    }

    void selectFreeStyle() {
        tvFree.setTextColor(getResources().getColor(R.color.blue_2ca2fc));
        tvFree.setBackgroundResource(R.drawable.selector_circular_frame);
    }

    void selectLiveStyle() {
        tvLive.setTextColor(getResources().getColor(R.color.blue_2ca2fc));
        tvLive.setBackgroundResource(R.drawable.selector_circular_frame);
    }

    void selectDefaultStyle() {
        tvDefault.setTextColor(getResources().getColor(R.color.blue_2ca2fc));
        tvDefault.setBackgroundResource(R.drawable.selector_circular_frame);
    }

    void selectNewStyle() {
        tvNew.setTextColor(getResources().getColor(R.color.blue_2ca2fc));
        tvNew.setBackgroundResource(R.drawable.selector_circular_frame);
    }

    void selectPriceAscStyle() {
        tvAscending.setTextColor(getResources().getColor(R.color.blue_2ca2fc));
        tvAscending.setBackgroundResource(R.drawable.selector_circular_frame);
    }

    void selectPriceDescStyle() {
        tvDescending.setTextColor(getResources().getColor(R.color.blue_2ca2fc));
        tvDescending.setBackgroundResource(R.drawable.selector_circular_frame);
    }

    @OnClick(R.id.tv_more)
    public void openList() {
        openListAction();
    }

    @OnClick(R.id.iv_more)
    public void openListImage() {
        openListAction();
    }

    /**
     * On open, the label becomes "收起" (collapse). On close, the label summarises the filters.
     * Example: type "", free 1 and order "createdAt" give "免费·最新" (free · newest). Blank order
     * with no status filter gives "综合" (overall). Live combines with newest or price direction in
     * the same way.
     */
    void openListAction() {
        if (!isOpen) {
            tvMore.setText("收起");
            rlState.setVisibility(View.VISIBLE);
            ivMore.setImageResource(R.mipmap.icon_expansion);
            isOpen = true;
        } else {
            //改变布局
            if (StringUtils.isBlank(type)) {
                // The free branch has no price label, because chickFree has already removed any
                // price order before free becomes 1.
                if (free == 1) {
                    if (StringUtils.isBlank(order)) {
                        tvMore.setText("免费");
                    }
                    if (order.equals("createdAt")) {
                        tvMore.setText("免费·最新");
                    }
                } else {
                    if (StringUtils.isBlank(order)) {
                        tvMore.setText("综合");
                    }
                    if (order.equals("createdAt")) {
                        tvMore.setText("最新");
                    } else if (order.equals("price")) {
                        if (orderValue.equals("1")) {
                            tvMore.setText("价格升序");
                        }
                        if (orderValue.equals("-1")) {
                            tvMore.setText("价格降序");
                        }
                    }
                }
            } else {
                if (StringUtils.isBlank(order)) {
                    tvMore.setText("直播");
                }
                if (order.equals("createdAt")) {
                    tvMore.setText("直播·最新");
                } else if (order.equals("price")) {
                    if (orderValue.equals("1")) {
                        tvMore.setText("直播·价格升序");
                    }
                    if (orderValue.equals("-1")) {
                        tvMore.setText("直播·价格降序");
                    }
                }
            }

            rlState.setVisibility(View.GONE);
            ivMore.setImageResource(R.mipmap.icon_packup);
            isOpen = false;
        }
    }

    /**
     * overridePendingTransition has to follow finish directly so the exit animation mirrors the
     * translate_fade_in entry used by the launchers.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.translate_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind looks up every required id in the activity's current view tree, so it must run
        // after the content view exists.
        ButterKnife.bind(this);
    }

    /**
     * Starts the screen for a package: only packageId and majorName are set. The entry animation
     * is applied only when the context is an Activity.
     */
    public static void openThisActivityForPackage(Context context, String packageId, String packageName) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("packageId", packageId);
        intent.putExtra("majorName", packageName);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }


    /**
     * A null sort opens the screen titled "全部课程" (all courses) with no ids, so every request goes
     * out with sortId, majorId and packageId all null.
     */
    public static void openThisActivityForSort(Context context, Sort sort) {
        Intent intent = new Intent(context, CourseActivity.class);
        if (sort != null) {
            intent.putExtra("sortId", sort.getId());
            intent.putExtra("majorName", sort.getName());
        } else {
            intent.putExtra("majorName", "全部课程");
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }

    public static void openThisActivity(Context context, Major major) {
        Intent intent = new Intent(context, CourseActivity.class);
        if (major != null) {
            intent.putExtra("majorId", major.getId());
            intent.putExtra("majorName", major.getName());
        } else {
            intent.putExtra("majorName", "全部课程");
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }

    /**
     * Reads the package id and name through getPackageX(). A null argument falls back to the same
     * "all courses" title used by the other launchers.
     */
    public static void jumpThisActivity(Context context, SetMealTabBean.PackagesBean major) {
        Intent intent = new Intent(context, CourseActivity.class);
        if (major != null) {
            intent.putExtra("packageId", major.getPackageX().getId());
            intent.putExtra("majorName", major.getPackageX().getName());
        } else {
            intent.putExtra("majorName", "全部课程");
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }
}
