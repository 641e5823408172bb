/*
 * Two-level list adapter in which the groups are topics and the children are the parts of each
 * topic. Both kinds of row reuse one TextView from item_files: group rows are bold with a 36dp
 * left inset and child rows are regular with 48dp, so parts sit indented under their topic. Ids
 * are plain positions, and child rows cannot be selected.
 */
package org.beltavio.wanmenuni.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Part;
import org.beltavio.wanmenuni.bean.Topic;
import org.beltavio.wanmenuni.utils.ParamsUtil;
import org.beltavio.wanmenuni.utils.TVUtil;

/**
 * Expandable list of topics, each opening onto the names of its parts. The list is kept by
 * reference.
 */
public class FilesAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private List<Topic> topics;

    public FilesAdapter(Activity activity, List<Topic> topics) {
        this.activity = activity;
        this.topics = topics;
    }

    @Override
    public int getGroupCount() {
        // A null topic list gives zero groups, so the list never asks for any group.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A topic whose parts are null counts as having no children.
        List<Part> parts = topics.get(groupPosition).getParts();
        return parts == null ? 0 : parts.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return topics.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return topics.get(groupPosition).getParts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when the list changes, so they are not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView nameTV = getNameView(convertView, parent);
        // Typeface and padding are set on every bind, not only at inflation, so a row's look never
        // depends on what the reused view showed last.
        nameTV.setTypeface(Typeface.DEFAULT_BOLD);
        // Only the left inset changes: top and bottom padding are kept and the right padding is
        // set to 0.
        nameTV.setPadding(ParamsUtil.dpToPx(activity, 36), nameTV.getPaddingTop(), 0, nameTV.getPaddingBottom());
        TVUtil.setValue(nameTV, topics.get(groupPosition).getName());
        return nameTV;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView nameTV = getNameView(convertView, parent);
        nameTV.setTypeface(Typeface.DEFAULT);
        nameTV.setPadding(ParamsUtil.dpToPx(activity, 48), nameTV.getPaddingTop(), 0, nameTV.getPaddingBottom());
        TVUtil.setValue(nameTV, ((Part) getChild(groupPosition, childPosition)).getName());
        return nameTV;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * The returned TextView is the row view handed back by both get*View methods, so on reuse
     * convertView is that TextView and findViewById finds it as itself.
     */
    private TextView getNameView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_files, parent, false);
        }
        return (TextView) convertView.findViewById(R.id.tv_file_name);
    }
}
