/*
 * Builds the pager in code over DataManager's shared genre list, giving each MajorListFragment
 * page its genre id and the LOGGED_IN flag from this fragment's own arguments. The arguments must
 * be set, because LOGGED_IN and INITIAL_POSITION are both read from them.
 */
package org.beltavio.wanmenuni.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.interfaces.CurrentGenreWatcher;
import org.beltavio.wanmenuni.models.Genre;
import org.beltavio.wanmenuni.utilities.DataManager;

import java.util.ArrayList;

/**
 * All genres, one page each (a MajorListFragment), starting at "INITIAL_POSITION"; the page shown
 * is reported to the host's CurrentGenreWatcher and names the screen.
 */
public class GenresFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pager reads this shared list on every getCount and getItem call.
        final ArrayList<Genre> genres = DataManager.getInstance().localData;
        final boolean loggedIn = getArguments().getBoolean("LOGGED_IN");
        ViewPager pager = new ViewPager(getActivity());
        // A pager made in code needs an id so that the state adapter can save and restore its
        // child fragments.
        pager.setId(R.id.pager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putInt(MajorListFragment.GENRE_ID, genres.get(position).id);
                args.putBoolean(MajorListFragment.LOGGED_IN, loggedIn);
                MajorListFragment fragment = new MajorListFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return genres.size();
            }
        });
        // The host activity must implement CurrentGenreWatcher, or the cast throws.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((CurrentGenreWatcher) getActivity()).setCurrentGenreIndex(position);
                getActivity().setTitle(genres.get(position).name);
            }
        });
        // For a positive start index, the pager moves there and the listener does the reporting.
        // Otherwise the first genre is reported and titled here, and an empty list reports
        // nothing.
        int initial = getArguments().getInt("INITIAL_POSITION", 0);
        if (initial > 0) {
            pager.setCurrentItem(initial);
        } else if (genres.size() > 0) {
            ((CurrentGenreWatcher) getActivity()).setCurrentGenreIndex(0);
            getActivity().setTitle(genres.get(0).name);
        }
        return pager;
    }
}
