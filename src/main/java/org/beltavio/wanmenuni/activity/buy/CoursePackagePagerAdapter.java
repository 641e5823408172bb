/*
 * Builds the fragment for each tab of a paged course-package screen. Tab titles come from the tab
 * entity list, and per-tab data comes from a parallel meal-tab list. Each tab before the last four
 * shows a CoursePackageOtherFragment for the meal-tab bean at the same index. The last four tabs
 * alternate between a full-package fragment and a single-major fragment, first for "mid" and then
 * for "junior".
 */
package org.beltavio.wanmenuni.activity.buy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.bean.SetMealTabBean;
import org.beltavio.wanmenuni.fragment.CoursePackageOtherFragment;
import org.beltavio.wanmenuni.utils.ListHelper;

public class CoursePackagePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Read only for the leading positions; when it is non-null, it needs an entry at every index
     * below the tab count minus four.
     */
    private List<SetMealTabBean> mealTabBeans;

    private ArrayList<CustomTabEntity> mCustomTabEntityArrayList;

    public CoursePackagePagerAdapter(FragmentManager fm, ArrayList<CustomTabEntity> customTabEntityArrayList, List<SetMealTabBean> tabBeans) {
        super(fm);
        this.mCustomTabEntityArrayList = customTabEntityArrayList;
        this.mealTabBeans = tabBeans;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCustomTabEntityArrayList.get(position).getTabTitle();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (mCustomTabEntityArrayList != null && mCustomTabEntityArrayList.size() > 0) {
            // With six tabs, positions 0 and 1 get other fragments, 2 is All "mid", 3 is Single
            // "mid", 4 is All "junior" and 5 is Single "junior". With three tabs, only the
            // trailing slots from size-3 onward match: Single "mid", All "junior", Single
            // "junior".
            if (position < (mCustomTabEntityArrayList.size() - 4)) {
                int index = position;
                fragment = CoursePackageOtherFragment.newInstance(OneManApplication.getApplication(), index, mealTabBeans != null ? mealTabBeans.get(index) : null);
            } else {
                if (position == mCustomTabEntityArrayList.size() - 4 || position == mCustomTabEntityArrayList.size() - 2) {
                    fragment = CoursePackageAllFragment.newInstance(OneManApplication.getApplication(), position == mCustomTabEntityArrayList.size() - 4 ? "mid" : "junior");
                } else if (position == mCustomTabEntityArrayList.size() - 3 || position == mCustomTabEntityArrayList.size() - 1) {
                    fragment = CoursePackageSingleFragment.newInstance(OneManApplication.getApplication(), position == mCustomTabEntityArrayList.size() - 3 ? "mid" : "junior");
                }
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return ListHelper.getListSize(mCustomTabEntityArrayList);
    }
}
