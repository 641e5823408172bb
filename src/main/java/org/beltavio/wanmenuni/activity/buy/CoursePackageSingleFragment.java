/*
 * Shows the majors of one course-package type as a carousel of cards, with the selected major's
 * name, promotion text, price and course tags, plus a pay button. initViews sizes the pager,
 * installs the adapter and asks the major presenter for the list. The list comes back through
 * dataIn(List, boolean), which fills the adapter, shows the first major and requests its courses.
 * Courses arrive through dataIn(int, List) and become tags that open a course page. Swiping to
 * another card makes it the current major and requests its courses, and the pay button acts on
 * whichever major is current.
 */
package org.beltavio.wanmenuni.activity.buy;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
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

import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.PartActivity;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Major;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IMajorPresenter;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.ScreenUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.ICourseView;
import org.beltavio.wanmenuni.view.IMajorView;
import org.beltavio.wanmenuni.view.widget.MiddlelineTextView;

public class CoursePackageSingleFragment extends BaseFragment implements IMajorView, ICourseView {
    /**
     * Used as the offscreen page limit, so up to three pages on each side of the current one stay
     * built.
     */
    private static final int TOTAL_COUNT = 3;
    /**
     * Request codes for the pay and login screens started from onBtnPayClick; they keep those two
     * results apart.
     */
    private static final int REQUEST_CODE_PAY = 1002;
    private static final int REQUEST_CODE_LOGIN = 1001;

    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.rl_pager_container)
    RelativeLayout rlPagerContainer;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.id_flowlayout_1)
    TagFlowLayout flowlayout;
    @Bind(R.id.package_name)
    TextView packageName;
    @Bind(R.id.package_intro)
    TextView packageIntro;
    @Bind(R.id.btn_pay)
    Button btnPay;

    @Bind(R.id.tv_major_price)
    TextView tvMajorPrice;
    @Bind(R.id.price)
    MiddlelineTextView tvOriginalPrice;

    private IMajorPresenter majorPresenter;
    private ICoursePresenter coursePresenter;
    /**
     * Pager adapter from the adapter package, named in full because this package holds a different
     * class with the same simple name.
     */
    private org.beltavio.wanmenuni.adapter.RecyclerViewHolder.CoursePackagePagerAdapter adapter;
    private List<Major> majors;
    /**
     * The major shown in the text fields and the one paid for. It stays null until a non-empty
     * major list arrives, so the pay button does nothing before then.
     */
    private Major currentMajor;
    /**
     * Package type from the arguments, sent with the major-list request; the pager adapter in this
     * package passes "mid" or "junior".
     */
    private String mCoursePackageType;
    @Bind(R.id.no_network)
    ImageView noNetwork;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores the type under the key that initViews reads back. Fragment.instantiate builds the
     * fragment through its no-argument constructor and attaches the bundle as its arguments, so
     * the type is kept when the system recreates the fragment.
     */
    public static CoursePackageSingleFragment newInstance(Context context, String mCoursePackageType) {
        Bundle bundle = new Bundle();
        bundle.putString("mCoursePackageType", mCoursePackageType);
        return (CoursePackageSingleFragment) CoursePackageSingleFragment.instantiate(context, CoursePackageSingleFragment.class.getName(), bundle);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_course_package_single;
    }

    @Override
    protected void initViews() {
        majorPresenter = PresenterFactory.getInstance().getMajorPresenter(this);
        coursePresenter = PresenterFactory.getInstance().getCoursePresenter(this);
        mCoursePackageType = getArguments().getString("mCoursePackageType");
        initViewPagerSize();
        adapter = new org.beltavio.wanmenuni.adapter.RecyclerViewHolder.CoursePackagePagerAdapter(getActivity());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(TOTAL_COUNT);
        // The page margin sets the gap between neighbouring cards.
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.margin_20dp));
        viewPager.setOnPageChangeListener(new CoursePackagePageChangeListener());
        // Forward touches on the container so the neighbouring pages can be swiped too
        rlPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });

        // VIP users get no visible pay button, so they cannot reach onBtnPayClick by tapping.
        if (TempArrayMap.getInstance().isVip()) {
            btnPay.setVisibility(View.GONE);
        }
        // Sent last, after the presenters and adapter exist, because dataIn drops the list while
        // adapter is null.
        majorPresenter.request4MajorListByApp(mCoursePackageType);
    }

    /**
     * Makes the pager four fifths of the screen width with a 16:9 height; on a 1080-pixel screen
     * that is 864 by 486. Each step multiplies before dividing, so integer division truncates only
     * once.
     */
    private void initViewPagerSize() {
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
        int viewPagerWidth = screenWidth * 4 / 5;
        int viewPagerHeight = viewPagerWidth * 9 / 16;
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.width = viewPagerWidth;
        lp.height = viewPagerHeight;
        viewPager.setLayoutParams(lp);
    }

    @Override
    public void setRefreshing(boolean status) {

    }

    /**
     * Fills the tag layout with the names of the given courses; type is not read. The flowlayout
     * check skips updates once the views are unbound. Any exception thrown while building the tags
     * is caught and dropped, which leaves the previous tags in place.
     */
    @Override
    public void dataIn(int type, final List<Course> courses) {
        try {
            if (flowlayout != null) {
                // A delivered course list hides the no-network image.
                noNetwork.setVisibility(View.GONE);
                flowlayout.setAdapter(new TagAdapter<Course>(courses) {

                    @Override
                    public View getView(FlowLayout parent, int position, Course o) {
                        TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_course_textview, parent, false);
                        // Reads the name from courses by position, which is the same item as o.
                        TVUtil.setValue(tv, courses.get(position).getName());
                        return tv;
                    }
                });
                flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        String courseName = courses.get(position).getName();
                        EventPoster.postWithMap(getActivity(), "Shop_Single_Subject_Click", "courseName", courseName);

                        Course course = courses.get(position);
                        PartActivity.openThisActivity(getActivity(), course.getId());
                        return true;
                    }
                });
            }
        } catch (Exception e) {

        }
    }


    /**
     * Receives the major list: it hands the list to the adapter, keeps it for page changes and
     * shows the first major. add is not read.
     */
    @Override
    public void dataIn(List<Major> majors, boolean add) {
        // An empty list is skipped, because the first major is read below.
        if (majors != null && !majors.isEmpty()) {
            if (adapter != null) {
                adapter.setMajors(majors);
                this.majors = majors;

                // The first major is shown and the pager is moved to page 0 at the end, so the
                // text matches the visible card even if the pager sat on another page before the
                // list was replaced.
                int position = 0;
                currentMajor = majors.get(position);
                TVUtil.setValue(packageName, currentMajor.getName());
                TVUtil.setValue(tvMajorPrice, "¥" + currentMajor.getPrice());
                // Only the current price is shown, prefixed with ¥; the original-price view stays
                // hidden.
                tvOriginalPrice.setVisibility(View.GONE);
                tvMajorPrice.setVisibility(View.VISIBLE);

                TVUtil.setValue(packageIntro, currentMajor.getPromotion());
                // Loads courses for the first major with request4Courses, whereas page changes use
                // request4RecordCourses.
                coursePresenter.request4Courses(currentMajor.getId(), false);

                viewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public void showShortToast(int stringId) {
        showToast(stringId);
    }

    /**
     * Does nothing until a major is current. A logged-in user goes to the pay screen, with the
     * major's price passed for both price arguments along with its id. Anyone else goes to the
     * login screen, started for a result under REQUEST_CODE_LOGIN.
     */
    @OnClick(R.id.btn_pay)
    public void onBtnPayClick() {
        if (currentMajor != null) {

            EventPoster.post(getActivity(), "Shop_Single_Buy_Click");

            if (OneManApplication.getApplication().isLogin()) {
                NewPayActivity.openMajorPayActivity(getActivity(), currentMajor.getPrice(), currentMajor.getPrice(), 1, currentMajor.getId(), REQUEST_CODE_PAY);
            } else {
                PassWordLoginActivtiy.openThisActivityForResult(getActivity(), REQUEST_CODE_LOGIN);
            }

        }
    }

    /**
     * Keeps the current major and its text fields in step with the selected card.
     */
    public class CoursePackagePageChangeListener implements ViewPager.OnPageChangeListener {

        public CoursePackagePageChangeListener() {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Redraws the container on every scroll step; the null check skips this once the views
            // are unbound.
            if (rlPagerContainer != null) {
                rlPagerContainer.invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // position indexes majors directly, which works because dataIn gives the adapter and
            // this field the same list. Nothing happens before a list arrives.
            if (majors != null) {
                currentMajor = majors.get(position);
                TVUtil.setValue(packageName, currentMajor.getName());
                TVUtil.setValue(packageIntro, currentMajor.getPromotion());
                TVUtil.setValue(tvMajorPrice, "¥" + currentMajor.getPrice());
                tvMajorPrice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setVisibility(View.GONE);
                // Requests courses for the newly selected major, as dataIn(List, boolean) does for
                // the first one.
                coursePresenter.request4RecordCourses(currentMajor.getId(), false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }
}
