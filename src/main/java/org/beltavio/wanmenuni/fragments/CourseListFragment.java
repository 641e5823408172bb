/*
 * Lists the signed-in user's courses and opens the tapped one in CourseActivity. Each load, at
 * creation and on every pull-to-refresh, starts the host's loading animation and asks DataManager
 * for the user's courses. The reply handler then stops both indicators and binds a new
 * UserCourseListAdapter over DataManager's shared userCourses list. The host activity must
 * implement LoadingAnimator and be a BaseDrawerActivity, since it is cast to both, and onAttach
 * keeps it as the context for intents and error display.
 */
package org.beltavio.wanmenuni.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import org.beltavio.wanmenuni.BaseDrawerActivity;
import org.beltavio.wanmenuni.CourseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapters.CourseListAdapter;
import org.beltavio.wanmenuni.adapters.UserCourseListAdapter;
import org.beltavio.wanmenuni.interfaces.LoadingAnimator;
import org.beltavio.wanmenuni.interfaces.UserCourseChangeObserver;
import org.beltavio.wanmenuni.models.Course;
import org.beltavio.wanmenuni.models.UserCourse;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class CourseListFragment extends Fragment implements
        UserCourseChangeObserver {

    /**
     * Mode values for the mode field; here only MODE_GENRES_LOGGEDIN changes behaviour, by letting
     * user-course changes refresh the list.
     */
    public static final int MODE_MY_STUDY = 0;
    public static final int MODE_GENRES_LOGGEDIN = 1;
    public static final int MODE_GENRES_VISITOR = 2;
    public static final String MODE = "MODE";
    private Context context;

    /**
     * Set in onAttach; every use is null-checked, so a load still completes without it.
     */
    private LoadingAnimator mAnimator;

    private ViewGroup rootView;
    private SwipeRefreshLayout swipeRefreshLayout;

    CourseListAdapter courseListAdapter;
    UserCourseListAdapter userCourseListAdapter;

    private int mode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // loadData reads rootView, so inflation has to come first.
        rootView = (ViewGroup) inflater.inflate(
                R.layout.course_list_layout, container, false);
        loadData();
        swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        return rootView;
    }

    private void loadData(){
        // Looked up on each load; the final local lets the reply handler bind the adapter to this
        // same view.
        final ListView courseListView = (ListView) rootView.findViewById(R.id.course_list_view);

        Handler getUserCoursesHandler = new Handler(){
            @Override
            public void handleMessage(Message userCourseMsg){
                // The spinner and animation are stopped on failure as well as on success, so a
                // refresh never stays stuck.
                swipeRefreshLayout.setRefreshing(false);
                if (mAnimator != null) {
                    mAnimator.stopLoadingAnimation();
                }
                if (userCourseMsg.what == 0){
                    // The reply carries no list itself; on success the courses are read from
                    // DataManager's shared userCourses, and a null list leaves the current adapter
                    // in place.
                    if (DataManager.getInstance().userCourses != null) {
                        try {
                            // Casting getActivity() to BaseDrawerActivity requires the host to be
                            // one; each successful reply installs a fresh adapter in place of the
                            // old one.
                            userCourseListAdapter = new UserCourseListAdapter(getActivity(), DataManager.getInstance().userCourses,(BaseDrawerActivity) getActivity());
                            courseListView.setAdapter(userCourseListAdapter);
                            courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    Intent intent = new Intent(context,
                                            CourseActivity.class);
                                    // Each row is a UserCourse; only its embedded Course is sent,
                                    // as the "course" extra.
                                    intent.putExtra("course", (Parcelable) ((UserCourse) parent.getItemAtPosition(position)).course);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                    // NO_ANIMATION suppresses the default transition, so the
                                    // slide-in animation given here is the one shown.
                                    getActivity().overridePendingTransition(
                                            R.anim.umeng_fb_slide_in_from_right,
                                            R.anim.umeng_fb_slide_out_from_left);
                                }
                            });
                            courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(context, CourseActivity.class);
                                    intent.putExtra("course", (Parcelable) ((UserCourse) parent.getItemAtPosition(position)).course);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(
                                            R.anim.umeng_fb_slide_in_from_right,
                                            R.anim.umeng_fb_slide_out_from_left);
                                }
                            });
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A non-zero what is an error code, and obj carries the message shown through
                    // ViewHelper.
                    ViewHelper.getInstance().handleRequestFailure(context, userCourseMsg.what, (String)userCourseMsg.obj);
                }
            }
        };

        if (mAnimator != null){
            mAnimator.startLoadingAnimation();
        }
        // The Handler was created on the calling main thread, so its replies are handled there and
        // may touch views.
        DataManager.getInstance().getUserCoursesWithCompletion(getActivity(), getUserCoursesHandler);
    }

    /**
     * Only asks courseListAdapter to redraw from its current data; the courses argument is not
     * read.
     */
    public void updateCourseList(ArrayList<Course> courses) {
        courseListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUserCourseChanged() {
        // In other modes a change to the user's courses does not touch this list.
        if (this.mode == MODE_GENRES_LOGGEDIN){
            updateCourseList(null);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Throws ClassCastException with a message naming the activity when the host does not
            // implement LoadingAnimator.
            mAnimator = (LoadingAnimator) activity;
            context = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }
}
