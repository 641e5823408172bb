/*
 * Builds the navigation drawer's single list from three child adapters laid end to end: one
 * profile header, then the genre rows, then the fixed menu rows. getItemViewType maps a position
 * to the child that owns it, and getItem and getView subtract the preceding children's counts to
 * get that child's own index. Logged-in state is fixed at construction. It decides whether the
 * header shows a real or a visitor profile and whether the my-courses entry heads the menu.
 */
package org.beltavio.wanmenuni.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.models.Genre;
import org.beltavio.wanmenuni.models.User;
import org.beltavio.wanmenuni.utilities.DataManager;

public class DrawerAdapter extends BaseAdapter {

    public static final int NUM_OF_SECTIONS_IN_DRAWER = 4;
    public static final int NUM_OF_SECTIONS_IN_DRAWER_VISITOR = 4;
    public static final int TYPE_DRAWER_HEADER = 0;
    public static final int TYPE_SECTION_NORMAL_ITEM = 2;
    public static final int TYPE_SECTION_GENRE_ITEM = 3;

    /**
     * Holds two section titles; getCount, getItem and getView never read it.
     */
    public final ArrayAdapter<String> headerAdapter;
    public final GenreAdapter genreAdapter;
    public final NormalItemAdapter normalItemAdapter;
    /**
     * Set once in the constructor from whether a user was passed in.
     */
    public final boolean loggedIn;
    public ProfileAdapter profileAdapter;

    public DrawerAdapter(Context context, ArrayList<Genre> genres, User currentUser) {
        ArrayList<String> headerList = new ArrayList<>();
        headerList.add(context.getResources().getString(R.string.my_study));
        headerList.add(context.getResources().getString(R.string.all_genres));
        headerAdapter = new ArrayAdapter<>(context, R.layout.section_header, headerList);

        genreAdapter = new GenreAdapter(context, genres);

        // A null user means a visitor. A placeholder User with id -1 is stored, which
        // ProfileAdapter renders with the visitor layout.
        if (currentUser == null) {
            profileAdapter = new ProfileAdapter(context, new User(-1, "", "", ""));
            loggedIn = false;
        } else {
            loggedIn = true;
            // The profile shown is DataManager's current user; the currentUser argument is only
            // tested for null.
            profileAdapter = new ProfileAdapter(context, DataManager.getInstance().getCurrentUser(context));
        }

        ArrayList<String> normalItems = new ArrayList<>();
        // Only logged-in users get the my-courses entry, so the menu has four rows when logged in
        // and three otherwise. NormalItemAdapter receives the same flag so its icons line up.
        if (loggedIn) { normalItems.add(context.getResources().getString(R.string.my_courses)); }
        normalItems.add(context.getResources().getString(R.string.my_videos));
        normalItems.add(context.getResources().getString(R.string.share_on_wechat));
        normalItems.add("万门主页");
        normalItemAdapter = new NormalItemAdapter(context, normalItems, loggedIn);
    }

    @Override
    public int getViewTypeCount() {
        return loggedIn ? 4 : 4;
    }

    /**
     * Position 0 is the header, 1 through the genre count are genres, and everything after is a
     * menu row. With 5 genres, position 3 is a genre and position 6 is the first menu row.
     */
    @Override
    public int getItemViewType(int position) {
        if (loggedIn) {
            if (position == 0) {
                return TYPE_DRAWER_HEADER;
            } else if (position <= 0 || position >= genreAdapter.getCount() + 1) {
                return TYPE_SECTION_NORMAL_ITEM;
            } else {
                return TYPE_SECTION_GENRE_ITEM;
            }
        } else {
            if (position == 0) {
                return TYPE_DRAWER_HEADER;
            } else if (position <= 0 || position >= genreAdapter.getCount() + 1) {
                return TYPE_SECTION_NORMAL_ITEM;
            } else {
                return TYPE_SECTION_GENRE_ITEM;
            }
        }
    }

    @Override
    public Object getItem(int position) {

        Object object = null;
        switch (getItemViewType(position)) {
            case TYPE_DRAWER_HEADER:
                object = profileAdapter.getItem(0);
                break;
            case TYPE_SECTION_GENRE_ITEM:
                // Shifts past the header, so position 1 is genre index 0.
                object = genreAdapter.getItem(position - 1);
                break;
            case TYPE_SECTION_NORMAL_ITEM:
                // Shifts past the header and all genres; with 5 genres, position 6 maps to menu
                // index 0.
                object = normalItemAdapter.getItem(position - 1 - genreAdapter.getCount());
                break;
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getCount() {
        // One header row plus both child counts; 5 genres while logged in gives 1 + 5 + 4 = 10
        // rows.
        return 1 + genreAdapter.getCount() + normalItemAdapter.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView = null;
        switch (getItemViewType(position)) {
            case TYPE_DRAWER_HEADER:
                // The profile adapter holds exactly one user, so the header always asks it for
                // index 0.
                returnView = profileAdapter.getView(0, convertView, parent);
                break;
            case TYPE_SECTION_GENRE_ITEM:
                returnView = genreAdapter.getView(position - 1, convertView, parent);
                break;
            case TYPE_SECTION_NORMAL_ITEM:
                returnView = normalItemAdapter.getView(position - 1 - genreAdapter.getCount(), convertView, parent);
                break;
        }
        return returnView;
    }
}
