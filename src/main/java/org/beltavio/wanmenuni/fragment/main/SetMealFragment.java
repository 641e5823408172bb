/*
 * Shows course-package pages in a ViewPager under a scrollable TabLayout, with titles from the
 * user presenter's set-meal tab stream. initViews gets the presenter and subscribes through
 * registerListeners. It then wires tab selection to the pager and page selection to an optional
 * listener, and links the tabs to the pager. A result or an error fills mTabEntities and installs
 * a new CoursePackagePagerAdapter; on error the adapter gets null instead of server tabs. The
 * subscription is kept so onDestroyView can cancel it.
 */
package org.beltavio.wanmenuni.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.base.BaseTabPagerActivity;
import org.beltavio.wanmenuni.activity.buy.CoursePackagePagerAdapter;
import org.beltavio.wanmenuni.bean.SetMealTabBean;
import org.beltavio.wanmenuni.bean.main.TabEntity;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;

import rx.Subscriber;
import rx.Subscription;

/**
 * Course-package tabs: any tabs returned by the server come first, and four fixed tabs always
 * follow them.
 */
public class SetMealFragment extends BaseFragment {

    @Bind(R.id.tablayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    protected IUserPresenter userPresenter;
    /**
     * Tab titles filled by both subscriber callbacks, and read in initViews for the offscreen page
     * limit.
     */
    private ArrayList<CustomTabEntity> mTabEntities;
    private Subscription mSetMealTabSubscription;

    public static SetMealFragment newInstance(Context context){
        return (SetMealFragment) Fragment.instantiate(context, SetMealFragment.class.getName());
    }

    /**
     * Replaces the pager's adapter; each subscriber callback calls this with a freshly built one.
     */
    protected void setViewPagerAdapter(FragmentStatePagerAdapter fragmentStatePagerAdapter) {
        mViewPager.setAdapter(fragmentStatePagerAdapter);
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_course_package;
    }

    @Override
    protected void initViews() {
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        // Must run before setOffscreenPageLimit below, since it creates mTabEntities. At that
        // point the list holds only what the stream has already delivered, which is nothing unless
        // it emitted synchronously; ViewPager raises a limit below 1 to 1.
        registerListeners();
        // Tab position and page index map one to one, so a selected tab moves the pager straight
        // to its page.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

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
                // The listener is optional; with none set, page changes are simply not reported.
                if (mOnPagerSelectedListener != null) {
                    mOnPagerSelectedListener.onPagerSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(mTabEntities.size());
        tabLayout.setupWithViewPager(mViewPager);
        // Scrollable mode keeps tabs at full width when the server adds many titles.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    protected void registerListeners() {
        // A fresh list on each call, so titles from an earlier registration are not carried over.
        mTabEntities = new ArrayList<>();
        if (mTabEntities != null) {
            mTabEntities.clear();
        }
        // Both callbacks check isAdded, so a result arriving after the fragment is detached
        // touches neither the views nor the child fragment manager.
        mSetMealTabSubscription = userPresenter.getSetMealTab().subscribe(new Subscriber<List<SetMealTabBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error only the four fixed tabs appear, on pages 0 to 3, and the adapter gets
                // null in place of server tabs.
                if (isAdded()) {
                    mTabEntities.add(new TabEntity("高中全科"));
                    mTabEntities.add(new TabEntity("高中单科"));
                    mTabEntities.add(new TabEntity("初中全科"));
                    mTabEntities.add(new TabEntity("初中单科"));
                    setViewPagerAdapter(new CoursePackagePagerAdapter(getChildFragmentManager(), mTabEntities, null));
                    // Moves back to the first page after the adapter swap; the list always holds
                    // four titles here.
                    if (mTabEntities != null && mTabEntities.size() != 0) {
                        mViewPager.setCurrentItem(0);
                    }
                }

            }

            @Override
            public void onNext(List<SetMealTabBean> setMealTabBeans) {
                if (isAdded()) {
                    // Server tab i lands at page i, and the four fixed tabs follow, as
                    // CoursePackagePagerAdapter lays them out. For example, two server tabs give
                    // six pages, with the fixed tabs at 2 to 5.
                    for (int i = 0; i < setMealTabBeans.size(); i++) {
                        SetMealTabBean setMealTabBean = setMealTabBeans.get(i);
                        // Prefixing "" turns a null name into the text "null" instead of failing.
                        mTabEntities.add(new TabEntity("" + setMealTabBean.getName()));
                    }
                    mTabEntities.add(new TabEntity("高中全科"));
                    mTabEntities.add(new TabEntity("高中单科"));
                    mTabEntities.add(new TabEntity("初中全科"));
                    mTabEntities.add(new TabEntity("初中单科"));
                    // Unlike onError, this path leaves the current page as the new adapter sets it
                    // and does not reset it to 0.
                    setViewPagerAdapter(new CoursePackagePagerAdapter(getChildFragmentManager(), mTabEntities, setMealTabBeans));
                }
            }
        });
    }


    /**
     * Selects a page by index; mViewPager must be bound when this is called.
     */
    public void setPageCurrentItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Cancels the tab request before the views go, so no late callback sets an adapter on a pager
     * that is being torn down.
     */
    @Override
    public void onDestroyView() {
        if (mSetMealTabSubscription != null) {
            mSetMealTabSubscription.unsubscribe();
            mSetMealTabSubscription = null;
        }
        super.onDestroyView();
    }

    private OnPagerSelectedListener mOnPagerSelectedListener;



    /**
     * Starts BaseTabPagerActivity from the given context; no state from this fragment is passed
     * on.
     */
    public static void openThisActivity(Context context) {
        // A fragment is no activity: BaseTabPagerActivity shows the same tabs on the same layout.
        context.startActivity(new Intent(context, BaseTabPagerActivity.class));
    }

    /**
     * Fed from onPageSelected with the index of the newly selected page.
     */
    public interface OnPagerSelectedListener {
        void onPagerSelected(int position);
    }
}
