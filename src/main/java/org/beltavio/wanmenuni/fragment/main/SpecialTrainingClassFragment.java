/*
 * Shows the special training courses fetched through the user presenter, either as a swipeable
 * banner with a page counter or as a two-column grid, switched by the type icon. initViews gets
 * the presenters, registers with EventBus and starts the first fetch; pull-to-refresh and a
 * matching EventBus event repeat the same fetch. Each non-empty result replaces mCourses, which
 * the banner pages, the banner click handler and the grid adapter all read by position, and
 * rebuilds banner and grid. Tapping a page or grid item opens that course through
 * PlayInterfaceJumpUtils, and each page's favourite box sends a like when logged in or opens
 * password login otherwise.
 */
package org.beltavio.wanmenuni.fragment.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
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
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.activity.SearchActivity;
import org.beltavio.wanmenuni.adapter.SpecialTrainingClassAdapter;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.ILivePresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.ParamsUtil;
import org.beltavio.wanmenuni.utils.PlayInterfaceJumpUtils;
import org.beltavio.wanmenuni.utils.ScreenUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

import rx.Subscriber;

public class SpecialTrainingClassFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rollPagerView)
    MZBannerView mRollPagerView;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.tv_position_number)
    TextView tvPositionNumber;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.nullImageView)
    LinearLayout nullImageView;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;

    /**
     * Both are set in initViews; onRefresh checks userPresenter for null so that a refresh
     * arriving earlier does nothing.
     */
    IUserPresenter userPresenter;
    ILivePresenter coursePresenter;

    /**
     * Replaced whole on each non-empty result; banner clicks, grid clicks and banner image loads
     * all index into it by position, so it must match the list the banner and adapter were last
     * given.
     */
    private List<Course> mCourses;//轮播图的数据

    /**
     * Remembers which banner instance already carries the page-change listener, so repeated
     * fetches add it once per banner instead of stacking another on every refresh.
     */
    private MZBannerView mPageListenerOwner;

    public static SpecialTrainingClassFragment newInstance(Context context) {
        return (SpecialTrainingClassFragment) Fragment.instantiate(context, SpecialTrainingClassFragment.class.getName());
    }

    @Override
    public void onRefresh() {
        //刷新
        if (userPresenter != null) {
            registerListeners();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_specialclass;
    }

    @Override
    protected void initViews() {
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        coursePresenter = PresenterFactory.getInstance().getLivePresenter(null);
        // Registered here and unregistered in onDestroy; in between, an event with id
        // renovate_specialTrain_class starts a new fetch.
        EventBus.getDefault().register(this);
        // Must follow the presenter lookups above, since registerListeners calls userPresenter at
        // once.
        registerListeners();
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_03A9F4, R.color.colorPrimaryDark,
                R.color.white_255);
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Subscribes to the special class list and applies each emission. With three courses, the top
     * bar appears, the counter reads "1" and "/3", the empty layout hides and banner and grid are
     * rebuilt. A null or empty list only shows the empty layout, leaving earlier data in place.
     */
    private void registerListeners() {
        userPresenter.getSpecialClass()
                .subscribe(new Subscriber<List<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the spinner stops; mCourses and the views keep whatever
                        // the last successful fetch set.
                        hideRefresh();
                    }

                    @Override
                    public void onNext(List<Course> liveChannels) {
                        if (liveChannels != null && liveChannels.size() > 0) {
                            mCourses = liveChannels;
                            rlTop.setVisibility(View.VISIBLE);
                            tvSum.setText("/" + liveChannels.size());
                            tvPositionNumber.setText("1");
                            nullImageView.setVisibility(View.GONE);
                            initRollPager();
                            initRecyclerView();
                        } else {
                            nullImageView.setVisibility(View.VISIBLE);

                        }
                        hideRefresh();
                    }
                });
    }


    //轮播图
    private void initRollPager() {
        // The built-in indicator is hidden because tvPositionNumber and tvSum show the position
        // instead.
        mRollPagerView.setIndicatorVisible(false);

        if (mPageListenerOwner != mRollPagerView) {
            mPageListenerOwner = mRollPagerView;
            mRollPagerView.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // position is zero-based, so the third of five pages shows "3" beside "/5".
                    tvPositionNumber.setText(position + 1 + "");
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // Replaced on every fetch; it reads mCourses at click time, so it always indexes the
        // latest list.
        mRollPagerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            //banner的点击事件
            @Override
            public void onPageClick(View view, int position) {
                Course liveChannel = mCourses.get(position);
                if (liveChannel != null) {
                    PlayInterfaceJumpUtils.JumpSelector(liveChannel, getContext());
                }
            }
        });
        setData(mCourses);
    }

    private void initRecyclerView() {
        // Each fetch builds a new two-column layout manager and a new adapter over the current
        // mCourses.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new SpecialTrainingClassAdapter(getActivity(), mCourses) {
            @Override
            protected void onitemClick(int Position) {
                Course liveChannel = mCourses.get(Position);
                if (liveChannel != null) {
                    PlayInterfaceJumpUtils.JumpSelector(liveChannel, getContext());
                }
            }
        });
    }

    //关闭刷新功能
    public void hideRefresh() {
        // The field is null before bind and after unbind, so a late result or error does not fail
        // here.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /*添加数据
     *
     * */
    public void setData(List list) {
        Course live = mCourses.get(0);
        // The banner gets its pages from mCourses and uses the creator to obtain BannerViewHolder
        // instances that build and fill them.
        mRollPagerView.setPages(mCourses, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
    }

    /**
     * false means banner mode, true means grid mode; the fragment starts in banner mode.
     */
    private boolean isShowGride = false;

    @OnClick(R.id.iv_type)
    public void setType() {

        // The counter is hidden along with the banner because it only tracks banner pages; the
        // type icon stays visible, so the next tap switches back.
        if (!isShowGride) {
            tvSum.setVisibility(View.GONE);
            tvPositionNumber.setVisibility(View.GONE);
            mRollPagerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            isShowGride = true;
        } else {
            tvSum.setVisibility(View.VISIBLE);
            tvPositionNumber.setVisibility(View.VISIBLE);
            mRollPagerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            isShowGride = false;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean) {
        // Delivered on the main thread, so the fetch and its view updates can start here; ids
        // other than renovate_specialTrain_class are ignored.
        switch (bean.getId()) {

            case R.id.renovate_specialTrain_class:
                //重新请求网络
                registerListeners();

                break;
        }

    }

    @OnClick(R.id.iv_search)
    public void openThisActivity() {
        SearchActivity.openThisActivity(getActivity());
    }

    @OnClick(R.id.nullImageView)
    public void click() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so EventBus stops holding and calling this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * An inner class so its pages can read mCourses, coursePresenter and the fragment's context;
     * its fields hold the views from the latest createView call.
     */
    public class BannerViewHolder implements MZViewHolder<Course> {
        private RoundedImageView mImageView;
        TextView courseName;
        TextView courseDesc;
        TextView price;
        CheckBox fav;
        private RelativeLayout rlBottom;
        LinearLayout box;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_special_class, null);
            mImageView = (RoundedImageView) view.findViewById(R.id.banner_image);
            box = (LinearLayout) view.findViewById(R.id.layout_box);
            // Image height is the screen height minus the status bar minus a reserve that grows
            // with the aspect ratio: 250 dp up to 1.7, 270 dp above 1.7 and below 1.9, 350 dp from
            // 1.9 on. A 1920 by 1080 screen gives a scale of about 1.78, so 270 dp is reserved.
            int statusBarHeight1 = ScreenUtil.getStatusHeight(getContext());
            float scale = (float) ScreenUtil.getScreenHeight(getContext()) / (float) ScreenUtil.getScreenWidth(getContext());
            int dpi=250;
            if (scale > 1.7 && scale < 1.9) {
                dpi=270;
            } else if (scale >= 1.9) {
                //全面屏
               dpi=350;
            }
            int dp = ParamsUtil.dpToPx(OneManApplication.getApplication(), dpi);
            int px = ScreenUtil.getScreenHeight(SpecialTrainingClassFragment.this.getContext()) - (statusBarHeight1 + dp);

            // 按 5:7 计算轮播图的宽度
            int m = px * 5 / 7;
            mImageView.getLayoutParams().width = m;
            mImageView.getLayoutParams().height = px;

            int dp2 = ParamsUtil.dpToPx(OneManApplication.getApplication(), 48);
            int i = m + dp2;
            // The box is the image width plus 48 dp, so it stays slightly wider than the picture
            // at every screen size.
            box.getLayoutParams().width = i;


            rlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
            courseName = (TextView) view.findViewById(R.id.course_name);
            courseDesc = (TextView) view.findViewById(R.id.course_desc);
            price = (TextView) view.findViewById(R.id.price);
            fav = (CheckBox) view.findViewById(R.id.fav);


            return view;
        }

        @Override
        public void onBind(Context context, int position, Course liveChannel) {
            // 数据绑定
            Glide.with(context).load(mCourses.get(position).getSpecialTrainingImage()).bitmapTransform(new RoundedCornersTransformation(context, 4, 0)).into(mImageView);
            TVUtil.setValue(courseName, liveChannel.getName());
            TVUtil.setValue(courseDesc, liveChannel.getDescription());
            TVUtil.setValue(price, "" + liveChannel.getPrice());
            // The box starts from the course's stored favourite state before the listener is
            // attached.
            fav.setChecked(liveChannel.isFav());

            fav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // A logged-in user sends a like for this course id and gets a toast that
                    // depends on the new state; a guest has the box unchecked again and is sent to
                    // password login, so it never stays checked without a login.
                    if (OneManApplication.getApplication().isLogin()) {
                        coursePresenter.like(liveChannel.getId());
                        fav.setChecked(isChecked);
                        if (isChecked) {
                            CommonUI.getInstance().showShortToast("已关注  ⁄(⁄ ⁄•⁄ω⁄•⁄ ⁄)⁄是时候大干一场了！");
                        } else {
                            CommonUI.getInstance().showShortToast("已取消“关注”你不怕失去一箩筐知识吗？");
                        }
                    } else {
                        fav.setChecked(false);
                        PassWordLoginActivtiy.openThisActivity(getContext());
                    }

                }
            });

        }
    }
}
