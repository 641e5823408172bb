/*
 * Turns a list of Course records into RecyclerView rows with a cover image, title, teacher, video
 * count and remaining days. An edit mode makes a row tap toggle its checkbox instead of opening
 * the course. The selection is held in checkedMap, whose keys are the checked course ids: taps add
 * or remove a key, and setAllCheck fills or empties the map. The string flag isAllCheck forces
 * every bound checkbox on or off during a select-all or clear-all pass. Binding the last position
 * clears that flag again. Subclasses handle clicks and long clicks.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

public abstract class FollowedCourseRVAdapter extends RecyclerView.Adapter<FollowedCourseRVAdapter.UserCourseHolder> {

    private Context context;

    private List<Course> courses;

    private boolean showTimeLeft = false;

    // 设置是否显示编辑框
    private boolean isCheckBoxShow = false;

    /**
     * Three values matter: "all" forces each bound box on, "null" forces each bound box off, and
     * "" leaves boxes to checkedMap. "null" is a plain string, not a null reference.
     */
    private String isAllCheck = "";

    //标记item是否被选
    private boolean isChick = false;


    /**
     * Maps each checked course id to itself. Only the presence of a key counts; this class never
     * reads the values.
     */
    private Map<String, String> checkedMap;

    public FollowedCourseRVAdapter(Context context) {
        this.context = context;
        checkedMap = new ArrayMap<>();
    }

    public void refreshData(List<Course> data) {
        this.courses = data;
        notifyDataSetChanged();
    }

    protected abstract void onItemClick(String courseId, int adapterPosition);

    protected abstract void onItemLongClick(String courseId);

    public void setTimeStatus(boolean show) {
        this.showTimeLeft = show;
    }

    /**
     * 删除结束课程方法
     */
    public boolean removeItem(String courseId) {
        // Removes the first course whose id equals courseId, with i holding its index for
        // notifyItemRemoved. The break right after the removal keeps the for-each iterator from
        // stepping over the changed list.
        int i = 0;

        for(Course c: courses){

            if (c.getId().equals(courseId)) {
                courses.remove(i);
                notifyItemRemoved(i);
                break;
            }
            i++;
        }

        // Runs whether or not a match was found, rebinding all rows after the removal notice.
        notifyDataSetChanged();

        // Removing the only course returns true; any course left returns false.
        if (courses == null || courses.size() <= 0) {

            return true;
        }
        return false;
    }

    //获取当前选中的数据的Id
    public List<String> getCheckedTitleList() {
        // Every key is a checked id, so all keys are copied, in the map's iteration order.
        List<String> checkedIdList = new ArrayList<>(checkedMap.size());
        for (Object o : checkedMap.keySet()) {
            String downloadInfoId = o.toString();
            checkedIdList.add(downloadInfoId);
        }
        return checkedIdList;
    }

    //通过position获取数据属性
    public Course getItemAt(int position) {
        // Returns null for a missing list or a position at or past the end, instead of throwing.
        return courses != null && position < courses.size() ? courses.get(position) : null;
    }

    //全选或者全不选
    public void setAllCheck(boolean a) {
        // Select all swaps in a new map holding every current course id and sets "all". Clearing
        // swaps in an empty map and sets "null". Both then rebind every row so the flag reaches
        // each checkbox.
        if (a) {
            isAllCheck = "all";
            checkedMap = new HashMap<>();
            for (int i = 0; i < courses.size(); i++) {
                checkedMap.put(courses.get(i).getId() + "", courses.get(i).getId() + "");
            }
        } else {
            checkedMap = null;
            checkedMap = new HashMap<>();
            isAllCheck = "null";
        }
        notifyDataSetChanged();

    }

    @Override
    public UserCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_user_course_item, parent, false);
        return new UserCourseHolder(rootView);

    }

    @Override
    public void onBindViewHolder(final UserCourseHolder holder, int position) {

        //checkbox进行改变
        if (isCheckBoxShow) {
            // Edit mode shows each row's checked state from checkedMap; the isAllCheck override
            // below may then change it.
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.checkbox.setChecked(checkedMap.containsKey(courses.get(position).getId()));
        } else {

            holder.checkbox.setVisibility(View.GONE);
        }
        // Applied after the map-based state, so during a forced pass the flag wins for every row,
        // hidden boxes included.
        if ("null".equals(isAllCheck)) {
            holder.checkbox.setChecked(false);
        } else if ("all".equals(isAllCheck)) {
            holder.checkbox.setChecked(true);
        }

        final String courseId = courses.get(position).getId();

        // A fresh long-click listener on each bind carries this row's course id. It fires in and
        // out of edit mode.
        holder.llBg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(courseId);
                return true;
            }
        });

        final Course course = courses.get(position);
        TVUtil.setValue(holder.courseTitle, course.getName());
        TVUtil.setValue(holder.teacherName, course.getTeacherName());
        TVUtil.setValue(holder.courseNum, course.getVideoCount() + "视频");
        // The days text is always set; the showTimeLeft branch below decides whether it is
        // visible.
        TVUtil.setValue(holder.courseDaysLeft, course.getRemainingDays() + "天");

        holder.updatedNum.setVisibility(View.GONE); // 更新数暂不显示咯
        // Remaining days show only when setTimeStatus(true) was called and the course has more
        // than zero days, so 0 days hides the view even with the flag on. setTimeStatus does not
        // rebind, so the change reaches only rows bound afterwards.
        if (showTimeLeft) {
            if (course.getRemainingDays() > 0) {
                holder.courseDaysLeft.setVisibility(View.VISIBLE);
            } else {
                holder.courseDaysLeft.setVisibility(View.GONE);
            }
        } else {
            holder.courseDaysLeft.setVisibility(View.GONE);
        }

        // Uses the big image URL, and falls back to the small one when the big one is null or
        // empty.
        String avatar = course.getBigImageUrl();
        if (TextUtils.isEmpty(avatar)) {
            avatar = course.getSmallImageUrl();
        }
        Glide.with(context).load(avatar).bitmapTransform(new RoundedCornersTransformation(context, 4, 0)).into(holder.image);

        // 最后一项绑定完成后重置全选标记
        if (position == courses.size() - 1) {
            // Until this point every bound row gets the forced state; after it, rows follow
            // checkedMap again.
            isAllCheck = "";
        }
    }

    /**
     * Empties the selection without rebinding and without touching isAllCheck, so visible boxes
     * keep their look until the next bind.
     */
    public void resetCheckedMap() {
        checkedMap = null;
        checkedMap = new HashMap<>();
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }


    /**
     * 控制checkbox是否显示
     */
    public void setCheckBoxShow(boolean isShow) {

        // Rebinds all rows so each checkbox is shown or hidden; checkedMap is kept.
        this.isCheckBoxShow = isShow;
        notifyDataSetChanged();
    }

    public class UserCourseHolder extends RecyclerView.ViewHolder {
        // 布局背景
        @Bind(R.id.ll_bg)
        LinearLayout llBg;
        //课程图片
        @Bind(R.id.image)
        ImageView image;
        // 课程名
        @Bind(R.id.course_title)
        TextView courseTitle;
        //已经购买课程剩余天数
        @Bind(R.id.time_left)
        TextView courseDaysLeft;
        // 头像旁边的老师信息
        @Bind(R.id.teacher_name)
        TextView teacherName;
        // 拥有的视频数量
        @Bind(R.id.course_num)
        TextView courseNum;
        // 已经更新视频数量
        @Bind(R.id.updated_num)
        TextView updatedNum;
        // 课程的会员数量标记
        @Bind(R.id.course_member_num)
        TextView memberNum;

        @Bind(R.id.checkbox)
        CheckBox checkbox;

        public UserCourseHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps on a row that no longer has an adapter position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }

                    if (isCheckBoxShow) {

                        // A manual tap ends any pending forced pass, so this row's box is not
                        // overridden on its next bind.
                        isAllCheck = "";
                        checkbox.setChecked(!checkbox.isChecked());
                        // The map follows the box's new state: tapping an unchecked row checks it
                        // and adds its id as both key and value.
                        if (checkbox.isChecked()) {
                            checkedMap.put(courses.get(getAdapterPosition()).getId(), courses.get(getAdapterPosition()).getId());
                        } else {
                            checkedMap.remove(courses.get(getAdapterPosition()).getId());
                        }

                    } else {
                        // Outside edit mode the tap goes to onItemClick with the course id and the
                        // current adapter position.
                        onItemClick(courses.get(getAdapterPosition()).getId(), getAdapterPosition());
                    }
                }
            });
        }
    }

}
