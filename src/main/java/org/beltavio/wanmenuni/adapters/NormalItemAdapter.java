/*
 * Shows the drawer's fixed menu entries, each as a title plus an icon. Icons are picked by
 * position, and the logged-in flag shifts that mapping because logged-in users have an extra first
 * entry. DrawerAdapter builds both the list and the flag, so they stay in step.
 */
package org.beltavio.wanmenuni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.beltavio.wanmenuni.R;

public class NormalItemAdapter extends ArrayAdapter<String> {

    /**
     * Must agree with whether the caller put the my-courses entry first; if they disagree, every
     * icon is one position off from its title.
     */
    private boolean loggedIn;

    public NormalItemAdapter(Context context, ArrayList<String> dataSource, boolean loggedin) {
        super(context, R.layout.drawer_list_normal_item, dataSource);
        this.loggedIn = loggedin;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String title = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_normal_item, parent, false);
        }

        TextView titleView = (TextView) convertView.findViewById(R.id.item_title);
        titleView.setText(title);

        ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
        // Logged in, positions map to like, download, WeChat share, then recommendation. For
        // visitors the same icons start at download, one position earlier.
        if (loggedIn) {
            if (position == 0) {
                icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_like_video_drawer));
            } else if (position == 1){
                icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_download_drawer));
            } else if (position == 2){
                icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_share_wechat));
            } else {
                // Any later position lands here, so extra entries reuse the recommendation icon.
                icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_recommendation));
            }
        } else {
            if (position == 0) {
                icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_download_drawer));
            } else if (position == 1){
                icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_share_wechat));
            } else {
                // As in the logged-in branch, the last else covers every remaining position.
                icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_recommendation));
            }
        }

        return convertView;
    }
}
