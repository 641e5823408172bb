package org.beltavio.wanmenuni.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import org.beltavio.wanmenuni.CourseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.TopicActivity;
import org.beltavio.wanmenuni.activity.WebViewActivity;
import org.beltavio.wanmenuni.models.Course;
import org.beltavio.wanmenuni.models.Topic;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class AppBannersFragment extends Fragment {

    /**
     * Holds the inflated slide layout that onCreateView returns to the pager.
     */
    private ViewGroup rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Both arguments are put in by HomePageFragment's pager adapter; getArguments() must be
        // non-null, so the fragment has to be created with a Bundle.
        String imageUrl = getArguments().getString("image");
        final String link = getArguments().getString("link");
        rootView = (ViewGroup) inflater.inflate(
                R.layout.slide_layout, container, false);
        ImageView bannerImage = (ImageView) rootView.findViewById(R.id.homepageImage);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("beltavio", "Banner clicked! Link is " + link);
                String[] msgs = link.split("://", 2);
                if (msgs.length > 2){
                    /* The target itself contains "://", so join it back together */
                    Log.d("beltavio", "Part 3 is " + msgs[2]);
                    msgs[1] += "://" + msgs[2];
                }
                if (msgs[0].equalsIgnoreCase("beltavio")) {
                    Log.d("beltavio", "Link recognized!");
                    // The action is the text before the first "/" of the remainder and the target
                    // is everything after it: "course/42" gives action "course" and id 42.
                    String action = msgs[1].substring(0,msgs[1].indexOf("/"));
                    if (action.equalsIgnoreCase("course")){
                        Log.d("beltavio", "Open course!");
                        // parseInt needs the target to be a plain decimal integer.
                        int courseId = Integer.parseInt(msgs[1].substring(msgs[1].indexOf("/") + 1));
                        // The reply handler reads message.what as a status: 0 means obj holds the
                        // fetched Course, and any other value is an error code passed to
                        // ViewHelper with obj as a message string.
                        Handler getCourseHandler = new Handler(){
                            @Override
                            public void handleMessage(Message courseMsg){
                                // The reply may come after the user has left the screen.
                                if (!isAdded()) return;
                                if (courseMsg.what == 0){
                                    Course currentCourse = (Course)courseMsg.obj;
                                    Intent intent = new Intent(getActivity(), CourseActivity.class);
                                    intent.putExtra("course", (Parcelable)currentCourse);
                                    startActivity(intent);
                                } else {
                                    ViewHelper.getInstance().handleRequestFailure(getActivity(), courseMsg.what, (String)courseMsg.obj);
                                }
                            }
                        };
                        DataManager.getInstance().getOneCourseWithCompletion(courseId, getCourseHandler);
                    }
                    else if (action.equalsIgnoreCase("topic")){
                        Log.d("beltavio", "Open topic!");
                        int topicId = Integer.parseInt(msgs[1].substring(msgs[1].indexOf("/") + 1));
                        Handler getTopicHandler = new Handler(){
                            @Override
                            public void handleMessage(Message topicMsg){
                                if (!isAdded()) return;
                                if (topicMsg.what == 0){
                                    Topic currentTopic = (Topic)topicMsg.obj;
                                    // A topic is only opened together with its course, which
                                    // TopicActivity also receives; a topic without one is dropped
                                    // with no feedback.
                                    if (currentTopic.course != null) {
                                        Intent intent = new Intent(getActivity(), TopicActivity.class);
                                        intent.putExtra("topic", (Parcelable)currentTopic);
                                        intent.putExtra("course", (Parcelable)currentTopic.course);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    }
                                } else {
                                    ViewHelper.getInstance().handleRequestFailure(getActivity(), topicMsg.what, (String)topicMsg.obj);
                                }
                            }
                        };
                        DataManager.getInstance().getOneTopicWithCompletion(topicId, getTopicHandler);
                    }
                    else if (action.equalsIgnoreCase("link")){
                        Log.d("beltavio","Open link!");
                        // Everything after "link/" is the page address, including its own scheme.
                        String link = msgs[1].substring(msgs[1].indexOf("/") + 1);
                        Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
                        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        webIntent.putExtra("URL", link);
                        webIntent.putExtra("TITLE", "万门推送");
                        Log.d("beltavio", "link is " + link);
                        startActivity(webIntent);
                    }
                }
            }
        });
        // Picasso loads asynchronously, and fit() scales to the ImageView's measured size, so the
        // image appears after layout.
        Picasso.with(getActivity()).load(imageUrl).fit().into(bannerImage);
        return rootView;
    }
}
