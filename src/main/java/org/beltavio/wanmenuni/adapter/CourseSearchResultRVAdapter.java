/*
 * Lists course search results in one of two row styles and colors the part of each course name
 * that matches the search text. Callers set the style and search text first, then pass the list
 * through setData, which alone triggers notifyDataSetChanged. onBindViewHolder shows the container
 * for the current style and fills it from the Course. A tapped row's Course goes to the subclass's
 * onItemClick.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

public abstract class CourseSearchResultRVAdapter extends RecyclerView.Adapter<CourseSearchResultRVAdapter.MyViewHolder> {

    /**
     * The two accepted style values; any other value makes onBindViewHolder write nothing to the
     * row.
     */
    public static final int STYLE_1 = 1001;
    public static final int STYLE_2 = 1002;
    private Context context;
    private List<Course> courseList;
    /**
     * The text to highlight in course names; while it is null or empty, rows are left unfilled.
     */
    private String searchText;
    /**
     * Defaults to the name-only layout.
     */
    private int style = STYLE_1;

    public CourseSearchResultRVAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and redraws all rows.
     */
    public void setData(List<Course> courseList) {
        this.courseList = courseList;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the new style only reaches rows bound afterward; call it before setData
     * or refresh the rows separately.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the XML layout parameters without
        // adding the view; RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_search_result, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Course course = courseList.get(position);
        // With no search text nothing is written, so the row keeps its inflated or recycled
        // content.
        if (!TextUtils.isEmpty(searchText)) {
            if (STYLE_1 == style) {//只显示名称,名称需要显示对应的颜色
                holder.rlContainerStyle1.setVisibility(View.VISIBLE);
                holder.rlContainerStyle2.setVisibility(View.GONE);
                String name = course.getName();
                // indexOf finds only the first case-sensitive match, and getName must be non-null
                // here. For the name 'Java Basics' and the search 'Basics', fstart is 5 and fend
                // is 11, so 'Basics' is colored.
                int fstart = name.indexOf(searchText);
                if (fstart != -1) {
                    int fend = fstart + searchText.length();
                    SpannableStringBuilder spannable = new SpannableStringBuilder(name);
                    // 高亮data
                    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange_FF9684)), fstart, fend,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // The spannable is passed to setText directly so its color span reaches the
                    // view.
                    holder.courseName1.setText(spannable);
                } else {
                    TVUtil.setValue(holder.courseName1, course.getName());
                }
            } else if (STYLE_2 == style) {//课程名称，影片数量，老师名称，图片
                // Style 2 fills the larger card: teacher, video count and cover image, plus the
                // same highlighted name in courseName2.
                holder.rlContainerStyle1.setVisibility(View.GONE);
                holder.rlContainerStyle2.setVisibility(View.VISIBLE);

                TVUtil.setValue(holder.teacherName, course.getTeacherName());
                TVUtil.setValue(holder.courseNum, course.getVideoCount() + "视频");

                Glide.with(context).load(course.getBigImageUrl()).bitmapTransform(
                        new RoundedCornersTransformation(context, 4, 0)).into(holder.courseImg);

                String name = course.getName();
                int fstart = name.indexOf(searchText);
                if (fstart != -1) {
                    int fend = fstart + searchText.length();
                    SpannableStringBuilder spannable = new SpannableStringBuilder(name);
                    // 高亮data
                    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange_FF9684)), fstart, fend,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.courseName2.setText(spannable);
                } else {
                    TVUtil.setValue(holder.courseName2, course.getName());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        return courseList != null && courseList.size() > 0 ? courseList.size() : 0;
    }

    /**
     * Like setStyle, does not notify; rows show the new highlight only after they are bound again,
     * for example after setData.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Receives the tapped Course itself rather than its position.
     */
    protected abstract void onItemClick(Course course);

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.course_name_1)
        TextView courseName1;
        @Bind(R.id.course_name_2)
        TextView courseName2;
        @Bind(R.id.rl_container_style_1)
        RelativeLayout rlContainerStyle1;
        @Bind(R.id.course_img)
        ImageView courseImg;
        @Bind(R.id.teacher_name)
        TextView teacherName;
        @Bind(R.id.course_num)
        TextView courseNum;
        @Bind(R.id.course_member_num)
        TextView courseMemberNum;
        @Bind(R.id.rl_container_style_2)
        RelativeLayout rlContainerStyle2;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips taps while the position is NO_POSITION (-1) or while the list is
                    // missing or empty.
                    if (getAdapterPosition() >= 0 && courseList != null && courseList.size() > 0) {
                        onItemClick(courseList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
