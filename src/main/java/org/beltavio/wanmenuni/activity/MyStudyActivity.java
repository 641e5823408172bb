/*
 * Study screen holding a single "课程" tab, whose MyCourseFragment receives the showPaidTab flag
 * passed to openThisActivity. init reads the flag from the intent first, then builds the pager and
 * links the tab strip to it.
 */
package org.beltavio.wanmenuni.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.MainViewPagerAdapter;
import org.beltavio.wanmenuni.fragment.MyCourseFragment;

public class MyStudyActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Fragments are paired with these titles by index, so adding a page needs a title here too;
     * the fragment list is sized from this array.
     */
    private String[] tabTitles = new String[]{"课程"};
    private MyCourseFragment courseFragment;
    private boolean showPaidTab;

    @Override
    protected int initLayout() {
        return R.layout.activity_study;
    }

    @Override
    protected void init() {
        getIntentData();
        initViews();
    }

    private void getIntentData() {
        // False when the extra is absent.
        showPaidTab = getIntent().getBooleanExtra("showPaidTab", false);
    }

    private void initViews() {
        List<Fragment> fragments = new ArrayList<>(tabTitles.length);
        // Must run after getIntentData, or the fragment receives the default false.
        courseFragment = MyCourseFragment.newInstance(MyStudyActivity.this, showPaidTab);
        fragments.add(courseFragment);
        /*
        viewpager
         */
        MainViewPagerAdapter myFragmentPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        myFragmentPagerAdapter.setDatas(fragments, tabTitles);
        viewpager.setAdapter(myFragmentPagerAdapter);
        viewpager.setOffscreenPageLimit(fragments.size());
        /*
        tablayout
         */
        tabLayout.setViewPager(viewpager);
    }

    public static void openThisActivity(Context context, boolean showPaidTab) {
        Intent intent = new Intent(context, MyStudyActivity.class);
        intent.putExtra("showPaidTab", showPaidTab);
        context.startActivity(intent);
    }
}
