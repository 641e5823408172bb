/*
 * Shows one tab of course packages as a paged carousel and loads the prices, description and
 * course tags of whichever package is selected. initViews reads the tab from the fragment
 * arguments, or fetches all tabs and picks one by index when none was passed. It then loads the
 * first package's details through registerListeners. Swiping to another page clears the price and
 * reloads for that package. The pay button uses the shared pricesBean and mPackageId that these
 * loads fill in, and it opens login first when the user is not signed in.
 */
package org.beltavio.wanmenuni.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.PartActivity;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.adapter.CourseOtherPackagePagerAdapter;
import org.beltavio.wanmenuni.adapter.CoursePackageOtherPriceRVAdapter;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.SetMealTabBean;
import org.beltavio.wanmenuni.bean.SetMealTabPackageBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.UserCoursePresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserCoursePresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.ScreenUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.IMyCourseView;

import rx.Subscriber;

public class CoursePackageOtherFragment extends BaseFragment implements IMyCourseView {

    /**
     * Passed as the request code when the pay screen is opened for a result.
     */
    private static final int REQUEST_CODE_PAY = 1002;
    /**
     * Passed as the request code when the login screen is opened because the user tapped pay while
     * logged out.
     */
    private static final int REQUEST_CODE_LOGIN = 1001;

