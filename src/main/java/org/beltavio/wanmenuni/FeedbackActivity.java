/*
 * Shows a feedback conversation backed by the message list held in DataManager, marks those
 * messages as read when the screen opens, and sends text the user types. onCreate binds the
 * adapter to that shared list, so addNewMessage appends to the same list object and refreshes the
 * view. The read request is re-issued from its own completion handler whenever the reply code is
 * nonzero. sendMessage clears the input and shows progress right away, and appends the message
 * locally only after a code-0 reply.
 */
package org.beltavio.wanmenuni;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import org.beltavio.wanmenuni.adapters.MessageAdapter;
import org.beltavio.wanmenuni.models.Message;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class FeedbackActivity extends ActionBarActivity {

    /**
     * Holds a reference to DataManager's list rather than a copy, so every append here also
     * changes the shared list.
     */
    ArrayList<Message> messages;
    MessageAdapter adapter;
    ListView messageList;
    EditText messageInput;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        messages = DataManager.getInstance().messages;
        messageList = (ListView) findViewById(R.id.message_list);
        adapter = new MessageAdapter(this, messages);
        messageInput = (EditText) findViewById(R.id.messageInput);
        messageList.setAdapter(adapter);
        progressBar = (ProgressBar) findViewById(R.id.progress_circle);

        // Completion codes follow the pattern used throughout: 0 means success. Each nonzero reply
        // re-sends the request with this same handler, so the attempts repeat with no delay
        // between them.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // retry marking messages as read until it succeeds
                if (msg.what != 0) {
                    DataManager.getInstance().setMessagesReadWithCompletion(this);
                }
            }
        };

        DataManager.getInstance().setMessagesReadWithCompletion(handler);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.void_menu, menu);
        return true;
    }

    public void sendMessage(View view) {
        // The text is trimmed, so input made only of whitespace has length 0 and nothing is sent.
        final String newMessage = messageInput.getText().toString().trim();
        if (newMessage.length() > 0) {
            progressBar.setVisibility(View.VISIBLE);
            // The input is cleared before the reply arrives, and a failure does not put the text
            // back. The final copy in newMessage is what the handler appends.
            messageInput.setText("");
            Handler handler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    progressBar.setVisibility(View.GONE);
                    if (msg.what == 0) {
                        // The message is added to the list only on success. Any other code goes to
                        // the shared failure handler with the code and the string in msg.obj.
                        addNewMessage(new Message(newMessage, true));
                    } else {
                        ViewHelper.getInstance().handleRequestFailure(FeedbackActivity.this, msg.what, (String) msg.obj);
                    }
                }
            };
            DataManager.getInstance().sendMessageWithCompletion("", newMessage, handler);
        }
    }
    
    void addNewMessage(Message m) {
        messages.add(m);
        adapter.notifyDataSetChanged();
        // After the append, size() - 1 is the index of the new row, so the list scrolls to show
        // it.
        messageList.setSelection(messages.size() - 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

}
