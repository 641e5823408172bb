package org.beltavio.wanmenuni;

import org.beltavio.wanmenuni.activity.WebViewActivity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import com.bokecc.sdk.mobile.download.Downloader;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;

import org.beltavio.wanmenuni.models.Course;
import org.beltavio.wanmenuni.models.Topic;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.DataSet;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class BeltavioUniversity extends Application {

    public HashMap<String, Downloader> downloaderHashMap = new HashMap<String, Downloader>();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("beltavio", "Application created!");
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Log.d("beltavio", "Parsing message!");
                String[] msgs = msg.custom.split("://", 2);
                Log.d("beltavio", "Part 1 is " + msgs[0]);
                Log.d("beltavio", "Part 2 is " + msgs[1]);
                if (msgs.length > 2) {
                    Log.d("beltavio", "Part 3 is " + msgs[2]);
                    msgs[1] = msgs[1] + "://" + msgs[2];
                }
                // Only payloads with scheme "beltavio", in any letter case, are acted on; other
                // custom messages are ignored. The rest must contain a "/", and the action is the
                // text before it: "course/42" gives action "course".
                if (msgs[0].equalsIgnoreCase("beltavio")) {
                    String action = msgs[1].substring(0, msgs[1].indexOf("/"));
                    if (action.equalsIgnoreCase("course")) {
                        // The text after the first "/" must be an integer, so "course/42" gives
                        // 42; anything else throws NumberFormatException.
                        int courseId = Integer.parseInt(msgs[1].substring(msgs[1].indexOf("/") + 1));
                        // The completion arrives asynchronously on this Handler; what 0 carries
                        // the fetched Course in obj.
                        Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == 0) {
                                    Course currentCourse = (Course) msg.obj;
                                    Intent intent = new Intent(BeltavioUniversity.this, CourseActivity.class);
                                    intent.putExtra("course", (Parcelable) currentCourse);
                                    // NEW_TASK is needed because the start comes from the
                                    // Application context rather than from an Activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    ViewHelper.getInstance().handleRequestFailure(BeltavioUniversity.this, msg.what, (String) msg.obj);
                                }
                            }
                        };
                        DataManager.getInstance().getOneCourseWithCompletion(courseId, handler);
                    } else if (action.equalsIgnoreCase("topic")) {
                        Log.d("beltavio", "This is a topic!");
                        int topicId = Integer.parseInt(msgs[1].substring(msgs[1].indexOf("/") + 1));
                        Log.d("beltavio", "Topic id is " + topicId);
                        Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == 0) {
                                    Topic currentTopic = (Topic) msg.obj;
                                    Intent intent = new Intent(BeltavioUniversity.this, TopicActivity.class);
                                    intent.putExtra("topic", (Parcelable) currentTopic);
                                    // TopicActivity reads both extras, so the topic's own course
                                    // is passed alongside it.
                                    intent.putExtra("course", (Parcelable) currentTopic.course);
                                    // setFlags replaces all flags and addFlags then adds NEW_TASK,
                                    // so both flags apply.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    ViewHelper.getInstance().handleRequestFailure(BeltavioUniversity.this, msg.what, (String) msg.obj);
                                }
                            }
                        };
                        DataManager.getInstance().getOneTopicWithCompletion(topicId, handler);
                    } else if (action.equalsIgnoreCase("link")) {
                        // Everything after the first "/" is passed on as the URL, including any
                        // "://" kept by the split above.
                        String link = msgs[1].substring(msgs[1].indexOf("/") + 1);
                        Intent intent = new Intent(BeltavioUniversity.this, WebViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("URL", link);
                        // Every pushed link gets this same fixed title.
                        intent.putExtra("TITLE", "万门推送");
                        Log.d("beltavio", "link is " + link);
                        startActivity(intent);
                    }
                }
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        // Called only after the push agent and click handler are set up, with the application as
        // context.
        DataSet.init(this);
    }


}
