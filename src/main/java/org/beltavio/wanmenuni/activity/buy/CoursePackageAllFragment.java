/*
 * Shows the all-subjects offer for one package type and lets the user buy it. initViews creates
 * the genre and major presenters, reads the type argument and asks for majors. onResume asks for
 * genres each time the fragment comes back. The genre callback fills the intro, banner and price
 * grid and sets the default plan. The major callback fills a tag row whose tags open a course
 * screen. The selected plan is kept in mPrice, mOriginalPrice, years, months and genreId, which
 * onBtnPayClick sends to the pay screen.
 */
package org.beltavio.wanmenuni.activity.buy;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CourseActivity;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.adapter.CoursePackageAllPriceRVAdapter;
import org.beltavio.wanmenuni.bean.Genre;
import org.beltavio.wanmenuni.bean.Major;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IGenresPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IMajorPresenter;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.ParamsUtil;
import org.beltavio.wanmenuni.utils.ScreenUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.IGenreView;
import org.beltavio.wanmenuni.view.IMajorView;
import org.beltavio.wanmenuni.view.widget.MiddlelineTextView;

public class CoursePackageAllFragment extends BaseFragment implements IMajorView, IGenreView {

    @Bind(R.id.package_name)
    TextView packageName;
    @Bind(R.id.package_intro)
    TextView packageIntro;
    @Bind(R.id.discount_price)
    TextView tvDiscountPrice;
    @Bind(R.id.price)
    MiddlelineTextView tvPrice;
    @Bind(R.id.recycler_grid_view)
    RecyclerView recyclerGridView;
    @Bind(R.id.id_flowlayout_2)
    TagFlowLayout tagFlowLayout;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.img_bg)
    RoundedImageView roundedImageView;
    @Bind(R.id.no_network)
    ImageView noNetwork;
    private IMajorPresenter majorPresenter;
    private String mCoursePackageType;
    private IGenresPresenter genresPresenter;

    private static final int REQUEST_CODE_LOGIN = 1001;
    private static final int REQUEST_CODE_PAY = 1002;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * The plan the user has chosen: set from the first price in the reversed list, then replaced
     * whenever a grid cell is tapped.
     */
    private int months;
    private int years;
    private String genreId;
    private int mPrice;
    private int mOriginalPrice;

    public CoursePackageAllFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_course_package_all;
    }


    @Override
    protected void initViews() {
        genresPresenter = PresenterFactory.getInstance().getGenresPresenter(this);
        majorPresenter = PresenterFactory.getInstance().getMajorPresenter(this);
        // Expects the arguments bundle that newInstance attaches.
        mCoursePackageType = getArguments().getString("mCoursePackageType");
        majorPresenter.request4MajorListByApp(mCoursePackageType);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Genres are fetched again on every resume, for example after coming back from the pay or
        // login screen.
        genresPresenter.getGenresByApp(mCoursePackageType);
    }

    public static CoursePackageAllFragment newInstance(Context context, String mCoursePackageType) {
        Bundle bundle = new Bundle();
        bundle.putString("mCoursePackageType", mCoursePackageType);
        // Fragment.instantiate builds the fragment through its public no-argument constructor and
        // sets the bundle as its arguments.
        return (CoursePackageAllFragment) instantiate(context, CoursePackageAllFragment.class.getName(), bundle);
    }

    @Override
    public void dataIn(List<Genre> data) {
        // Null or empty genre data leaves the views unchanged; otherwise only the first genre is
        // shown.
        if (data != null && !data.isEmpty()) {
            noNetwork.setVisibility(View.GONE);
            Genre msGenre = data.get(0);
            TVUtil.setValue(packageIntro, msGenre.getPromotion());
            tvPrice.setVisibility(View.GONE);
            initImageSize(msGenre.getLogoUrl());
            genreId = msGenre.getId();
            List<Genre.PricesBean> prices = msGenre.getPrices();
            if (prices != null && prices.size() > 0) {
                List<Genre.PricesBean> pricesBeen = new ArrayList<>();
                // Builds a reversed copy: server prices [a, b, c] become [c, b, a], so the last
                // server entry becomes the first grid cell and the default plan.
                for (int i = 0; i < prices.size(); i++) {
                    pricesBeen.add(prices.get(prices.size() - i - 1));
                }
                getMidGenrePriceInfoList(pricesBeen);
                // The first reversed entry also supplies the default years and months, which the
                // grid setup does not set.
                Genre.PricesBean pricesBean = pricesBeen.get(0);
                if (pricesBean != null) {
                    years = pricesBean.getYears();
                    months = pricesBean.getMonths();
                    mPrice = pricesBean.getPrice();
                    mOriginalPrice = pricesBean.getOriginalPrice();
                }
            }
            // VIP users get no pay button.
            if (TempArrayMap.getInstance().isVip()) {
                btnPay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPagerAdapter(FragmentStatePagerAdapter adapter) {

    }

    private void initImageSize(String pictureUrl) {
        ViewGroup.LayoutParams lp = roundedImageView.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
        // The banner is the screen width minus 32dp at a 16:9 ratio. On a 1080px-wide screen at 3x
        // density it is 1080 − 96 = 984px wide and 984 × 9 / 16 = 553px high, with integer
        // division dropping the .5.
        lp.width = screenWidth - ParamsUtil.dpToPx(getActivity(), 32);
        lp.height = (lp.width * 9) / 16;
        roundedImageView.setLayoutParams(lp);
        Glide.with(this)
                .load(pictureUrl)
                .into(roundedImageView);
    }

    private void getMidGenrePriceInfoList(List<Genre.PricesBean> pricesBeen) {
        // A three-column grid of price cells; tapping a cell overwrites all four plan fields with
        // that cell's values.
        layoutManager =
                new GridLayoutManager(getActivity(), 3);
        recyclerGridView.setLayoutManager(layoutManager);
        CoursePackageAllPriceRVAdapter priceRVAdapter = new CoursePackageAllPriceRVAdapter(getActivity()) {
            @Override
            protected void onItemClick(int type, int price, int originalPrice, int year, int month) {
                mPrice = price;
                mOriginalPrice = originalPrice;
                years = year;
                months = month;
            }
        };
        priceRVAdapter.setDataList(pricesBeen);
        // Pre-selects the first cell's price so paying without tapping uses it.
        if (pricesBeen != null && pricesBeen.size() > 0) {
            mPrice = pricesBeen.get(0).getPrice();
            mOriginalPrice = pricesBeen.get(0).getOriginalPrice();
        }
        recyclerGridView.setAdapter(priceRVAdapter);
    }

    /**
     * Set refresh status
     *
     * @param status
     */
    @Override
    public void setRefreshing(boolean status) {

    }


    @Override
    public void dataIn(final List<Major> majors, final boolean add) {
        if (majors != null) {
            try {
                tagFlowLayout.setAdapter(new TagAdapter<Major>(majors) {
                    @Override
                    public View getView(FlowLayout parent, int position, Major major) {
                        // Each tag is a TextView inflated from the item layout and showing the
                        // major's name.
                        TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_course_textview, parent, false);
                        TVUtil.setValue(tv, major.getName());
                        return tv;
                    }
                });
                tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Logs the tap with the major's name, then opens that major's course
                        // screen; returning true marks the tap as handled.
                        EventPoster.postWithMap(getActivity(), "Shop_Single_Subject_Click", "name", majors.get(position).getName());
                        CourseActivity.openThisActivity(getActivity(), majors.get(position));
                        return true;
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showShortToast(int id) {
        // Lets a presenter show a toast from a string resource id.
        this.showToast(id);
    }

    @OnClick(R.id.btn_pay)
    public void onBtnPayClick() {
        EventPoster.post(getActivity(), "Shop_All_Buy_Click");
        // 判断是否登陆
        if (OneManApplication.getApplication().isLogin()) {
            // A logged-in user goes to the pay screen with the current plan under
            // REQUEST_CODE_PAY; anyone else is sent to the login screen first.
            NewPayActivity.openGenrePayActivity(getActivity(), mPrice, mOriginalPrice, years, months, genreId, REQUEST_CODE_PAY);
        } else {
            PassWordLoginActivtiy.openThisActivityForResult(getActivity(), REQUEST_CODE_LOGIN);
        }
    }
}
