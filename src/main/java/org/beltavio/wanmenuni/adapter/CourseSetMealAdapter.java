/*
 * Shows a list of courses as study rows, each with a name, a video count, the remaining days or a
 * free badge, and a cover image. refreshData replaces the list and redraws every row.
 * onBindViewHolder fills a UserCourseHolder from the Course at that position. A tap looks up the
 * same list and passes that Course with the adapter's context to
 * PlayInterfaceJumpUtils.JumpSelector.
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
import org.beltavio.wanmenuni.utils.PlayInterfaceJumpUtils;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

public class CourseSetMealAdapter extends RecyclerView.Adapter<CourseSetMealAdapter.UserCourseHolder> {
    private Context context;
    /**
     * The list from refreshData; until then it is null, which getItemCount reports as 0.
     */
    private List<Course> course;

    public CourseSetMealAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(List<Course> course) {
        this.course = course;
        notifyDataSetChanged();
    }

    @Override
    public UserCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the row's XML layout parameters;
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_mystudy_item, parent, false);
        return new UserCourseHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final UserCourseHolder holder, int position) {
        // The list is read without a null check; RecyclerView binds no row while getItemCount is
        // 0.
        Course item = course.get(position);
        String courseName = item.getName();
        String courseImage = item.getBigImageUrl();
        int courseVideoCount = item.getVideoCount();
        int courseTime = item.getRemainingDays();
        TVUtil.setValue(holder.courseName, courseName);
        // E.g. 12 videos reads '共12视频' and 30 remaining days reads '30天'.
        TVUtil.setValue(holder.courseVideoCount, "共" + courseVideoCount + "视频");
        TVUtil.setValue(holder.courseTime1, courseTime + "天");
        // The more icon is hidden on every row of this adapter.
        holder.icMore.setVisibility(View.GONE);
        // A price of 0 or below swaps the days label for courseFree; a positive price does the
        // reverse, so recycled rows always get both views set.
        if (item.getPrice() <= 0) {
            holder.courseTime1.setVisibility(View.GONE);
            holder.courseFree.setVisibility(View.VISIBLE);
        } else {
            holder.courseTime1.setVisibility(View.VISIBLE);
            holder.courseFree.setVisibility(View.GONE);
        }

        // Glide.with(context) loads the cover into courseImg after RoundedCornersTransformation.
        Glide.with(context).load(courseImage).bitmapTransform(new RoundedCornersTransformation(context,
                4, 0)).into(holder.courseImg);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        return course != null && course.size() > 0 ? course.size() : 0;
    }

    public class UserCourseHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.course_img)
        ImageView courseImg;
        @Bind(R.id.course_name)
        TextView courseName;
        @Bind(R.id.course_video_count)
        TextView courseVideoCount;
        @Bind(R.id.course_time_1)
        TextView courseTime1;
        @Bind(R.id.course_time_2)
        TextView courseTime2;
        @Bind(R.id.ic_more)
        ImageView icMore;
        @Bind(R.id.course_free)
        TextView courseFree;

        public UserCourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken at tap time; NO_POSITION (-1) means the row is
                    // mid-update, and the tap is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Hands the tapped Course and the adapter's context to
                    // PlayInterfaceJumpUtils.JumpSelector.
                    PlayInterfaceJumpUtils.JumpSelector(course.get(position), context);
                }
            });

        }
    }
}
