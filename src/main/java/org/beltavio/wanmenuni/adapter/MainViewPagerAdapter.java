/*
 * Pager adapter that serves a fragment list by position and names the pages from an optional title
 * array. setDatas replaces both and notifies the pager. Positions map one to one onto the list.
 */
package org.beltavio.wanmenuni.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager of fragments, one page each, in list order. The titles, when given, name the pages for
 * the tab strip.
 */
public class MainViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setDatas(List<Fragment> fragments) {
        // The one-argument form passes no titles, so every page title comes back null.
        setDatas(fragments, null);
    }

    public void setDatas(List<Fragment> fragments, String[] titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages beyond the end of a shorter title array get null: with 3 titles and 5 pages, pages
        // 3 and 4 have no title.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
