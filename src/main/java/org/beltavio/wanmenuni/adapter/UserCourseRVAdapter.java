/*
 * Lists a user's courses as rows with the teacher's avatar, course name, teacher name, lecture
 * count and remaining days. The list comes in through refreshData, which redraws every row, and
 * removeItem takes one course out of that same list and animates only its row away. Taps and long
 * presses on a row pass the course id to abstract handlers that a subclass must supply.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

public abstract class UserCourseRVAdapter extends RecyclerView.Adapter<UserCourseRVAdapter.UserCourseHolder> {

    private Context context;
    private List<Course> courses;

    public UserCourseRVAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so removeItem later removes from that same list.
     */
    public void refreshData(List<Course> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    /**
     * Scans for the first course whose id equals courseId, counting the index in i; for ids [a, b,
     * c] and "b", i is 1 at the match, so row 1 is removed and notified. The break leaves the loop
     * right after the removal, before the iterator would fail on the changed list, and no match
     * leaves everything unchanged. refreshData must have set a list first.
     */
    public void removeItem(String courseId) {
        int i = 0;
        for (Course course: courses) {
            if (TextUtils.equals(course.getId(), courseId)) {
                courses.remove(i);
                notifyItemRemoved(i);
                break;
            }
            i++;
        }
    }

    /**
     * Returns null when no list is set or position is at or past its end.
     */
    public Course getItemAt(int position) {
        return (courses != null && position < courses.size()) ? courses.get(position) : null;
    }

    @Override
    public UserCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_user_course_item, parent, false);
        return new UserCourseHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserCourseHolder holder, final int position) {
        // Id and position are taken at bind time and handed unchanged to the handlers.
        final String courseId = courses.get(position).getId();
        holder.llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(courseId, position);
            }
        });
        holder.llBg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(courseId);
                // Returning true consumes the long press, so it does not also count as a click.
                return true;
            }
        });
        Course course = courses.get(position);
        TVUtil.setValue(holder.courseTitle, course.getName());
        TVUtil.setValue(holder.teacherName, course.getTeacherName());
        // A course with 12 classes shows 12讲; remaining days get 天 appended the same way.
        TVUtil.setValue(holder.courseNum, course.getNumOfClasses() + "讲");
        TVUtil.setValue(holder.courseDaysLeft, course.getRemainingDays() + "天");
        // The updated-count label is always hidden here.
        holder.updatedNum.setVisibility(View.GONE);
        // The days label shows only for a positive count; 0 or fewer hides it.
        if (course.getRemainingDays() > 0) {
            holder.courseDaysLeft.setVisibility(View.VISIBLE);
        } else {
            holder.courseDaysLeft.setVisibility(View.GONE);
        }
        Glide.with(context).load(course.getTeacherAvatar())
                .bitmapTransform(new RoundedCornersTransformation(context, 4, 0))
                .into(holder.image);
    }

    protected abstract void onItemClick(String id, int position);

    protected abstract void onItemLongClick(String id);

    @Override
    public int getItemCount() {
        if (courses == null) return 0;
        return courses.size();
    }

    public class UserCourseHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_bg)
        LinearLayout llBg;
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.course_title)
        TextView courseTitle;
        @Bind(R.id.time_left)
        TextView courseDaysLeft;
        @Bind(R.id.teacher_name)
        TextView teacherName;
        @Bind(R.id.course_num)
        TextView courseNum;
        @Bind(R.id.updated_num)
        TextView updatedNum;
        @Bind(R.id.course_member_num)
        TextView memberNum;

        public UserCourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
