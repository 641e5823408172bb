/*
 * Local-video screen with two tabs, downloaded and downloading, each a fragment in a ViewPager
 * linked to a SlidingTabLayout. init tints the toolbar title and builds the pages. The starting
 * tab comes from the "pageNum" extra set by openThisActivity: 0 is downloaded and 1 is
 * downloading. Leaving by back or by the home arrow plays a slide-out transition.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.MainViewPagerAdapter;
import org.beltavio.wanmenuni.fragment.DownloadedFragment;
import org.beltavio.wanmenuni.fragment.DownloadingFragment;

public class LocalVideoActivity extends BaseActivity {
    @Bind(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.id_viewpager)
    android.support.v4.view.ViewPager viewpager;

    private DownloadedFragment downloadedFragment;
    private DownloadingFragment downloadingFragment;

    @Override
    protected int initLayout() {
        return R.layout.activity_local_video_list;
    }

    @Override
    protected void init() {
        toolbar.setTitleTextColor(getResources().getColor(R.color.gray_85929E));
        setupFragmentsAndTitles();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed so that it plays the same exit transition.
        // Returning false lets normal menu processing continue.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    private void setupFragmentsAndTitles() {
        // Titles are paired with fragments by index, so this order must match the add order below.
        String[] tabTitles = {"已下载", "下载中"};
        List<Fragment> fragments = new ArrayList<>();
        downloadedFragment = DownloadedFragment.newInstance(LocalVideoActivity.this);
        downloadingFragment = DownloadingFragment.newInstance(LocalVideoActivity.this);
        fragments.add(downloadedFragment);
        fragments.add(downloadingFragment);
        setupViews(fragments, tabTitles);
    }

    private void setupViews(List<Fragment> fragments, String[] tabTitles) {
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager());
        adapter.setDatas(fragments, tabTitles);
        viewpager.setAdapter(adapter);
        // The limit equals the page count, 2, so both fragments stay loaded when switching tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewpager);
        /*
        设置tabLayout的长度等于Title的长度
         */
        tabLayout.setIndicatorWidthEqualTitle(true);
        /*
        设置当前条目
         */
        int pageNum = getIntent().getIntExtra("pageNum", 0);
        viewpager.setCurrentItem(pageNum);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.translate_fade_out);
    }

    public static void openThisActivity(Context context, int pageNum) {
        Intent intent = new Intent(context, LocalVideoActivity.class);
        intent.putExtra("pageNum", pageNum);
        context.startActivity(intent);
        // The slide-in transition is applied only when the caller is an Activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }
}
