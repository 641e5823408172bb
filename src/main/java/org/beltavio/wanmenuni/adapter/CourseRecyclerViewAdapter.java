/*
 * Feeds a RecyclerView of course cards from a list of Course objects. Callers replace, append to
 * or clear the list, and each of these triggers a full notifyDataSetChanged. onBindViewHolder maps
 * one Course into a MyViewHolder's views, choosing price text, the free badge, the remaining-days
 * label and the live-course widgets from the course's price, discount, type and status plus the
 * VIP flag in TempArrayMap. The list is shared by getItemCount, getItemAt, binding and the
 * holder's click listener, which hands the tapped position to the subclass's onItemClick.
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

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.utils.DateUtil;
import org.beltavio.wanmenuni.utils.ListHelper;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.MiddlelineTextView;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

public abstract class CourseRecyclerViewAdapter extends RecyclerView.Adapter<CourseRecyclerViewAdapter.MyViewHolder> {

    private Context     context;
    /**
     * Starts null until refreshData or addData runs; getItemCount and getItemAt treat null as an
     * empty list, and clearData swaps in a fresh empty list.
     */
    private List<Course> courses;

    public CourseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference itself, so a later addData appends into the caller's own
     * list.
     */
    public void refreshData(List<Course> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    public void clearData(){
        courses = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addData(List<Course> _courses) {

        // If ListHelper.isEmpty reports the current list empty, the incoming list is adopted as
        // the new list; otherwise its elements are appended, e.g. 10 shown plus a page of 10 gives
        // 20. A null page is stored on the first branch but makes addAll throw
        // NullPointerException on the second.
        if(ListHelper.isEmpty(courses)) {
            courses = _courses;
        } else {
            courses.addAll(_courses);
        }
        notifyDataSetChanged();
    }

    public Course getItemAt(int position) {
        // Returns null when no list is set or position is at or past the end, e.g. position 3 of
        // three courses; negative positions go straight to get.
        return courses != null && position < courses.size() ? courses.get(position) : null;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root leaves the item root without its parent-based layout
        // parameters, and RecyclerView then supplies default ones.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_course, null));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // No null check is needed as long as RecyclerView only binds positions below getItemCount,
        // which is 0 for a null list.
        Course course = courses.get(position);

        TVUtil.setValue(holder.courseTitle, course.getName());

        TVUtil.setValue(holder.teacherName, course.getTeacherName());

        TVUtil.setValue(holder.courseNum, course.getVideoCount() + "视频");

        // Price decides the texts and badges. Price 199 with a discount of 99 shows '¥99' and
        // '¥199.0', because the float keeps its decimal. Price 19.9 without a discount shows '¥19'
        // after the int cast. Price 0 or below clears both texts and shows tvMarkFree.
        float price = course.getPrice();
        if (price > 0) {
            if (course.getDiscount() != null) {
                int discountPrice = course.getDiscount().getPrice();
                TVUtil.setValue(holder.tvNowaPrice, "¥" + discountPrice);
                TVUtil.setValue(holder.tvPrice, "¥" + course.getPrice());
                holder.tvMarkFree.setVisibility(View.INVISIBLE);
                holder.timeLeftTV.setVisibility(View.VISIBLE);
            } else {
                TVUtil.setValue(holder.tvNowaPrice, "¥" + (int) course.getPrice());
                TVUtil.setValue(holder.tvPrice, "");
                holder.tvMarkFree.setVisibility(View.INVISIBLE);
                holder.timeLeftTV.setVisibility(View.VISIBLE);
            }
        } else {
            TVUtil.setValue(holder.tvPrice, "");
            TVUtil.setValue(holder.tvNowaPrice, "");
            holder.tvMarkFree.setVisibility(View.VISIBLE);
            holder.timeLeftTV.setVisibility(View.INVISIBLE);
        }

        // Glide.with(context) ties the cover-image request to the adapter's context, and the image
        // passes through RoundedCornersTransformation before reaching holder.image.
        Glide.with(context).load(course.getBigImageUrl()).bitmapTransform(
                new RoundedCornersTransformation(context, 6, 0)).into(holder.image);

        // 绑定课程的剩余时间
        boolean isVip = TempArrayMap.getInstance().isVip();

        // Overrides the timeLeftTV visibility set above: VIP users never see it, and others see it
        // only for a paid course with remaining days above 0, e.g. 5 days shows '5天'.
        if (isVip) {
            holder.timeLeftTV.setVisibility(View.INVISIBLE);
        } else if (price > 0 && course.getRemainingDays() > 0) {
            holder.timeLeftTV.setVisibility(View.VISIBLE);
            TVUtil.setValue(holder.timeLeftTV, course.getRemainingDays() + "天");
        }else {
            holder.timeLeftTV.setVisibility(View.INVISIBLE);
        }

        // 是否显示原价
        if (course.getDiscount() != null) {
            // tvPrice shows only when a discount exists; tvNowaPrice stays visible either way,
            // holding empty text for free courses.
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvNowaPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvPrice.setVisibility(View.INVISIBLE);
            holder.tvNowaPrice.setVisibility(View.VISIBLE);
        }

        // 直播课要进行特殊处理
        if ("live".equalsIgnoreCase(course.getType())) {
            // Live rows hide the middle image and the video count. A status of 'connected',
            // compared ignoring case, shows the live label and an animated GIF from
            // R.mipmap.icon_course; any other status shows the opening time in yyyy/MM/dd HH:mm
            // form.
            holder.imageMid.setVisibility(View.GONE);
            holder.courseNum.setVisibility(View.GONE);

            if ("connected".equalsIgnoreCase(course.getStatus())) {
                holder.mLiveConnected.setVisibility(View.VISIBLE);
                holder.mLiveConnectedIcon.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.icon_course).asGif().into(holder.mLiveConnectedIcon);
                holder.mNextTime.setVisibility(View.GONE);
            } else {
                holder.mLiveConnected.setVisibility(View.GONE);
                holder.mLiveConnectedIcon.setVisibility(View.GONE);
                holder.mNextTime.setVisibility(View.VISIBLE);
                TVUtil.setValue(holder.mNextTime,
                    DateUtil.date2String(course.getOpeningAt(), "yyyy/MM/dd HH:mm"));
            }
        } else {
            // Recycled holders may come from a live row, so every live-specific view is reset
            // here.
            holder.imageMid.setVisibility(View.VISIBLE);
            holder.courseNum.setVisibility(View.VISIBLE);
            holder.mLiveConnected.setVisibility(View.GONE);
            holder.mLiveConnectedIcon.setVisibility(View.GONE);
            holder.mNextTime.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    /**
     * Receives the adapter position of a tapped row; getItemAt maps it to its Course.
     */
    protected abstract void onItemClick(int position);

    /**
     * Returns the held list itself, so edits made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<Course> getCourses() {
        return courses;
    }

    /**
     * Fields are package-visible so the ViewBinder in this package can assign them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.img_mid)
        ImageView imageMid;
        @Bind(R.id.course_title)
        TextView  courseTitle;
        @Bind(R.id.discount_price)
        TextView  tvNowaPrice;
        @Bind(R.id.price)
        MiddlelineTextView tvPrice;
        @Bind(R.id.mark_free)
        TextView  tvMarkFree;
        @Bind(R.id.teacher_name)
        TextView  teacherName;
        @Bind(R.id.course_num)
        TextView  courseNum;
        @Bind(R.id.time_left)
        TextView  timeLeftTV;
        @Bind(R.id.course_member_num)
        TextView  memberNumTV;
        @Bind(R.id.liveConnected)
        TextView  mLiveConnected;
        @Bind(R.id.liveConnectedIcon)
        ImageView mLiveConnectedIcon;
        @Bind(R.id.liveNextTime)
        TextView mNextTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView through the matching ViewBinder; this must
            // happen before any bind reads them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is
                    // pending; such a tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position is read at tap time, so a row moved after binding reports where
                    // it is now.
                    onItemClick(getAdapterPosition());
                }
            });
        }

    }

}
