/*
 * Shows a row of course-package tabs above a pager of pages. init gets the user presenter, reads
 * an optional "id" extra and finds the TabLayout and ViewPager. It then calls registerListeners,
 * which subscribes to getSetMealTab. The pager adapter is built once that stream delivers its list
 * or fails. Tapping a tab moves the pager, and each settled page is passed to the optional
 * OnPagerSelectedListener. The subscription is cancelled in onDestroy, and a successful pay result
 * closes the activity.
 */
package org.beltavio.wanmenuni.activity.base;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.buy.CoursePackagePagerAdapter;
import org.beltavio.wanmenuni.bean.SetMealTabBean;
import org.beltavio.wanmenuni.bean.main.TabEntity;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;

import rx.Subscriber;
import rx.Subscription;

public class BaseTabPagerActivity extends BaseActivity {
    /**
     * Tab entries for the tab bar, rebuilt by registerListeners and handed to the pager adapter in
     * page order.
     */
    private ArrayList<CustomTabEntity> mTabEntities;
    protected IUserPresenter userPresenter;
    private TabLayout mCommonTabLayout;

    private ViewPager mViewPager;
    /**
     * Optional; while null, page changes are not reported to anyone.
     */
    private OnPagerSelectedListener mOnPagerSelectedListener;

    protected void setViewPagerAdapter(FragmentStatePagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    public void setOnPagerSelectedListener(OnPagerSelectedListener l) {
        this.mOnPagerSelectedListener = l;
    }

    public TabLayout getCommonTabLayout() {
        return mCommonTabLayout;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_course_package;
    }

    private static final int REQUEST_CODE_LOGIN = 1001;
    private static final int REQUEST_CODE_PAY = 1002;
    /**
     * Package id from the launching intent's "id" extra; null when the activity was started
     * without extras or without that key, and then no tab is preselected.
     */
    private String id;
    /**
     * Kept so onDestroy can cancel the tab request.
     */
    private Subscription mTabSubscription;

    @Override
    protected void init() {
        // The presenter must be set before registerListeners runs, because that method calls
        // getSetMealTab on it.
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        if (getIntent().getExtras() != null) {
            id = getIntent().getExtras().getString("id");
        }
        mCommonTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        // 加载套餐标签
        registerListeners();

        // Tapping a tab moves the pager to the page with the same index.
        mCommonTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // 切换到该选项方法
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            // 离开该选项卡
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // 重复选择某个选项卡
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener is optional, so page changes are dropped until one is registered.
                if (mOnPagerSelectedListener != null) {
                    mOnPagerSelectedListener.onPagerSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
        // Sets how many pages stay alive on each side of the current one from the number of tab
        // entries present when this line runs.
        mViewPager.setOffscreenPageLimit(mTabEntities.size());

        // Links the tab bar to the pager so the tabs follow the pager adapter; scrollable mode
        // lets a long row of tabs scroll sideways.
        mCommonTabLayout.setupWithViewPager(mViewPager);
        mCommonTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    protected void registerListeners() {
        // A fresh list is created on every call, so tab entries from an earlier call are not
        // reused.
        mTabEntities = new ArrayList<>();
        if (mTabEntities != null) {
            mTabEntities.clear();
        }
        mTabSubscription = userPresenter.getSetMealTab()
                .subscribe(new Subscriber<List<SetMealTabBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the pager shows only the four fixed tabs, and the adapter
                        // gets null in place of a server list.
                        mTabEntities.add(new TabEntity("高中全科"));
                        mTabEntities.add(new TabEntity("高中单科"));
                        mTabEntities.add(new TabEntity("初中全科"));
                        mTabEntities.add(new TabEntity("初中单科"));
                        setViewPagerAdapter(new CoursePackagePagerAdapter(getSupportFragmentManager(), mTabEntities, null));
                        if (mTabEntities != null && mTabEntities.size() != 0) {
                            mViewPager.setCurrentItem(0);
                        }
                    }

                    @Override
                    public void onNext(List<SetMealTabBean> setMealTabBeen) {
                        // Server tabs come first, one per bean, then the four fixed tabs: two
                        // beans give six tabs, with the server ones at indices 0 and 1.
                        // Concatenating with "" turns a null name into the text "null".
                        if (setMealTabBeen != null && setMealTabBeen.size() > 0) {
                            for (int i = 0; i < setMealTabBeen.size(); i++) {
                                SetMealTabBean setMealTabBean = setMealTabBeen.get(i);
                                mTabEntities.add(new TabEntity("" + setMealTabBean.getName()));
                            }
                        }
                        mTabEntities.add(new TabEntity("高中全科"));
                        mTabEntities.add(new TabEntity("高中单科"));
                        mTabEntities.add(new TabEntity("初中全科"));
                        mTabEntities.add(new TabEntity("初中单科"));
                        setViewPagerAdapter(new CoursePackagePagerAdapter(getSupportFragmentManager(), mTabEntities, setMealTabBeen));
                        // When an id was passed in, the first bean whose first package has that id
                        // is selected. Server tabs start at index 0, so bean i maps to page i: a
                        // match on bean 2 selects page 2, and no match leaves the page unchanged.
                        for (int i = 0; setMealTabBeen != null && i < setMealTabBeen.size(); i++) {
                            if (!TextUtils.isEmpty(id)) {
                                SetMealTabBean setMealTabBean = setMealTabBeen.get(i);
                                List<SetMealTabBean.PackagesBean> packagesBeen = setMealTabBean.getPackages();
                                if (!packagesBeen.isEmpty() && id.equals(packagesBeen.get(0).getPackageX().getId())) {
                                    mViewPager.setCurrentItem(0 + i);
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the pay screen closes this activity; every other result,
        // including login, is ignored here.
        if (REQUEST_CODE_PAY == requestCode && RESULT_OK == resultCode) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the tab request so its callbacks no longer touch the pager once the activity is
        // gone.
        if (mTabSubscription != null) {
            mTabSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void setPageCurrentItem(int currentItem) {
        mViewPager.setCurrentItem(currentItem);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, BaseTabPagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * init reads the id back and preselects the tab whose first package matches it.
     */
    public static void openThisActivity(Context context,String id) {
        Intent intent = new Intent(context, BaseTabPagerActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    /**
     * Receives the zero-based index of the page the pager settles on.
     */
    public interface OnPagerSelectedListener {
        void onPagerSelected(int position);
    }
}
