/*
 * A fragment that uses the same layout as the tabbed activity, for subclasses that supply their
 * own tab entries and adapter. initViews finds the tab bar and pager under rootView and makes
 * tapping a tab move the pager. It passes each settled page to the registered listener and sizes
 * the offscreen page limit from getTabEntityArray. Unlike the activity, it never calls
 * setupWithViewPager, and the adapter has to come from the subclass through setViewPagerAdapter.
 */
package org.beltavio.wanmenuni.activity.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.R;

public abstract class BaseTabPagerFragment extends BaseFragment {
    private TabLayout mCommonTabLayout;

    private ViewPager mViewPager;
    /**
     * Typed with the activity's listener interface, not the one nested in this class.
     */
    private BaseTabPagerActivity.OnPagerSelectedListener mOnPagerSelectedListener;

    protected void setViewPagerAdapter(FragmentStatePagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    public void setOnPagerSelectedListener(BaseTabPagerActivity.OnPagerSelectedListener l) {
        this.mOnPagerSelectedListener = l;
    }
    /**
     * Read once in initViews to size the offscreen page limit, so subclasses must return a
     * non-null list by that point.
     */
    protected abstract ArrayList<CustomTabEntity> getTabEntityArray();
    public TabLayout getCommonTabLayout() {
        return mCommonTabLayout;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_course_package;
    }

    @Override
    protected void initViews() {
        mCommonTabLayout = (TabLayout) rootView.findViewById(R.id.tablayout);
        mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        //添加监听
        mCommonTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // 切换到该选项方法
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the page at the tapped tab's index.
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
                // Page changes are dropped while no listener is registered.
                if (mOnPagerSelectedListener != null) {
                    mOnPagerSelectedListener.onPagerSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(getTabEntityArray().size());

    }



    public void setPageCurrentItem(int currentItem) {
        mViewPager.setCurrentItem(currentItem);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }



    /**
     * Separate from the type that setOnPagerSelectedListener accepts, so implementing this
     * interface alone does not let an object be registered there.
     */
    public interface OnPagerSelectedListener {
        void onPagerSelected(int position);
    }
}
