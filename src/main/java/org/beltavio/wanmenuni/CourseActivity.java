/*
 * Lists the topics of the course passed under "course" and opens each topic in TopicActivity.
 * onCreate builds the list in code and fetches the topics with the user's access token. Fetched
 * topics are appended to the list the adapter shows. When TopicActivity returns NEXT_TOPIC_CODE
 * with an index under "NEXT", the topic at that index opens with autostart set, so topics can
 * follow one another.
 */
package org.beltavio.wanmenuni;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.beltavio.wanmenuni.adapters.TopicListAdapter;
import org.beltavio.wanmenuni.models.Course;
import org.beltavio.wanmenuni.models.RequestError;
import org.beltavio.wanmenuni.models.Topic;
import org.beltavio.wanmenuni.models.TopicResponse;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The older course screen: the topics of the course passed under "course"; a topic opens
 * TopicActivity, which answers NEXT_TOPIC_CODE with the index of the next topic under "NEXT".
 */
public class CourseActivity extends ActionBarActivity {
    /**
     * Result code that asks for the next topic; onActivityResult checks it without looking at the
     * request code.
     */
    public static final int NEXT_TOPIC_CODE = 2;
    private static final int TOPIC_REQUEST = 1;

    private Course course;
    private final ArrayList<Topic> topics = new ArrayList<Topic>();
    private TopicListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course = getIntent().getParcelableExtra("course");
        setTitle(course.name);
        ListView list = new ListView(this);
        // A fixed id lets the framework save and restore the list's state when the activity is
        // recreated.
        list.setId(R.id.course_list_view);
        adapter = new TopicListAdapter(this, topics);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openTopic(position, false);
            }
        });
        setContentView(list);
        DataManager manager = DataManager.getInstance();
        // With no logged-in user the token is null, and the request is still sent.
        String token = manager.getCurrentUser(this) == null ? null : manager.getCurrentUser(this).access_token;
        manager.beltavioService.getTopicsSimple(token, course.id, new Callback<TopicResponse>() {
            @Override
            public void success(TopicResponse topicResponse, Response response) {
                // Topics are appended, not replaced; this request is the only thing that fills the
                // list.
                topics.addAll(topicResponse.topics);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                // The failure is turned into an error code and a reason, and the shared helper
                // shows them on this activity.
                RequestError err = DataManager.getInstance().resolveRequestFailure(error);
                ViewHelper.getInstance().handleRequestFailure(CourseActivity.this, err.errorCode, err.reason);
            }
        });
    }

    /**
     * The index is passed so TopicActivity can name a later topic by its position in this same
     * list; autoStart is false for a tap and true when chaining.
     */
    private void openTopic(int index, boolean autoStart) {
        Intent intent = new Intent(this, TopicActivity.class);
        intent.putExtra("topic", (Parcelable) topics.get(index));
        intent.putExtra("course", (Parcelable) course);
        intent.putExtra("index", index);
        intent.putExtra("autostart", autoStart);
        startActivityForResult(intent, TOPIC_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == NEXT_TOPIC_CODE && data != null) {
            // A missing extra gives -1, and the range check drops it. It also drops an index past
            // the end: NEXT of 5 with 5 topics opens nothing.
            int next = data.getIntExtra("NEXT", -1);
            if (next >= 0 && next < topics.size()) {
                openTopic(next, true);
            }
        }
    }
}
