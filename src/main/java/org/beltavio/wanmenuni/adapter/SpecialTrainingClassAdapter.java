/*
 * Adapter over a course list given at construction and kept by reference. There is no setter, so
 * changes to that list show only after a notify call on this adapter. Each card loads the course's
 * special training image through Glide with rounded corners and shows the name and the price. A
 * tap reports only the current adapter position to onitemClick, and the subclass looks the course
 * up itself.
 */
package org.beltavio.wanmenuni.adapter;

import android.app.Activity;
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
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

/**
 * Grid cards of the special training classes: poster, name and price. Subclasses decide what a
 * tap does; they receive the adapter position.
 */
public abstract class SpecialTrainingClassAdapter extends RecyclerView.Adapter<SpecialTrainingClassAdapter.ViewHolder> {

    private Activity activity;
    private List<Course> courses;

    public SpecialTrainingClassAdapter(Activity activity, List<Course> courses) {
        this.activity = activity;
        this.courses = courses;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_special_training_class, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Course course = courses.get(position);
        // Loading with the activity ties the image request to that activity's lifecycle; the
        // bitmap is rounded before it is shown.
        Glide.with(activity).load(course.getSpecialTrainingImage())
                .bitmapTransform(new RoundedCornersTransformation(activity, 4, 0))
                .into(holder.image);
        TVUtil.setValue(holder.nameTV, course.getName());
        // Whatever getPrice returns is turned into text by string concatenation after the yuan
        // sign, so 99 gives "￥99".
        TVUtil.setValue(holder.priceTV, "￥" + course.getPrice());
    }

    @Override
    public int getItemCount() {
        // A null course list gives zero cards.
        return courses == null ? 0 : courses.size();
    }

    protected abstract void onitemClick(int position);

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView nameTV;
        TextView priceTV;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_special_image);
            nameTV = (TextView) itemView.findViewById(R.id.tv_special_name);
            priceTV = (TextView) itemView.findViewById(R.id.tv_special_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION, for a card being removed or not yet laid out, drops the tap;
                    // otherwise the position is read again and passed on.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onitemClick(getAdapterPosition());
                }
            });
        }
    }
}
