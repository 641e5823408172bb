/*
 * Main screen holding five tab fragments in a ViewPager with a tab strip. init builds the fragment
 * list, wires the pager and tabs, registers a broadcast receiver, EventBus and the EM connection
 * listener, then routes the launching intent through handleIntent; onNewIntent repeats that
 * routing for later intents. The receiver, the EventBus handlers and onActivityResult all act on
 * the mine fragment or switch tabs. onDestroy undoes the three registrations made in init.
 */
package org.beltavio.wanmenuni.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.adapter.MainViewPagerAdapter;
import org.beltavio.wanmenuni.bean.eventbus.MineRefreshEvent;
import org.beltavio.wanmenuni.bean.main.PactBanner;
import org.beltavio.wanmenuni.fragment.main.CourseFragment;
import org.beltavio.wanmenuni.fragment.main.LiveFragment;
import org.beltavio.wanmenuni.fragment.main.MainFragment;
import org.beltavio.wanmenuni.fragment.main.MineFragment;
import org.beltavio.wanmenuni.fragment.main.SpecialTrainingClassFragment;
import org.beltavio.wanmenuni.service.IM.EMService;
import org.beltavio.wanmenuni.utils.IntentUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: home, course, special training, live and mine tabs. The "index" extra picks the
 * tab, the intent's data is routed through IntentUtil, and the app-wide broadcasts and events that
 * refresh the mine tab end here.
 */
public class MainActivity extends BaseActivity {

    /**
     * Titles in page order: entry i names the fragment added i-th in init, and the TAB_ constants
     * index the same order.
     */
    private static final String[] TITLES = {"首页", "课程", "特训班", "直播", "我的"};
    private static final int TAB_HOME = 0, TAB_COURSE = 1, TAB_SPECIAL = 2, TAB_LIVE = 3, TAB_MINE = 4;

    private ViewPager viewPager;
    private View dot;
    /**
     * Filled once in init, in tab order, and read by position in onPageSelected.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * The same object as the last page in fragments, kept so the receiver, the events and activity
     * results reach it directly.
     */
    private MineFragment mineFragment;
    /**
     * Stored only so other code can read it back through getPactBanners; null until
     * receivePactBanners is called.
     */
    private List<PactBanner> pactBanners;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Of the two registered actions, "action_show_dot" only shows the red mark on the tab
            // and on the mine page and returns; the other action falls through to refresh the mine
            // page and, when the "openLogin" extra is true, opens password login.
            if ("action_show_dot".equals(intent.getAction())) {
                dot.setVisibility(View.VISIBLE);
                mineFragment.showRedFeedback(View.VISIBLE);
                return;
            }
            // action_receiver: a login or a refresh of the account state
            mineFragment.refresh();
            if (intent.getBooleanExtra("openLogin", false)) {
                PassWordLoginActivtiy.openThisActivity(MainActivity.this);
            }
        }
    };

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and finishes the screens above
        // it, so the intent arrives in onNewIntent instead of creating a second main screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Starts the given intent unchanged, so any "index", "loginMsg" or data it carries reaches
     * handleIntent.
     */
    public static void openThisActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * The message travels as the "loginMsg" extra; handleIntent opens password login with it when
     * it is non-empty.
     */
    public static void openWithLoginMsg(Activity activity, String msg) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("loginMsg", msg);
        activity.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        viewPager = (ViewPager) findViewById(R.id.main_pager);
        dot = findViewById(R.id.main_dot);
        TabLayout tabs = (TabLayout) findViewById(R.id.main_tabs);
        mineFragment = MineFragment.newInstance(this);
        fragments.add(MainFragment.newInstance(this));
        fragments.add(CourseFragment.newInstance(this));
        fragments.add(SpecialTrainingClassFragment.newInstance(this));
        fragments.add(LiveFragment.newInstance(this));
        fragments.add(mineFragment);
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager());
        adapter.setDatas(fragments, TITLES);
        // A limit equal to the page count (5) keeps every page attached, so moving between tabs
        // never tears a tab's view down.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        // Each newly selected page is told through onChangeSelect; the cast requires every page to
        // extend BaseFragment.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((org.beltavio.wanmenuni.BaseFragment) fragments.get(position)).onChangeSelect();
            }
        });
        // Registering only after dot and mineFragment are set matters, because the receiver and
        // the event handlers use both without checking.
        IntentFilter filter = new IntentFilter("action_receiver");
        filter.addAction("action_show_dot");
        registerReceiver(receiver, filter);
        EventBus.getDefault().register(this);
        EMService.getInstance().addOnGlobalConnectionListener(this);
        // Handled last, once the pager has its adapter, so setCurrentItem there can move to the
        // requested tab.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // created the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // "my" selects tab 4, "course" tab 1 and "live" tab 3; any other value, or no extra,
        // leaves the current tab as it is.
        String index = intent.getStringExtra("index");
        if ("my".equals(index)) {
            viewPager.setCurrentItem(TAB_MINE);
        } else if ("course".equals(index)) {
            viewPager.setCurrentItem(TAB_COURSE);
        } else if ("live".equals(index)) {
            viewPager.setCurrentItem(TAB_LIVE);
        }
        String loginMsg = intent.getStringExtra("loginMsg");
        if (!TextUtils.isEmpty(loginMsg)) {
            PassWordLoginActivtiy.openThisActivity(this, loginMsg);
        }
        // Deep-link data is routed after the tab choice and the login prompt.
        IntentUtil.diggingIntentData(intent, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean) {
        // Only the event with id goto_specialcourse_view acts here, switching to tab 2; events
        // with any other id are ignored.
        if (bean.getId() == R.id.goto_specialcourse_view) {
            viewPager.setCurrentItem(TAB_SPECIAL);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineRefresh(MineRefreshEvent event) {
        mineFragment.refresh();
    }

    public void receivePactBanners(List<PactBanner> list) {
        pactBanners = list;
    }

    public List<PactBanner> getPactBanners() {
        return pactBanners;
    }

    /** MineFragment opens the profile from this activity, so its result arrives here: hand it on. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for requests made on behalf of MineFragment land in this activity and are passed
        // straight on to it.
        super.onActivityResult(requestCode, resultCode, data);
        mineFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void hideDot() {
        dot.setVisibility(View.GONE);
    }

    public void emLogin(String userId) {
        EMService.getInstance().login(this, userId);
    }

    @Override
    protected void onDestroy() {
        // Each registration from init is undone before super.onDestroy, so no broadcast, event or
        // connection callback reaches a destroyed activity.
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
        EMService.getInstance().removeOnGlobalConnectionListener(this);
        super.onDestroy();
    }
}
