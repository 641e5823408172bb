/*
 * Wraps a single User to render the drawer header. A user whose id is -1 gets the visitor layout
 * with nothing bound. Any other user gets the profile layout with a name and, when the avatar
 * string is non-empty, an avatar loaded through Picasso with a default image as placeholder and
 * fallback.
 */
package org.beltavio.wanmenuni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.models.User;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class ProfileAdapter extends ArrayAdapter<User> {
    public ProfileAdapter(Context context, User currentUser) {
        // The user is wrapped in a one-element list, so position 0 is the only valid position.
        super(context, R.layout.profile_layout, new ArrayList<>(Arrays.asList(currentUser)));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User user = getItem(position);

        // -1 is the id DrawerAdapter gives its visitor placeholder.
        if (user.id != -1) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.profile_layout, parent, false);
            }

            TextView userNameView = (TextView) convertView.findViewById(R.id.user_name_view);
            userNameView.setText(user.getName());


            ImageView userAvatarView = (ImageView) convertView.findViewById(R.id.avatar_view);

            // With no avatar set, no load starts and the layout's own image stays in place.
            if (!user.getAvatar().equalsIgnoreCase("")) {
                try {
                    Picasso.with(getContext()).load(user.getAvatar())
                            .error(R.drawable.default_avatar)
                            .placeholder(R.drawable.default_avatar)
                            .into(userAvatarView);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    ViewHelper.getInstance().toastMessage(getContext(), "内存不足。");
                }
            }
        } else {
            // The visitor layout is only inflated; no user data is bound into it.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.visitor_layout, parent, false);
            }
        }

        return convertView;
    }
}
