/*
 * Builds the home page: a banner ViewPager that advances itself every five seconds, and two
 * horizontal lists of new and popular recommended courses whose taps open CourseActivity. Both
 * parts are drawn first from any JSON cached under "banner" and "course_recommendation";
 * DataManager is then asked for fresh data, and each reply handler rebuilds the same views from
 * the result. The banners list and numOfPages are shared with the inner pager adapter, which turns
 * each banner into an AppBannersFragment. The host activity set in onAttach is used from the start
 * of onCreateView, and the slide timer is cancelled in onDestroyView.
 */
package org.beltavio.wanmenuni.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.beltavio.wanmenuni.CourseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapters.CourseRecommendationAdapter;
import org.beltavio.wanmenuni.models.Banner;
import org.beltavio.wanmenuni.models.Course;
import org.beltavio.wanmenuni.models.CourseRecommendation;
import org.beltavio.wanmenuni.models.RecommendedCourse;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.JsonCacheUtils;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class HomePageFragment extends Fragment {

    /**
     * Number of banner pages, returned by the pager adapter's getCount; it is set from
     * banners.size() before each adapter is assigned, so the two agree.
     */
    private int numOfPages;

    /**
     * Host activity stored in onAttach; it is cast to FragmentActivity for the support fragment
     * manager and used for intents, the cache and error display.
     */
    private Activity context;

    /**
     * Replaced wholesale by each cached or fetched recommendation; missing lists become empty
     * ones, so neither is null after a load.
     */
    private ArrayList<RecommendedCourse> newCourses;
    private ArrayList<RecommendedCourse> popularCourses;

    /**
     * Banner list that the pager adapter reads by position.
     */
    private ArrayList<Banner> banners;

    private ScreenSlidePagerAdapter mPagerAdapter;
    private ViewPager mPager;

    /**
     * Timer driving the banner auto-advance; the fetch reply cancels any earlier one before
     * starting its own, and onDestroyView cancels and clears it.
     */
    private Timer swipeTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        // context is already set here because onAttach runs before onCreateView.
        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        mPager = (ViewPager) rootView.findViewById(R.id.pager);
        // Keeps the banner at a 9:5 width-to-height ratio: a 1080-pixel-wide screen gives 1080 * 5
        // / 9 = 600 pixels of height, with integer division truncating.
        mPager.getLayoutParams().height = displaymetrics.widthPixels * 5 / 9;

        //读取缓存中的banner
        Log.d("devtrace", "HomePageFragment加载了");

        JsonCacheUtils cacheUtils = new JsonCacheUtils(context);
        // An empty or missing cache entry skips the cached pass and leaves the pager without an
        // adapter until the network reply arrives.
        String jsonBanner = cacheUtils.get("banner");
        if (!TextUtils.isEmpty(jsonBanner)) {
            Gson gson = new Gson();
            // A TypeToken is needed because a plain List.class would lose the Banner element type;
            // Gson builds an ArrayList for a List target, and the cast below relies on that.
            List<Banner> items = gson.fromJson(jsonBanner, new TypeToken<List<Banner>>() {
            }.getType());
            banners = (ArrayList<Banner>) items;
            numOfPages = banners.size();
            mPagerAdapter = new ScreenSlidePagerAdapter(((FragmentActivity) context).getSupportFragmentManager());
            mPager.setAdapter(mPagerAdapter);

            final Handler handler = new Handler();
            // Advances one page with a smooth scroll, and from the last page jumps back to 0
            // without animation: with three banners the pages go 0, 1, 2, 0.
            final Runnable Update = new Runnable() {
                public void run() {
                    if (mPager.getCurrentItem() == numOfPages - 1) {
                        mPager.setCurrentItem(0, false);
                    } else {
                        mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                    }
                }
            };
            // Timer runs its task on a background thread, so each tick only posts Update to a
            // Handler created on the main thread, where the ViewPager may be changed; the first
            // tick comes 5000 ms after scheduling and then every 5000 ms.
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 5000, 5000);
        }

        //读取缓存中的推荐课程
        cacheUtils=new JsonCacheUtils(context);
        String json=cacheUtils.get("course_recommendation");
        if (!TextUtils.isEmpty(json)) {
            Gson gson=new Gson();
            // The recommendation holds new_courses and hot; either may be absent in the JSON, so
            // the null checks below swap in empty lists and the adapters always get a list.
            CourseRecommendation courseRecommendation=gson.fromJson(json,CourseRecommendation.class);
            newCourses=courseRecommendation.new_courses;
            popularCourses=courseRecommendation.hot;
            if(newCourses==null)
            {
                newCourses=new ArrayList<RecommendedCourse>();
            }
            if(popularCourses==null)
            {
                popularCourses=new ArrayList<RecommendedCourse>();
            }
            // Falls back to getActivity() if onAttach has not set context.
            if (context == null) {
                context = getActivity();
            }

            final CourseRecommendationAdapter newCourseAdapter=new CourseRecommendationAdapter(context, newCourses, R.layout.recommended_course_item);
            HListView newCourseList=(HListView) rootView.findViewById(R.id.newCourseList);
            newCourseList.setAdapter(newCourseAdapter);
            newCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RecommendedCourse recommendedCourse=(RecommendedCourse) newCourseAdapter.getItem(position);
                    Intent intent=new Intent(context,CourseActivity.class);
                    // CourseActivity gets a Course built only from the recommendation's id, name,
                    // description and logo, because the recommended item is a different type.
                    Course course=new Course(recommendedCourse.id,recommendedCourse.name,recommendedCourse.description,recommendedCourse.logo);
                    intent.putExtra("course",(Parcelable)course);
                    startActivity(intent);
                }
            });

            final CourseRecommendationAdapter popularCourseAdapter=new CourseRecommendationAdapter(context, popularCourses, R.layout.recommended_course_item);
            HListView popularCourseList=(HListView) rootView.findViewById(R.id.popularCourseList);
            popularCourseList.setAdapter(popularCourseAdapter);
            popularCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RecommendedCourse recommendedCourse=(RecommendedCourse) popularCourseAdapter.getItem(position);
                    Intent intent=new Intent(context,CourseActivity.class);
                    Course course=new Course(recommendedCourse.id,recommendedCourse.name,recommendedCourse.description,recommendedCourse.logo);
                    intent.putExtra("course",(Parcelable)course);
                    startActivity(intent);
                }
            });
        }

        // Reply for the banner request: what 0 means obj is the fresh ArrayList of Banner, which
        // replaces the cached list, count and adapter; other values are error codes shown through
        // ViewHelper with obj as the message.
        final Handler banner_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    Log.d("devtrace", "HomePageFragment收到消息,what=0");
                    banners = (ArrayList<Banner>) msg.obj;
                    numOfPages = banners.size();
                    // Instantiate a PagerAdapter.
                    mPagerAdapter = new ScreenSlidePagerAdapter(((FragmentActivity) context).getSupportFragmentManager());
                    mPager.setAdapter(mPagerAdapter);

                    final Handler handler = new Handler();
                    final Runnable Update = new Runnable() {
                        public void run() {
                            if (mPager.getCurrentItem() == numOfPages - 1) {
                                mPager.setCurrentItem(0, false);
                            } else {
                                mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                            }
                        }
                    };
                    if (swipeTimer != null) {
                        // Stops the timer started from the cache, so only one timer advances the
                        // pager.
                        swipeTimer.cancel();
                    }
                    swipeTimer = new Timer();
                    swipeTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(Update);
                        }
                    }, 5000, 5000);
                } else {
                    if (context == null) {
                        context = getActivity();
                    }
                    ViewHelper.getInstance().handleRequestFailure(context, msg.what, (String) msg.obj);
                }
            }
        };

        // Requests fresh banners; if a cache entry existed, the cached pass above has already
        // filled the pager.
        DataManager.getInstance().getBannersWithCompletion(banner_handler, getActivity());

        // Same rebuild as the cached pass, fed from the reply's CourseRecommendation; the two
        // lists are looked up in the rootView captured by the handler.
        Handler courseHandler=new Handler(){
            @Override
            public void handleMessage(Message msg)
            {
                if (msg.what == 0) {
                    CourseRecommendation courseRecommendation=(CourseRecommendation)msg.obj;
                    newCourses=courseRecommendation.new_courses;
                    popularCourses=courseRecommendation.hot;

                    if(newCourses==null)
                    {
                        newCourses=new ArrayList<RecommendedCourse>();
                    }
                    if(popularCourses==null)
                    {
                        popularCourses=new ArrayList<RecommendedCourse>();
                    }
                    if (context == null) {
                        context = getActivity();
                    }

                    final CourseRecommendationAdapter newCourseAdapter=new CourseRecommendationAdapter(context, newCourses, R.layout.recommended_course_item);
                    HListView newCourseList=(HListView) rootView.findViewById(R.id.newCourseList);
                    newCourseList.setAdapter(newCourseAdapter);
                    newCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            RecommendedCourse recommendedCourse=(RecommendedCourse) newCourseAdapter.getItem(position);
                            Intent intent=new Intent(context,CourseActivity.class);
                            Course course=new Course(recommendedCourse.id,recommendedCourse.name,recommendedCourse.description,recommendedCourse.logo);
                            intent.putExtra("course",(Parcelable)course);
                            startActivity(intent);
                        }
                    });

                    final CourseRecommendationAdapter popularCourseAdapter=new CourseRecommendationAdapter(context, popularCourses, R.layout.recommended_course_item);
                    HListView popularCourseList=(HListView) rootView.findViewById(R.id.popularCourseList);
                    popularCourseList.setAdapter(popularCourseAdapter);
                    popularCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            RecommendedCourse recommendedCourse=(RecommendedCourse) popularCourseAdapter.getItem(position);
                            Intent intent=new Intent(context,CourseActivity.class);
                            Course course=new Course(recommendedCourse.id,recommendedCourse.name,recommendedCourse.description,recommendedCourse.logo);
                            intent.putExtra("course",(Parcelable)course);
                            startActivity(intent);
                        }
                    });
                }
                else{
                    // A non-zero what is an error code, and obj is the message passed to
                    // ViewHelper.
                    ViewHelper.getInstance().handleRequestFailure(context, msg.what, (String)msg.obj);
                }
            }
        };

        DataManager.getInstance().getCourseRecommendationWithCompletion(courseHandler, getActivity());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops further ticks from moving a pager whose view has been destroyed.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The host is stored before onCreateView needs it for display metrics and the fragment
            // manager.
            context = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }

    /**
     * Builds one AppBannersFragment per banner, passing its url as "image" and its link as "link",
     * the argument keys AppBannersFragment reads; as a state adapter it can destroy off-screen
     * slides and recreate them through getItem.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("image", banners.get(position).url);
            bundle.putString("link", banners.get(position).link);
            AppBannersFragment slide = new AppBannersFragment();
            slide.setArguments(bundle);
            return slide;
        }

        @Override
        public int getCount() {
            // Must match banners.size(), since getItem indexes banners by position.
            return numOfPages;
        }
    }
}
