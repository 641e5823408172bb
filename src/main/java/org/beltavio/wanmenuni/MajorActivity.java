/*
 * Shows a list of courses in one of three modes chosen by an intent extra: the user's own study
 * list, a genre's courses for a logged-in user with like markers, or the same courses for a
 * visitor. onCreate reads the mode, genre and major ids. loadData then asks the DataManager
 * singleton for data and installs an adapter when its Handler receives the reply, and
 * pull-to-refresh runs loadData again. In logged-in genre mode the activity registers as a
 * user-course observer so that like flags in mCourses are recomputed when the user's courses
 * change, and it unregisters in onDestroy. Tapping a row opens CourseActivity with the chosen
 * course.
 */
package org.beltavio.wanmenuni;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import org.beltavio.wanmenuni.adapters.CourseListAdapter;
import org.beltavio.wanmenuni.adapters.UserCourseListAdapter;
import org.beltavio.wanmenuni.interfaces.UserCourseChangeObserver;
import org.beltavio.wanmenuni.models.Course;
import org.beltavio.wanmenuni.models.UserCourse;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class MajorActivity extends BaseDrawerActivity implements UserCourseChangeObserver {
    ///////////////////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////////////////
    public static final int MODE_MY_STUDY = 0;
    public static final int MODE_GENRES_LOGGEDIN = 1;
    public static final int MODE_GENRES_VISITOR = 2;
    /**
     * Keys for the intent extras read in onCreate; MODE holds one of the three mode constants
     * above.
     */
    public static final String MODE = "MODE";
    public static final String GENRE_NAME = "GENRE_NAME";
    public static final String GENRE_ID = "GENRE_ID";
    public static final String MAJOR_ID = "MAJOR_ID";

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////
    private int mode;
    private int genreId;
    private int majorId;
    /**
     * Courses shown in genre modes, rebuilt on each load; updateCourseList recomputes the like
     * flags in this list.
     */
    private ArrayList<Course> mCourses;

    CourseListAdapter courseListAdapter;
    UserCourseListAdapter userCourseListAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    ///////////////////////////////////////////////////////////////////////////
    // life cycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_major);

        // Missing extras fall back to -1, and a mode of -1 is not MODE_MY_STUDY, so it takes the
        // genre branch of loadData.
        mode = getIntent().getIntExtra(MODE, -1);
        majorId = getIntent().getIntExtra(MAJOR_ID, -1);
        genreId = getIntent().getIntExtra(GENRE_ID, -1);
        setTitle(getIntent().getStringExtra(GENRE_NAME));

        // loadData runs before swipeRefreshLayout is assigned, and its Handlers use that field, so
        // they depend on their replies being handled after onCreate returns.
        loadData();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                loadData();
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // helper
    ///////////////////////////////////////////////////////////////////////////

    private void loadData() {


        final ListView courseListView = (ListView) findViewById(R.id.course_list_view);

        // Study mode shows DataManager's shared userCourses list rather than the message payload.
        // A what of 0 means success; any other value is an error code, with a message string in
        // obj.
        if (mode == MODE_MY_STUDY) {
            //调用getUserCourse接口
            final Handler userCourseHandler = new Handler() {
                @Override
                public void handleMessage(Message userCourseMsg) {
                    swipeRefreshLayout.setRefreshing(false);
                    stopLoadingAnimation();
                    if (userCourseMsg.what == 0) {
                        userCourseListAdapter = new UserCourseListAdapter(MajorActivity.this, DataManager.getInstance().userCourses, MajorActivity.this);
                        courseListView.setAdapter(userCourseListAdapter);
                    } else {
                        ViewHelper.getInstance().handleRequestFailure(MajorActivity.this, userCourseMsg.what, (String) userCourseMsg.obj);
                    }
                }
            };
            startLoadingAnimation();
            DataManager.getInstance().getUserCoursesWithCompletion(this, userCourseHandler);

        } else {
            // A fresh list is made for each load, so a refresh does not append to the previous
            // results.
            mCourses = new ArrayList<>();
            final Handler courseHandler = new Handler() {
                @Override
                public void handleMessage(Message courseMsg) {
                    swipeRefreshLayout.setRefreshing(false);
                    if (courseMsg.what == 0) {
                        // Logged-in mode copies each result into mCourses, sets isLiked only when
                        // DataManager reports the course liked, and uses the likable row layout.
                        // The observer is registered on each successful load.
                        if (MajorActivity.this.mode == MajorActivity.MODE_GENRES_LOGGEDIN) {
                            ArrayList<Course> result = (ArrayList<Course>) courseMsg.obj;

                            for (Course currentCourse : result) {
                                //如果用户已收藏这门课程，将其标记为已收藏
                                if (DataManager.getInstance().isCourseLiked(currentCourse.id)) {
                                    currentCourse.isLiked = true;
                                }
                                mCourses.add(currentCourse);
                            }
                            courseListAdapter = new CourseListAdapter(MajorActivity.this, mCourses, R.layout.course_list_item_likable, MajorActivity.this);
                            DataManager.getInstance().registerUserCourseChangeObserver(MajorActivity.this);
                        } else if (MajorActivity.this.mode == MajorActivity.MODE_GENRES_VISITOR) {
                            // Visitor mode shows the returned list itself with the plain row
                            // layout and no like state.
                            mCourses = (ArrayList<Course>) courseMsg.obj;
                            courseListAdapter = new CourseListAdapter(MajorActivity.this, mCourses, R.layout.course_list_item, MajorActivity.this);
                        }
                        courseListView.setAdapter(courseListAdapter);
                    } else {
                        ViewHelper.getInstance().handleRequestFailure(MajorActivity.this, courseMsg.what, (String) courseMsg.obj);
                    }
                    stopLoadingAnimation();
                }
            };
            startLoadingAnimation();
            DataManager.getInstance().getCoursesWithCompletion(genreId, majorId, courseHandler, this);

        }


        // The listener is set again on every load. Rows are UserCourse objects in study mode and
        // Course objects otherwise, so the cast depends on mode.
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MajorActivity.this, CourseActivity.class);

                //Pass the object to the next intent
                if(mode == MODE_MY_STUDY){
                    // The Parcelable cast picks the putExtra overload that parcels the course.
                    intent.putExtra("course", (Parcelable) ((UserCourse) (parent.getItemAtPosition(position))).course);
                }
                else {
                    Course currentCourse = (Course) parent.getItemAtPosition(position);

                    // isLiked was set from DataManager.isCourseLiked. findUserCourseIndex looks
                    // the course up by id in DataManager.userCourses.
                    if (MODE_GENRES_LOGGEDIN == mode && currentCourse.isLiked) {
                        //liked courses are passed as the full model held in memory
                        intent.putExtra("course", (Parcelable) DataManager.getInstance().userCourses.get(DataManager.getInstance().findUserCourseIndex(currentCourse.id)).course);
                    } else {
                        intent.putExtra("course", (Parcelable) currentCourse);
                    }
                }
                // NO_ANIMATION suppresses the default transition; overridePendingTransition then
                // supplies a slide-in from the right, which finish() mirrors.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                startActivity(intent);
                overridePendingTransition(R.anim.umeng_fb_slide_in_from_right, R.anim.umeng_fb_slide_out_from_left);
            }
        });
    }

    /**
     * Appends any given courses to the adapter and marks the liked ones. It then recomputes
     * isLiked for every entry of mCourses from DataManager, which clears unliked courses as well
     * as setting liked ones, and redraws. Passing null only refreshes the flags. It relies on
     * courseListAdapter and mCourses having been built by a logged-in load.
     */
    public void updateCourseList(ArrayList<Course> courses) {
        if (courses != null) {
            for (Course currentCourse : courses) {
                if (DataManager.getInstance().isCourseLiked(currentCourse.id)) {
                    currentCourse.isLiked = true;
                }
                courseListAdapter.add(currentCourse);
            }
        }

        for (Course currentCourse : mCourses) {
            currentCourse.isLiked = DataManager.getInstance().isCourseLiked(currentCourse.id);
        }

        courseListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUserCourseChanged() {
        // Only logged-in genre mode shows like markers, so the other modes ignore the change.
        if (mode == MODE_GENRES_LOGGEDIN) {
            updateCourseList(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so DataManager no longer calls back into this activity.
        DataManager.getInstance().unregisterUserCourseChangeObserver(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse slide when leaving.
        overridePendingTransition(R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);
    }
}
