/*
 * Lists the locally stored courses that DataManager supplies at construction, each with a name and
 * a logo URL looked up by course id. A toast tells the user when the list is empty. Rows with no
 * known logo have any pending Picasso load cancelled and their image cleared, so a recycled row
 * does not show another course's logo.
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

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.models.SimpleLocalCourse;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class LocalVideoCourseAdapter extends ArrayAdapter<SimpleLocalCourse> {

    private int resource;
    private Context context;

    /**
     * getLocalCourses is called twice, once for the adapter's data and once for the emptiness
     * check that triggers the toast.
     */
    public LocalVideoCourseAdapter(Context context) {
        super(context, R.layout.local_course_item, DataManager.getInstance().getLocalCourses(context));
        this.resource = R.layout.local_course_item;
        if (DataManager.getInstance().getLocalCourses(context).size() == 0) {
            ViewHelper.getInstance().toastMessage(context, R.string.no_local_video_message);
        }
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }

        SimpleLocalCourse currentCourse = getItem(position);

        TextView courseTitle = (TextView) convertView.findViewById(R.id.course_name_view);
        courseTitle.setText(currentCourse.name);

        ImageView courseIcon = (ImageView) convertView.findViewById(R.id.course_icon_view);
        String logoUrl = DataManager.getInstance().getCourseLogoUrl(currentCourse.id, context);
        // The lookup yields the literal "EMPTY_STRING" (compared ignoring case) when a course has
        // no logo, so only other values are loaded as URLs.
        if (!logoUrl.equalsIgnoreCase("EMPTY_STRING")) {
            Picasso.with(getContext()).load(logoUrl).into(courseIcon);
        } else {
            // Cancelling first stops a load started while this recycled row showed another course
            // from later filling the cleared view.
            Picasso.with(getContext()).cancelRequest(courseIcon);
            courseIcon.setImageDrawable(null);
        }

        return convertView;
    }
}