    /**
     * Used as the pager's offscreen page limit, so up to three pages on each side of the current
     * one stay built.
     */
    private static final int TOTAL_COUNT = 3;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.rl_pager_container)
    RelativeLayout rlPagerContainer;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private CourseOtherPackagePagerAdapter adapter;
    @Bind(R.id.id_flowlayout_1)
    TagFlowLayout flowlayout;
    @Bind(R.id.package_intro)
    TextView packageIntro;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.recycler_grid_view)
    RecyclerView recyclerGridView;
    private CoursePackageOtherPriceRVAdapter priceRVAdapter;
    private IUserPresenter userPresenter;
    private IUserCoursePresenter userCoursePresenter;
    private List<SetMealTabBean.PackagesBean> packages;
    private SetMealTabBean currentTabBean;
    /**
     * Position of the tab to show among all tabs; it is only used when the tabs are fetched from
     * the network.
     */
    private int index;
    @Bind(R.id.no_network)
    ImageView noNetwork;
    /**
     * Id of the package whose details were last requested; the pay screen receives it together
     * with pricesBean.
     */
    private String mPackageId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userCoursePresenter = PresenterFactory.getInstance().getUserCoursePresenter(this);
        // Registering in onCreate and unregistering in onDestroy keeps index updates arriving for
        // the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean) {
        switch (bean.getId()) {
            case R.id.set_meal:
                if (bean.getExtraObj() != null) {
                    // The network callback in initViews reads index when the tab list arrives, so
                    // a set_meal event received before then changes which tab is shown.
                    index = (int) bean.getExtraObj();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The keys "index" and "tabBean" must match the ones initViews reads back from getArguments.
     */
    public static CoursePackageOtherFragment newInstance(Context context, int index, SetMealTabBean setMealTabBean) {
        Bundle fragArgs = new Bundle();
        fragArgs.putInt("index", index);
        fragArgs.putSerializable("tabBean", setMealTabBean);
        return (CoursePackageOtherFragment) Fragment.instantiate(context, CoursePackageOtherFragment.class.getName(), fragArgs);
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_course_package_other;
    }

    @Override
    protected void initViews() {
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        index = getArguments().getInt("index");
        currentTabBean = (SetMealTabBean) getArguments().getSerializable("tabBean");

        // Sizing runs before the adapter is set, so pages are laid out at the reduced width from
        // the start.
        initViewPagerSize();
        adapter = new CourseOtherPackagePagerAdapter(getActivity());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(TOTAL_COUNT);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.margin_20dp));
        viewPager.setOnPageChangeListener(new CoursePackagePageChangeListener());
        // The container is wider than the pager, so touches on its visible side strips are
        // forwarded to let a swipe there move the pager too.
        rlPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
        // VIP users never see the pay button; the rest of the screen still loads.
        if (TempArrayMap.getInstance().isVip()) {
            btnPay.setVisibility(View.GONE);
        }
        // The price grid adapter has to exist before registerListeners runs, because its callback
        // writes into priceRVAdapter.
        getGenrePriceInfoList();

        // 没有上页传过来的数据时, 从网络获取套餐
        if (currentTabBean == null) {
            userPresenter.getSetMealTab()
                    .subscribe(new Subscriber<List<SetMealTabBean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<SetMealTabBean> setMealTabBeans) {
                            // The adapter null check guards against the callback arriving after
                            // the adapter field has gone; the list copy keeps server order, so
                            // index selects the same tab.
                            if (setMealTabBeans != null && setMealTabBeans.size() > 0 && adapter != null) {
                                List<SetMealTabBean> list = new ArrayList<>();
                                for (int i = 0; i < setMealTabBeans.size(); i++) {
                                    SetMealTabBean bean = setMealTabBeans.get(i);
                                    list.add(bean);
                                }
                                noNetwork.setVisibility(View.GONE);
                                // The first package of the chosen tab is loaded by default,
                                // matching the pager's starting page 0.
                                packages = list.get(index).getPackages();
                                adapter.setPackages(packages);
                                if (packages.get(0).getPackageX() != null) {
                                    mPackageId = packages.get(0).getPackageX().getId();
                                    registerListeners(mPackageId);
                                }
                            }
                        }
                    });
        } else {
            if (adapter != null) {
                // The tab bean passed from the previous screen needs no request, so the no-network
                // image is hidden at once and the first package is loaded directly.
                noNetwork.setVisibility(View.GONE);
                packages = currentTabBean.getPackages();
                adapter.setPackages(packages);

                if (packages.get(0).getPackageX() != null) {
                    mPackageId = packages.get(0).getPackageX().getId();
                    registerListeners(mPackageId);
                }
            }
        }
    }


    private void initViewPagerSize() {
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
        // Integer arithmetic gives a 16:9 pager at four fifths of the screen width; for a
        // 1080-pixel screen that is 1080*4/5 = 864 wide and 864*9/16 = 486 high.
        int viewPagerWidth = screenWidth * 4 / 5;
        int viewPagerHeight = viewPagerWidth * 9 / 16;
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.width = viewPagerWidth;
        lp.height = viewPagerHeight;
        viewPager.setLayoutParams(lp);
    }

    private void getGenrePriceInfoList() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerGridView.setLayoutManager(layoutManager);
        // Tapping a price cell only records it in pricesBean; nothing is charged until the pay
        // button is pressed.
        priceRVAdapter = new CoursePackageOtherPriceRVAdapter(getActivity()) {
            @Override
            protected void onItemClick(SetMealTabPackageBean.PricesBean info) {
                pricesBean = info;
            }
        };
        recyclerGridView.setAdapter(priceRVAdapter);
    }

    @Override
    public void dataIn(int type, List<Course> courses) {

    }

    @Override
    public void dataIn(UserCoursePresenter.RequestMyStudyData courses) {

    }

    public class CoursePackagePageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Redrawing the container on every scroll step keeps the neighbouring pages drawn in its
         * side strips up to date while the pager moves.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (rlPagerContainer != null) {
                rlPagerContainer.invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The last package's price is dropped, so pay waits for this package's own prices.
            pricesBean = null;
            // Emptying the grid straight away stops the old package's prices from showing while
            // the new package's request is pending.
            priceRVAdapter.setDataList(null);
            if (packages != null && packages.get(position).getPackageX() != null) {
                mPackageId = packages.get(position).getPackageX().getId();
                registerListeners(mPackageId);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Requests one package's details and fills the screen from them: the default price, the price
     * grid, the description text and the course tags.
     */
    private void registerListeners(String packageid) {
        userPresenter.getSetMealTabPackages(packageid)
                .subscribe(new Subscriber<SetMealTabPackageBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SetMealTabPackageBean setMealTabPackageBeans) {
                        if (setMealTabPackageBeans == null) {
                            return;
                        }
                        SetMealTabPackageBean setMealTabPackageBean = setMealTabPackageBeans;
                        List<SetMealTabPackageBean.PricesBean> prices =
                                setMealTabPackageBean.getPrices();
                        if (prices != null && prices.size() > 0) {
                            // The default price is the server's first entry, but the grid is
                            // filled in reverse. For prices A, B and C the grid shows C, B, A, and
                            // A, the last cell shown, is what pay uses until another cell is
                            // tapped.
                            pricesBean = prices.get(0);
                            List<SetMealTabPackageBean.PricesBean> list = new ArrayList<>();
                            for (int i = 0; i < prices.size(); i++) {
                                list.add(prices.get(prices.size() - i - 1));
                            }
                            priceRVAdapter.setDataList(list);
                        }
                        TVUtil.setValue(packageIntro, setMealTabPackageBean.getDescription());
                        // The tag layout is null once the binder has unbound the views, so a late
                        // response skips the course tags instead of failing.
                        if (flowlayout == null) return;
                        final List<SetMealTabPackageBean.CoursesBean> courses =
                                setMealTabPackageBean.getCourses();
                        // Each course tag is a freshly inflated text view with a light grey
                        // background and the course name.
                        flowlayout.setAdapter(new TagAdapter<SetMealTabPackageBean.CoursesBean>(courses) {
                            @Override
                            public View getView(FlowLayout parent, int position, SetMealTabPackageBean.CoursesBean coursesBean) {
                                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_course_textview, parent, false);
                                tv.setBackgroundResource(R.color.white_F4F4F4);
                                TVUtil.setValue(tv, coursesBean.getCourse().getName());
                                return tv;
                            }
                        });
                        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // A tag tap logs the course name as an analytics event and then
                                // opens that course's own screen by its id.
                                String courseName = courses.get(position).getCourse().getName();
                                EventPoster.postWithMap(getActivity(), "Shop_Single_Subject_Click","courseName",courseName);
                                SetMealTabPackageBean.CoursesBean coursesBean = courses.get(position);
                                PartActivity.openThisActivity(getActivity(), coursesBean.getCourse().getId());
                                return true;
                            }
                        });
                    }
                });
    }


    /**
     * Null until the current package's prices load or one is tapped. While null, the pay button does nothing.
     */
    public SetMealTabPackageBean.PricesBean pricesBean;

    @OnClick(R.id.btn_pay)
    public void onBtnPayClick() {
        if (pricesBean != null) {
            /**
             * 友盟事件: 点击'购买本套餐'
             */
            EventPoster.post(getActivity(), "Shop_Single_Buy_Click");

            // The chosen price, its original price, expiry text and day count, together with
            // mPackageId, are passed to the pay screen; a logged-out user is sent to login
            // instead, and nothing is paid.
            if (OneManApplication.getApplication().isLogin()) {
                NewPayActivity.openOtherPayActivity(getActivity(), pricesBean.getPrice(),
                        pricesBean.getOriginalPrice(), pricesBean.getExpirationText(), mPackageId,pricesBean.getDays(), REQUEST_CODE_PAY);
            } else {
                PassWordLoginActivtiy.openThisActivityForResult(getActivity(), REQUEST_CODE_LOGIN);
            }
        }
    }
}
