/*
 * Lists the user's enrolled items in a RecyclerView; courses, majors and packages can be mixed in
 * one untyped list, and row taps are reported to a subclass. refreshData swaps in the list and
 * redraws every row. onBindViewHolder checks each item's runtime type to pick its name, image and
 * remaining days, and to choose which of the row's optional views are visible. Clicks map the
 * holder's current position back into the list and pass both the item and its position to
 * onItemClick.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Major;
import org.beltavio.wanmenuni.bean.PackageDetail;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

public abstract class MyStudyRVAdapter extends RecyclerView.Adapter<MyStudyRVAdapter.UserCourseHolder> {

    private Context context;
    /**
     * Elements are expected to be Course, Major or PackageDetail; anything else binds with the
     * empty defaults in onBindViewHolder. The list is null until the first refreshData.
     */
    private List<Object> courses;
    private boolean showTimeLeft = false;

    public MyStudyRVAdapter(Context context) {
        this.context = context;

    }

    public void refreshData(List<Object> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    public void setTimeStatus(boolean status) {
        showTimeLeft = status;
    }

    /**
     * Returns null when no list is set or when pos is at or past the end, e.g. pos 3 on a 3-item
     * list. pos must not be negative, because only the upper bound is checked.
     */
    public Object getItemAt(int pos) {
        return courses != null && pos < courses.size() ? courses.get(pos) : null;
    }

    @Override
    public UserCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_mystudy_item, parent, false);
        return new UserCourseHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserCourseHolder holder, int position) {
        // Defaults used when the item matches none of the three types. The row then shows an empty
        // name, "共0视频" and "0天", and keeps whatever visibilities it had from its last bind.
        String courseName = "";
        String courseImage = "";
        int courseVideoCount = 0;
        int courseTime = 0;
        Object course = courses.get(position);
        if (course instanceof Course) {
            Course item = (Course) course;
            courseName = item.getName();
            courseImage = item.getBigImageUrl();
            courseVideoCount = item.getVideoCount();
            courseTime = item.getRemainingDays();
            // Every visibility is set on each matched bind because holders are recycled. Without
            // this, a row reused from a Major would keep its icMore and courseTime2 showing.
            holder.courseVideoCount.setVisibility(View.VISIBLE);
            holder.courseTime1.setVisibility(View.VISIBLE);
            holder.courseTime2.setVisibility(View.GONE);
            holder.icMore.setVisibility(View.GONE);
            // A price of zero or below swaps the day count for the free marker, overriding the
            // courseTime1 visibility set just above. For example, price 0 hides courseTime1 and
            // shows courseFree.
            if (item.getPrice() <= 0) {
                holder.courseTime1.setVisibility(View.GONE);
                holder.courseFree.setVisibility(View.VISIBLE);
            } else {
                holder.courseTime1.setVisibility(View.VISIBLE);
                holder.courseFree.setVisibility(View.GONE);
            }
        } else if (course instanceof Major) {
            Major item = (Major) course;
            courseName = item.getName();
            courseImage = item.getPromotionPicture();
            courseVideoCount = 0;
            courseTime = item.getRemainingDays();
            // Majors and packages share one look: no video count and no free marker, the day count
            // shown in courseTime2, and the more icon visible.
            holder.courseVideoCount.setVisibility(View.GONE);
            holder.courseTime1.setVisibility(View.GONE);
            holder.courseTime2.setVisibility(View.VISIBLE);
            holder.icMore.setVisibility(View.VISIBLE);
            holder.courseFree.setVisibility(View.GONE);
        } else if (course instanceof PackageDetail) {
            PackageDetail item = (PackageDetail) course;
            courseName = item.getName();
            courseImage = item.getLogo();
            courseVideoCount = 0;
            courseTime = item.getRemainingDays();
            holder.courseVideoCount.setVisibility(View.GONE);
            holder.courseTime1.setVisibility(View.GONE);
            holder.courseTime2.setVisibility(View.VISIBLE);
            holder.icMore.setVisibility(View.VISIBLE);
            holder.courseFree.setVisibility(View.GONE);
        }


        TVUtil.setValue(holder.courseName, courseName);
        // Both day views get the same text, and visibility alone decides which one is seen. For
        // example, a course with 12 videos and 30 remaining days reads "共12视频" and "30天".
        TVUtil.setValue(holder.courseVideoCount, "共" + courseVideoCount + "视频");
        TVUtil.setValue(holder.courseTime1, courseTime + "天");
        TVUtil.setValue(holder.courseTime2,  courseTime + "天");
        Glide.with(context)
                .load(courseImage)
                .bitmapTransform(new RoundedCornersTransformation(context, 4, 0))
                .into(holder.courseImg);
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    public class UserCourseHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.course_img)
        ImageView courseImg;
        @Bind(R.id.course_name)
        TextView courseName;
        @Bind(R.id.course_video_count)
        TextView courseVideoCount;

        @Bind(R.id.course_time_2)
        TextView courseTime2;
        @Bind(R.id.course_time_1)
        TextView courseTime1;

        @Bind(R.id.ic_more)
        View icMore;
        @Bind(R.id.course_free)
        View courseFree;

        public UserCourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Unlike the two history adapters, this one also passes the position, so a
                    // subclass can relate the tap to getItemAt or to its own data.
                    onItemClick(courses.get(position), position);
                }
            });
        }
    }

    protected abstract void onItemClick(Object item, int position);
}
