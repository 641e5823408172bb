/*
 * Shows course cards in a RecyclerView from whatever list the caller last passed to setList,
 * reducing each element to a Course through getCourse before any view is filled. Binding loads the
 * course's big image through Glide with a rounded-corner transform and writes the name and teacher
 * through TVUtil. Each holder sets its click listener once, when it is built, and looks up its row
 * only at tap time.
 */
package org.beltavio.wanmenuni.adapter.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Recommend;
import org.beltavio.wanmenuni.bean.main.HomePackage;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

/**
 * Course cards of the home page grids. Items may be Course, Recommend or HomePackage.CourseBean;
 * the card shows the course inside. A tap hands the item itself, as it is in the list, to
 * onItemClick. Hot lists (isHot) mark each card with the hot tag.
 */
public abstract class HeadListAdapter extends RecyclerView.Adapter<HeadListAdapter.ViewHolder> {

    /**
     * Read on every bind, not when it is assigned. A change shows only after the rows bind again,
     * for example after the next setList.
     */
    public boolean isHot = false;

    private Context context;
    /**
     * Kept by reference, not copied. It stays null until setList is called, and getItemCount then
     * reports 0 rows.
     */
    private List<?> list;

    public HeadListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<?> list) {
        this.list = list;
        // Redraws every row, because nothing here records which elements changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_head_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getCourse returns null for a null element or any other type, and the image, name and
        // teacher are then left untouched.
        Course course = getCourse(list.get(position));
        if (course != null) {
            Glide.with(context).load(course.getBigImageUrl())
                    .bitmapTransform(new RoundedCornersTransformation(context, 4, 0))
                    .into(holder.image);
            TVUtil.setValue(holder.nameTV, course.getName());
            TVUtil.setValue(holder.teacherTV, course.getTeacherName());
        }
        // Set outside the null check, so a recycled holder always follows the current isHot.
        holder.hotIV.setVisibility(isHot ? View.VISIBLE : View.GONE);
    }

    private Course getCourse(Object item) {
        if (item instanceof Course) {
            return (Course) item;
        } else if (item instanceof Recommend) {
            return ((Recommend) item).getCourse();
        } else if (item instanceof HomePackage.CourseBean) {
            return ((HomePackage.CourseBean) item).getCourse();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    protected abstract void onItemClick(Object course);

    /**
     * An inner class, not a static one, so the click handler can reach the adapter's list and
     * onItemClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView hotIV;
        TextView nameTV;
        TextView teacherTV;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_head_image);
            hotIV = (ImageView) itemView.findViewById(R.id.iv_head_hot);
            nameTV = (TextView) itemView.findViewById(R.id.tv_head_name);
            teacherTV = (TextView) itemView.findViewById(R.id.tv_head_teacher);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition gives NO_POSITION (-1) while the row is being removed or
                    // waits for layout. Returning here avoids calling list.get(-1).
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClick(list.get(position));
                }
            });
        }
    }
}
