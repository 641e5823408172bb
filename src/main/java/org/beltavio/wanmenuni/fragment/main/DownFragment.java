/*
 * Builds a two-tab pager holding a downloaded page and a downloading page, with a sliding tab
 * strip linked to it. onChangeSelect refreshes both pages each time this fragment is selected.
 */
package org.beltavio.wanmenuni.fragment.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.MainViewPagerAdapter;
import org.beltavio.wanmenuni.fragment.DownloadedFragment;
import org.beltavio.wanmenuni.fragment.DownloadingFragment;

public class DownFragment extends BaseFragment {

    @Bind(R.id.stDownTitle)
    SlidingTabLayout mSlidingTabLayout;
    @Bind(R.id.vpDownContent)
    ViewPager mViewPager;

    private DownloadedFragment downloadedFragment;
    private DownloadingFragment downloadingFragment;

    @Override
    protected int initLayout() {
        return R.layout.fragment_down;
    }

    @Override
    protected void initViews() {
        // Titles pair with fragments by index: the first tab is the downloaded page and the second
        // is the downloading page.
        String[] TabTitles = { "已下载", "下载中" };
        List<Fragment> fragments = new ArrayList<>();

        downloadedFragment = DownloadedFragment.newInstance(getContext());
        downloadingFragment = DownloadingFragment.newInstance(getContext());

        fragments.add(downloadedFragment);
        fragments.add(downloadingFragment);
        // The pages are nested fragments, so the child fragment manager owns them.
        MainViewPagerAdapter pagerAdapter = new MainViewPagerAdapter(getChildFragmentManager());
        pagerAdapter.setDatas(fragments,TabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so the refresh calls in onChangeSelect reach
        // existing pages.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    public static DownFragment newInstance(Context context) {
        return (DownFragment) DownFragment.instantiate(context, DownFragment.class
                .getName());
    }

    @Override
    public void onChangeSelect() {
        super.onChangeSelect();
        // Both pages are null until initViews has run, so selection before that refreshes nothing.
        if (downloadingFragment != null)
            downloadingFragment.refresh();
        if (downloadedFragment != null)
            downloadedFragment.refresh();
    }
}
