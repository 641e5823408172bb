/*
 * Binds RecommendedCourse items to rows, showing each name and a logo that Picasso fits to the
 * icon view. Uses the view-holder pattern: the two child views are looked up once per inflated row
 * and stored as that row's tag, so later binds skip findViewById.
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

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.models.RecommendedCourse;

public class CourseRecommendationAdapter extends ArrayAdapter<RecommendedCourse> {

    private int resource;

    public CourseRecommendationAdapter(Context context, ArrayList<RecommendedCourse> dataSource, int resource) {
        super(context, resource, dataSource);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendedCourse course = getItem(position);
        ViewHolder mHolder;
        // The holder is built and attached only for a freshly inflated row; a reused row is
        // expected to come from this adapter, so its tag is already a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            mHolder = new ViewHolder();
            mHolder.courseName = (TextView) convertView.findViewById(R.id.course_name);
            mHolder.courseIcon = (ImageView) convertView.findViewById(R.id.course_icon);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.courseName.setText(course.name);
        // fit() resizes the image to the ImageView's measured bounds before it is shown.
        Picasso.with(getContext()).load(course.logo).fit().into(mHolder.courseIcon);

        return convertView;
    }

    /**
     * Caches one row's child views between binds so they are looked up once per inflation, not
     * once per getView call.
     */
    class ViewHolder {
        TextView courseName;
        ImageView courseIcon;
    }
}
