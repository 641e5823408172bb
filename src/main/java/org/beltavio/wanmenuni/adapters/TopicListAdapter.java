/*
 * Lists topics by number and name, caching each row's two TextViews in a ViewHolder stored as the
 * view's tag so recycled rows skip the findViewById lookups.
 */
package org.beltavio.wanmenuni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.models.Topic;

public class TopicListAdapter extends ArrayAdapter<Topic>
{
    public TopicListAdapter(Context c, ArrayList<Topic> topics)
    {
        super(c, R.layout.topic_list_item, topics);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //Get data item for this position
        Topic topic = getItem(position);

        ViewHolder mHolder;

        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.topic_list_item, parent, false);
            mHolder = new ViewHolder();

            mHolder.topicNumber = (TextView)convertView.findViewById(R.id.topic_number_view);
            mHolder.topicName = (TextView)convertView.findViewById(R.id.topic_name_view);

            convertView.setTag(mHolder);
        }

        else{
            mHolder = (ViewHolder)convertView.getTag();
        }

        // Numbers are one-based from the list position, so position 0 shows 第1讲; line-break tags
        // in the name are replaced with spaces.
        mHolder.topicNumber.setText("第"+ (position + 1) + "讲");
        mHolder.topicName.setText(topic.name.replace("<br>"," "));

        return convertView;
    }

    /**
     * Filled only when a row is first inflated; later binds read it back from the view's tag.
     */
    class ViewHolder{
        TextView topicName;
        TextView topicNumber;
    }
}
