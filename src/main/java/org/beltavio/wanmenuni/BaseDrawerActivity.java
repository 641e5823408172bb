package org.beltavio.wanmenuni;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.widget.ListView;

import org.beltavio.wanmenuni.adapters.DrawerAdapter;
import org.beltavio.wanmenuni.interfaces.LoadingAnimator;
import org.beltavio.wanmenuni.models.Genre;
import org.beltavio.wanmenuni.utilities.DataManager;

import java.util.ArrayList;

/**
 * The older screens with a drawer (drawer_layout, left_drawer): the drawer lists the user, the
 * genres and the normal items; progress_circle shows while a request runs.
 */
public class BaseDrawerActivity extends ActionBarActivity implements LoadingAnimator {
    protected DrawerLayout mDrawerLayout;
    protected ListView mDrawerList;
    protected ActionBarDrawerToggle mDrawerToggle;
    protected DrawerAdapter drawerAdapter;
    protected ArrayList<Genre> genres = new ArrayList<Genre>();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loadDrawer();
    }

    /** Builds the drawer for the current user and fetches the genres into it. */
    public void loadDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        genres.clear();
        drawerAdapter = new DrawerAdapter(this, genres, DataManager.getInstance().getCurrentUser(this));
        mDrawerList.setAdapter(drawerAdapter);
        fetchGenres();
    }

    /** Subclasses that list the genres in the drawer fetch them here. */
    protected void fetchGenres() {
    }

    public void shareAppToWechat() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " " + DataManager.ENDPOINT);
        startActivity(Intent.createChooser(intent, getString(R.string.share_on_wechat)));
    }

    @Override
    public void startLoadingAnimation() {
        findViewById(R.id.progress_circle).setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoadingAnimation() {
        findViewById(R.id.progress_circle).setVisibility(View.GONE);
    }
}
