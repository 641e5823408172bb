/*
 * Shows four fixed rows for editing the current user's profile: an avatar row at position 0, then
 * label and value rows for name, gender and birthday. Every value is read again from DataManager's
 * current user on each bind, so a redraw picks up changed data. Rows have no backing items, and
 * one flag set through setEnabled makes every row clickable or not at once.
 */
package org.beltavio.wanmenuni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class ProfileSettingAdapter extends BaseAdapter{

    private Context context;
    /**
     * A single flag shared by all rows; it starts true.
     */
    private boolean isEnabled;

    public ProfileSettingAdapter(Context context) {
        this.context = context;
        isEnabled = true;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object getItem(int position) {
        // Rows are identified by position alone, so there is no item to return.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the avatar layout and the label and value layout apart, so a
        // recycled row always has the layout its position expects.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 uses the avatar type; positions 1 to 3 share the label and value type.
        return position == 0 ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returns the same answer for every position.
        return isEnabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (position) {
            case 0:
                // The view is inflated only when none is passed in, and its content is filled in
                // every time.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.avatar_edit_layout, parent, false);
                }

                    ImageView avatarView = (ImageView) convertView.findViewById(R.id.avatar_view);

                    // With no avatar set, no load starts and the layout's default image remains.
                    if (!DataManager.getInstance().getCurrentUser(context).getAvatar().equalsIgnoreCase("")) {
                        try {
                            Picasso.with(context).load(DataManager.getInstance().getCurrentUser(context).getAvatar())
                                    .error(R.drawable.default_avatar)
                                    .placeholder(R.drawable.default_avatar)
                                    .into(avatarView);
                        } catch (OutOfMemoryError e) {
                            // As in the drawer header, an OutOfMemoryError while starting the load
                            // is printed and reported by a toast.
                            e.printStackTrace();
                            ViewHelper.getInstance().toastMessage(context, "内存不足。");
                        }
                    }
                break;
            default:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.profile_edit_layout, parent, false);
                }

                    TextView userInfoTitle = (TextView) convertView.findViewById(R.id.user_info_title);
                    TextView userInfo = (TextView) convertView.findViewById(R.id.user_info);

                    // Rows 1 to 3 share one layout, so each branch sets its own title as well as
                    // its value.
                    if (position == 1) {
                        userInfoTitle.setText(R.string.profile_setting_name);
                        // A null name leaves the value text as it was.
                        if (DataManager.getInstance().getCurrentUser(context).getName() != null) {
                            userInfo.setText(DataManager.getInstance().getCurrentUser(context).getName());
                        }
                    } else if (position == 2) {
                        // Gender code 0 reads as not set, 1 as male, and any other value as
                        // female.
                        if (DataManager.getInstance().getCurrentUser(context).getGender() == 0) {
                            userInfo.setText(R.string.not_set);
                        } else if (DataManager.getInstance().getCurrentUser(context).getGender() == 1) {
                            userInfo.setText(R.string.male);
                        } else {
                            userInfo.setText(R.string.female);
                        }
                        userInfoTitle.setText(R.string.profile_setting_gender);
                    } else {
                        // Position 3 ends here, since getCount limits positions to 0 through 3.
                        userInfoTitle.setText(R.string.profile_setting_birthday);
                        // An empty birthday string reads as not set.
                        if (DataManager.getInstance().getCurrentUser(context).getBirthday().equalsIgnoreCase("")) {
                            userInfo.setText(R.string.not_set);
                        } else {
                            userInfo.setText(DataManager.getInstance().getCurrentUser(context).getBirthday());
                        }
                    }
                break;
        }

        return convertView;
    }

    /**
     * Changes what isEnabled reports for every row at once.
     */
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
}
