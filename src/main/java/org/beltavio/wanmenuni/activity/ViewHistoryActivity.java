/*
 * Shows the viewing-history screen as a tabbed pager that holds a single online-history fragment,
 * with a toolbar clear action. init creates the fragment, gives it and its one title to the pager
 * adapter, and links the tab strip to the pager. The fragment reference is kept so the menu's
 * clear action can call the fragment's clearAll. Opening and closing use paired slide animations.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.MainViewPagerAdapter;
import org.beltavio.wanmenuni.fragment.OnlineViewHistoryFragment;

/**
 * 观看记录
 */
public class ViewHistoryActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.id_viewpager)
    ViewPager viewpager;
    @Bind(R.id.rl_container)
    RelativeLayout rlContainer;

    /**
     * Set only in init; clearAll dereferences it, so the clear action relies on init having run.
     */
    private OnlineViewHistoryFragment onlineViewHistoryFragment;

    @Override
    protected int initLayout() {
        return R.layout.activity_view_histoires;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_clear, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;
        switch (item.getItemId()) {
            // Consumes the clear action; any other menu item goes to the superclass.
            case R.id.action_clear:
                clearAll();
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    @Override
    protected void init() {
        // One title for the one fragment, and the adapter receives both in matching order. Adding
        // a page means adding a title here and a fragment to the list; the list's capacity of 2 is
        // only a sizing hint.
        String[] titles = {"离线记录"};
        List<Fragment> fragmentList = new ArrayList<>(2);
        onlineViewHistoryFragment = OnlineViewHistoryFragment.newInstance(this);
        fragmentList.add(onlineViewHistoryFragment);
        MainViewPagerAdapter pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setDatas(fragmentList, titles);
        viewpager.setAdapter(pagerAdapter);
        // The tab strip builds its tabs from the pager's adapter, so it is linked only after
        // setAdapter.
        tabLayout.setViewPager(viewpager);
        tabLayout.setIndicatorWidthEqualTitle(true);

        registerListener();
    }

    private void registerListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void clearAll() {
        onlineViewHistoryFragment.clearAll();
    }

    public static void openThisActivity(final Context context) {
        Intent intent = new Intent(context, ViewHistoryActivity.class);
        context.startActivity(intent);

        // The custom transition applies only when an activity starts this screen; other contexts
        // use the default animation.
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
    }

    @Override
    public void onBackPressed() {
        // Plays the reverse of the opening transition used in openThisActivity.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.translate_fade_out);
    }
}
