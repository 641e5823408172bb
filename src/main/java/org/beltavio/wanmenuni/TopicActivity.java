/*
 * Shows one topic's parts as swipeable pages in a ViewPager, with a matching row of tabs inside a
 * horizontal scroll view. Tab changes move the pager, and page swipes select the tab and scroll
 * the strip. Each page is a PartFragment. The adapter caches live fragments by position so the
 * activity can pause neighbours, start a part's video or move on to the next topic. Signed-out
 * users get a sign-up dialog: a sign-up result of RESULT_OK rebuilds the pages, and any other
 * result closes the activity.
 */
package org.beltavio.wanmenuni;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.beltavio.wanmenuni.fragments.PartFragment;
import org.beltavio.wanmenuni.interfaces.GoToQuizListener;
import org.beltavio.wanmenuni.interfaces.UiThreadRunner;
import org.beltavio.wanmenuni.models.Course;
import org.beltavio.wanmenuni.models.Part;
import org.beltavio.wanmenuni.models.Quiz;
import org.beltavio.wanmenuni.models.Topic;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class TopicActivity extends BaseDrawerActivity implements TabHost.OnTabChangeListener, GoToQuizListener, UiThreadRunner {
    private Topic currentTopic;
    private Course currentCourse;
    /**
     * Position of this topic in the caller's list, from the "index" extra (default 0); only used
     * to report index + 1 as the next topic.
     */
    private int index;
    /**
     * Fixed at creation from the number of parts; getCount returns it.
     */
    private int numberOfPages;


    /**
     * A result with this request code is treated as the sign-up outcome in onActivityResult.
     */
    public static final int SIGN_UP_REQUEST = 23;

    private PartPagerAdapter mPagerAdapter;
    private ViewPager mPager;
    private TabHost mTabHost;

    /**
     * From the "autostart" extra; handed to every PartFragment.
     */
    private boolean autoStart = false;

    /**
     * Inflated with no parent and used as a tab indicator, with the label placed in tabsText.
     */
    private static View createTabView(final Context context, final String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        return view;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        Intent intent = getIntent();
        currentTopic = intent.getParcelableExtra("topic");
        currentCourse = intent.getParcelableExtra("course");
        index = intent.getIntExtra("index", 0);
        autoStart = intent.getBooleanExtra("autostart", false);
        // The "topic" extra must be present. Any "<br>" in the name becomes a space in the title
        // bar.
        setTitle(currentTopic.name.replace("<br>", " "));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        numberOfPages = currentTopic.topicParts.size();
        mPagerAdapter = new PartPagerAdapter(getFragmentManager());
        mPager = (ViewPager) findViewById(R.id.part_pager);
        mPager.setAdapter(mPagerAdapter);
        // Tabs are added in part order, so a tab index equals a page position; the two-way syncing
        // relies on this.
        initialiseTabHost(currentTopic.topicParts);
        final HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.tab_scroll);
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pauses the pages on either side so a part moved off screen stops. Positions
                // without a live fragment, such as -1 when position is 0, map to null and are
                // skipped.
                if (mPagerAdapter.getCachedFragmentHashMap().get(position + 1) != null) {
                    mPagerAdapter.getCachedFragmentHashMap().get(position + 1).onPause();
                }
                if (mPagerAdapter.getCachedFragmentHashMap().get(position - 1) != null) {
                    mPagerAdapter.getCachedFragmentHashMap().get(position - 1).onPause();
                }

                // This selects a different tab, so onTabChanged fires and sets the pager to the
                // same position.
                mTabHost.setCurrentTab(position);

                // Scrolls the strip so the selected tab's left edge is at the strip's left edge.
                int width = mTabHost.getCurrentTabView().getLeft();
                scrollView.smoothScrollTo(width,0);
            }
        });
        // The dialog is shown, but the pages are still built for a signed-out user.
        if (DataManager.getInstance().getCurrentUser(this) == null) {
            ViewHelper.getInstance().showSignupDialog(this, ViewHelper.TOPIC_ACTIVITY);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onTabChanged(String s) {
        // The tab index is used directly as the page position.
        int pos = mTabHost.getCurrentTab();
        mPager.setCurrentItem(pos);

    }

    /**
     * TabHost requires content for every tab, but the real content lives in the pager, so each tab
     * gets an empty view with zero minimum size.
     */
    public static class MyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        public MyTabFactory(Context context) {
            mContext = context;
        }

        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    private void initialiseTabHost(ArrayList<Part> parts) {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();
        // With no parts, a toast is shown and no tabs or pages exist.
        if (parts.size() == 0) {
            Toast.makeText(this, R.string.no_content_toast, Toast.LENGTH_SHORT).show();
        }
        for (Part p : parts) {
            View tabview = createTabView(mTabHost.getContext(), p.name);
            TabHost.TabSpec setContent = mTabHost.newTabSpec(p.name).setIndicator(tabview).setContent(new MyTabFactory(this));
            mTabHost.addTab(setContent);
        }
        // The listener is attached only after all tabs exist, so selection events raised while
        // adding tabs do not move the pager.
        mTabHost.setOnTabChangedListener(this);
        mTabHost.getTabWidget().setDividerDrawable(null);
    }

    @Override
    public void goToQuiz(View view) {
        // A signed-out user gets no response. A quizId of -1 marks a part without a quiz and only
        // shows a toast.
        if (DataManager.getInstance().getCurrentUser(this) != null) {
            if (currentTopic.topicParts.get(mTabHost.getCurrentTab()).quizId == -1) {
                Toast.makeText(this, "这一小节没有练习。", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            return;
        }

        // The quiz request reports here: what 0 opens QuizActivity with the Quiz from obj; other
        // codes go to ViewHelper with the message.
        Handler quizHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                stopLoadingAnimation();
                if (msg.what == 0) {
                    stopLoadingAnimation();
                    Quiz response = (Quiz) msg.obj;
                    Intent intent = new Intent(TopicActivity.this, QuizActivity.class);
                    intent.putExtra("QUIZ", (Parcelable) response);
                    startActivity(intent);
                } else {
                    ViewHelper.getInstance().handleRequestFailure(TopicActivity.this, msg.what, (String) msg.obj);
                }
            }
        };
        // The animation starts before the request, and the handler stops it on both success and
        // failure.
        startLoadingAnimation();
        DataManager.getInstance().getQuizWithCompletion(currentTopic.topicParts.get(mTabHost.getCurrentTab()).quizId, quizHandler);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the slide transition on every exit, including sign-up cancel and moving to the
        // next topic.
        overridePendingTransition(R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGN_UP_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                afterLogin();
            } else {
                ViewHelper.getInstance().toastMessage(this, R.string.signup_canceled_title);
                finish();
            }
        } else {
            // Other request codes go to the Umeng SSO handler registered for that code, if there
            // is one.
            UMSsoHandler ssoHandler = DataManager.getInstance().mController.getConfig().getSsoHandler(requestCode) ;
            if(ssoHandler != null){
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Replaces the adapter so all pages are built fresh after login, then restores the previous
     * position so the user stays on the same part.
     */
    public void afterLogin() {
        // show all parts
        int currentItem = mPager.getCurrentItem();
        mPagerAdapter = new PartPagerAdapter(getFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(currentItem);
    }

    /**
     * A valid index selects that page with smooth scrolling and starts its video if the fragment
     * is cached. An index equal to the count ends the topic: with 3 parts, setPartIndex(3) returns
     * NEXT_TOPIC_CODE with NEXT = index + 1 and finishes. Other values do nothing.
     */
    public void setPartIndex(int index) {
        if (index >= 0 && index < mPagerAdapter.getCount()) {
            mPager.setCurrentItem(index, true);
            if (mPagerAdapter.getCachedFragmentHashMap().get(index) != null) {
                mPagerAdapter.getCachedFragmentHashMap().get(index).startVideo();
            }
        }
        if (index == mPagerAdapter.getCount()) {
            Intent intent = new Intent();
            intent.putExtra("NEXT", this.index + 1);
            setResult(CourseActivity.NEXT_TOPIC_CODE, intent);
            finish();
        }
    }

    private class PartPagerAdapter extends FragmentPagerAdapter {
        /**
         * Keyed by page position. Filled on getItem and instantiateItem, and emptied on
         * destroyItem, so it holds only pages the pager currently keeps.
         */
        HashMap<Integer, PartFragment> cachedFragmentHashMap;

        public PartPagerAdapter(FragmentManager fm) {
            super(fm);
            cachedFragmentHashMap = new HashMap<Integer, PartFragment>();
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment receives its part, the whole topic, the course, its position and the
            // autostart flag.
            Bundle bundle = new Bundle();
            bundle.putParcelable("part", currentTopic.topicParts.get(position));
            bundle.putParcelable("topic", currentTopic);
            bundle.putParcelable("course", currentCourse);
            bundle.putInt("index", position);
            bundle.putBoolean("autostart", autoStart);
            PartFragment part =  new PartFragment();
            part.setArguments(bundle);
            cachedFragmentHashMap.put(position, part);
            return part;
        }
        @Override
        public int getCount() {
            return numberOfPages;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // A blank part name falls back to the unknown_name string.
            return currentTopic.topicParts.get(position).name.equalsIgnoreCase("") ? getResources().getString(R.string.unknown_name) : currentTopic.topicParts.get(position).name;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base adapter can return a fragment that the FragmentManager already holds,
            // without calling getItem. Storing it here keeps the map pointing at the instance
            // actually shown.
            Object item = super.instantiateItem(container, position);
            cachedFragmentHashMap.put(position, (PartFragment) item);
            return item;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Dropping the entry makes lookups for pages outside the pager's kept range return
            // null, which onPageSelected and setPartIndex check for.
            cachedFragmentHashMap.remove(position);
        }

        public HashMap<Integer, PartFragment> getCachedFragmentHashMap() {
            return cachedFragmentHashMap;
        }
    }
}
