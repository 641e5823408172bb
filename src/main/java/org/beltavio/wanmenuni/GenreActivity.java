/*
 * Main screen with a navigation drawer that swaps one of four fragments (home page, all courses
 * opened at a genre, my courses, local videos) into a single container. onCreate shows the home
 * page first. onPostCreate reads the ENTRANCE and INITIALGENREID extras, wires up the drawer,
 * checks for unread messages and shows a first-run swipe tip. When the fetchGenres completion
 * succeeds, it fills the inherited genres list and uses entrance and initialGenreId to pick the
 * starting fragment. Drawer clicks map row positions to fragments in a layout that depends on
 * entrance, and onDestroy saves data through DataSet.
 */
package org.beltavio.wanmenuni;

import org.beltavio.wanmenuni.activity.SplashActivity;
import org.beltavio.wanmenuni.activity.ProfileActivity;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

import org.beltavio.wanmenuni.fragments.CourseListFragment;
import org.beltavio.wanmenuni.fragments.GenresFragment;
import org.beltavio.wanmenuni.fragments.HomePageFragment;
import org.beltavio.wanmenuni.fragments.LocalVideoCourseListFragment;
import org.beltavio.wanmenuni.interfaces.CurrentGenreWatcher;
import org.beltavio.wanmenuni.models.Genre;
import org.beltavio.wanmenuni.models.PullMessageResponse;
import org.beltavio.wanmenuni.models.BeltavioModel;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.DataSet;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class GenreActivity extends BaseDrawerActivity implements CurrentGenreWatcher {

    private ActionBar.OnNavigationListener mOnNavigationListener;
    private CharSequence mTitle;
    private GenresFragment genresFragment;
    /**
     * A genre id, or a negative code for a fixed screen: -1 my courses, -2 my videos, -4 home
     * page, and -3 when the extra is absent.
     */
    private int initialGenreId;
    private boolean isInMyStudy;

    /**
     * Replaced in onPostCreate by the ENTRANCE extra, which defaults to 0. The value 3 triggers
     * invalid-token handling. Values 1 and 2 and the rest choose different start screens. A value
     * above 0 also adds the my-courses drawer row, and any nonzero value sets LOGGED_IN for the
     * genres fragment.
     */
    private int entrance = 1;
    public static final String ENTRANCE = "ENTRANCE";
    public static final String INITIALGENREID = "INITIAL";
    /**
     * Stays at -1 until setContent or the CurrentGenreWatcher callback sets it.
     */
    private int currentGenreIndex = -1;
    /**
     * Written by drawer clicks. It is separate from the private title kept inside the drawer
     * toggle.
     */
    private CharSequence title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genre);
        Log.d("devtag", "GenreActivity启动了");

        // The home page goes in at once, so the container is filled while genres load.
        setContentHomePage();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // 得到启动方式，根据启动方式判断刚才是否成功登录
        entrance = getIntent().getIntExtra(ENTRANCE, 0);

        // With entrance 3 only the invalid-token handling runs. The drawer toggle, click listener,
        // message check and tips are not set up.
        if (entrance == 3) {
            ViewHelper.getInstance().handleInvalidAccessToken(this);
        } else {

            // 不管从哪启动，得到跳转状态
            initialGenreId = getIntent().getIntExtra(INITIALGENREID, -3);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            isInMyStudy = false;

            mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

            // Unread messages are checked only when a user is signed in.
            if (DataManager.getInstance().getCurrentUser(this) != null) {
                Handler handler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 0) {
                            PullMessageResponse response = (PullMessageResponse) msg.obj;
                            // A dialog appears only for code 0 with a count above zero, and other
                            // codes are ignored. Its single button is set as the negative button
                            // and opens FeedbackActivity.
                            if (response.unread_count > 0) {

                                new AlertDialog.Builder(GenreActivity.this)
                                        .setIcon(R.drawable.ic_warning)
                                        .setTitle("新消息")
                                        .setMessage(
                                                "你收到" + response.unread_count + "条来自万门的消息！")
                                        .setNegativeButton(
                                                "查看",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        Intent intent = new Intent(
                                                                GenreActivity.this,
                                                                FeedbackActivity.class);
                                                        startActivity(intent);
                                                    }
                                                }).show();
                            }
                        }
                    }

                };
                DataManager.getInstance().pullMessagesWithCompletion(handler);
            }

            // 查看是否是新用户
            boolean isNewUser = getIntent().getBooleanExtra("NEW_USER", false);
            // The swipe tip shows for a new user or on first run. firstTimeRun is then cleared so
            // later starts in this DataManager state hide the tip.
            if (isNewUser || DataManager.getInstance().firstTimeRun) {
                ImageView swippingHand = (ImageView) findViewById(R.id.swipping_hand);
                Animation swippingAnim = AnimationUtils.loadAnimation(this,
                        R.anim.slide_gesture_tip);
                swippingHand.startAnimation(swippingAnim);

                DataManager.getInstance().firstTimeRun = false;
            } else {
                ceaseTips();
            }

            // The toggle saves the current title when the drawer opens and shows the app name
            // instead. On close it puts the saved title back only if the bar still shows the app
            // name. So a title set by a drawer selection while the drawer was open (through
            // setTitle) is kept, not overwritten.
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                    R.string.drawer_open, R.string.drawer_close) {

                private CharSequence title;

                @Override
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                    // title is null if the drawer closes before it has ever opened, and then
                    // nothing is restored.
                    if (title != null
                            && getSupportActionBar()
                            .getTitle()
                            .equals(getResources()
                                    .getString(R.string.app_name)))
                        getSupportActionBar().setTitle(title);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    ceaseTips();

                    title = getSupportActionBar().getTitle();
                    getSupportActionBar().setTitle(
                            getResources().getString(R.string.app_name));
                }
            };

            mDrawerLayout.setDrawerListener(mDrawerToggle);

            // Umeng update check with default settings, started once the drawer setup is done.
            UmengUpdateAgent.setDefault();
            UmengUpdateAgent.update(this);

            // Called after the listener is attached, so the drawer indicator matches the drawer's
            // current open or closed state.
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle needs configuration changes passed to it to keep its indicator correct.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Finds the chosen genre's position by id in a fresh copy of DataManager.localData. It passes
     * that position to a new GenresFragment as INITIAL_POSITION, along with whether entrance is
     * nonzero.
     */
    public void setContent(Genre currentGenre) {
        Log.d("devtag", "Setting current index!");
        ArrayList<BeltavioModel> genres = new ArrayList<BeltavioModel>(
                DataManager.getInstance().localData);
        currentGenreIndex = BeltavioModel.findModelIndex(genres, currentGenre.id);

        setTitle("所有课程");

        isInMyStudy = false;

        genresFragment = new GenresFragment();
        Log.d("devtag", "加载genresFragment");
        Bundle args = new Bundle();
        args.putInt("INITIAL_POSITION", currentGenreIndex);
        args.putBoolean("LOGGED_IN", entrance != 0);
        genresFragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.course_list_fragment_container, genresFragment)
                .commitAllowingStateLoss();
    }

    public void setContentMyVideos() {
        setTitle(R.string.my_videos);
        LocalVideoCourseListFragment localVideoCourseListFragment = new LocalVideoCourseListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .replace(R.id.course_list_fragment_container,
                        localVideoCourseListFragment).commitAllowingStateLoss();
    }

    public void setContentMyStudy() {
        setTitle(getResources().getString(R.string.my_courses));
        CourseListFragment courseList = new CourseListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .replace(R.id.course_list_fragment_container, courseList)
                .commitAllowingStateLoss();
    }

    public void setContentHomePage() {
        Log.d("devtag", "GenreActivity.setContentHomePage");
        setTitle(getResources().getString(R.string.recommendation));
        HomePageFragment homePage = new HomePageFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .replace(R.id.course_list_fragment_container, homePage)
                .commitAllowingStateLoss();
    }

    /**
     * Stores the title and pushes it to the support action bar. The drawer toggle's close logic
     * compares against that bar title.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation. Yes starts SplashActivity with FLAG_ACTIVITY_CLEAR_TOP and
        // an EXIT extra, then finishes this activity. No only closes the dialog.
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_warning)
                .setTitle(R.string.quit_title)
                .setMessage(R.string.confirm_quit)
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent(GenreActivity.this,
                                        SplashActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("EXIT", true);
                                startActivity(intent);
                                finish();
                            }
                        }).setNegativeButton(R.string.no, null).show();
    }

    /**
     * Linear search of the inherited genres list that returns the first index with a matching id,
     * or -1. Example: ids [3, 7, 9] with id 7 gives 1, and id -3 gives -1.
     */
    private int findGenreById(int id) {
        for (int i = 0; i < genres.size(); i++) {
            if (genres.get(i).id == id)
                return i;
        }

        return -1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item hides the tips first. The toggle then handles the home button.
        ceaseTips();
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void fetchGenres() {

        Handler genreHandler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                // The loading animation stops for every result, success or failure.
                stopLoadingAnimation();

                if (msg.what == 0) {
                    // Genres are appended to the existing list, not replacing it, and the drawer
                    // adapter is told to refresh.
                    ArrayList<Genre> response = (ArrayList<Genre>) msg.obj;
                    for (Genre g : response) {
                        genres.add(g);
                    }
                    drawerAdapter.notifyDataSetChanged();
                    // Entrance 1: the codes -1, -2 and -4 pick a fixed screen. Any other value is
                    // looked up as a genre, and my courses is the fallback. Example:
                    // INITIALGENREID 7 found at index 1 opens that genre, while the default -3 is
                    // not found and opens my courses.
                    if (entrance == 1) {
                        if (initialGenreId == -1)
                            setContentMyStudy();
                        else if (initialGenreId == -2)
                            setContentMyVideos();
                        else if (initialGenreId == -4)
                            setContentHomePage();
                        else {
                            int index = findGenreById(initialGenreId);
                            if (index != -1)
                                setContent(genres.get(index));
                            else
                                setContentMyStudy();
                        }
                    } else if (entrance == 2) {
                        // Entrance 2 always starts on the home page.
                        setContentHomePage();
                    } else {
                        // Any other entrance has no -1 case, so -1 is looked up as a genre id.
                        // When the lookup fails the screen falls back to the home page, not my
                        // courses.
                        if (initialGenreId == -2)
                            setContentMyVideos();
                        else if (initialGenreId == -4)
                            setContentHomePage();
                        else {
                            int index = findGenreById(initialGenreId);
                            if (index != -1)
                                setContent(genres.get(index));
                            else
                                setContentHomePage();
                        }
                    }
                } else if (msg.what == 1) {
                    // Code 1 is not treated as an error and just shows the home page. Other
                    // nonzero codes go to the shared failure handler.
                    setContentHomePage();
                } else {
                    ViewHelper.getInstance().handleRequestFailure(
                            GenreActivity.this, msg.what, (String) msg.obj);
                }
            }

        };

        // The animation starts before the request, and every reply path above stops it.
        startLoadingAnimation();
        DataManager.getInstance().getGenresWithCompletion(genreHandler, this);
    }

    /**
     * The clicked row's view id tells genre rows, fixed rows and the profile row apart. For fixed
     * rows the position is measured from the genre count N.
     */
    private class DrawerItemClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position,
                                long id) {

            ceaseTips();
            mDrawerList.setItemChecked(position, true);
            mDrawerLayout.closeDrawer(mDrawerList);

            if (view.getId() == R.id.drawer_genre_item) {
                setContent((Genre) parent.getItemAtPosition(position));
            } else if (view.getId() == R.id.drawer_normal_item) {
                if (entrance > 0) {
                    // Signed in (entrance above 0): N+1 is my courses, N+2 my videos, N+3 share to
                    // WeChat, and any other fixed row the home page. Example with N = 5: position
                    // 6 opens my courses and 8 shares.
                    if (position == drawerAdapter.genreAdapter.getCount() + 1) {
                        setContentMyStudy();
                    } else if (position == drawerAdapter.genreAdapter.getCount() + 2) {
                        title = getResources().getString(R.string.my_videos);
                        setContentMyVideos();
                    } else if (position == drawerAdapter.genreAdapter.getCount() + 3) {
                        shareAppToWechat();
                    } else {
                        title = getResources().getString(
                                R.string.recommendation);
                        setContentHomePage();
                    }
                } else {
                    // Not signed in, there is no my-courses row, so N+1 is my videos and N+2 is
                    // share.
                    if (position == drawerAdapter.genreAdapter.getCount() + 1) {
                        title = getResources().getString(R.string.my_videos);
                        setContentMyVideos();
                    } else if (position == drawerAdapter.genreAdapter.getCount() + 2) {
                        shareAppToWechat();
                    } else {
                        title = getResources().getString(
                                R.string.recommendation);
                        setContentHomePage();
                    }
                }
            } else if (view.getId() == R.id.profile_item) {
                Intent intent = new Intent(GenreActivity.this,
                        ProfileActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tips are hidden whenever the activity leaves the foreground.
        ceaseTips();
    }

    /**
     * Hides the arrow, hand and tip text. The animation is cancelled, reset and cleared only when
     * one is attached, so calling this again has no further effect.
     */
    private void ceaseTips() {
        ImageView arrow = (ImageView) findViewById(R.id.arrow_view);
        ImageView swippingHand = (ImageView) findViewById(R.id.swipping_hand);
        TextView tipsText = (TextView) findViewById(R.id.tips_text);

        Animation animation = swippingHand.getAnimation();
        if (animation != null) {
            animation.cancel();
            animation.reset();
            swippingHand.clearAnimation();
        }

        arrow.setVisibility(View.GONE);
        swippingHand.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);

    }

    /**
     * Called through CurrentGenreWatcher, so the index can change without going through
     * setContent.
     */
    @Override
    public void setCurrentGenreIndex(int index) {
        currentGenreIndex = index;
    }

    @Override
    protected void onDestroy() {
        // Save current data into files
        Log.i("data", "save data... ...");
        Log.d("DOWNLOAD", "Destroyed! SAVING DATA.");
        // Data is saved before super.onDestroy.
        DataSet.saveData();

        super.onDestroy();
    }

}
