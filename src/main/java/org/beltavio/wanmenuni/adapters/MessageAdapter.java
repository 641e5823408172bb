package org.beltavio.wanmenuni.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.beltavio.wanmenuni.models.Message;

import java.util.ArrayList;

/**
 * The feedback conversation: each message's body, with "我" for the user's own messages and the
 * title and time for the others.
 */
public class MessageAdapter extends ArrayAdapter<Message> {

    public MessageAdapter(Activity context, ArrayList<Message> messages) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, messages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Message m = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(m.body);
        ((TextView) view.findViewById(android.R.id.text2)).setText(m.is_sender ? "我"
                : (m.title == null ? "" : m.title) + " " + (m.send_at == null ? "" : m.send_at));
        return view;
    }
}
