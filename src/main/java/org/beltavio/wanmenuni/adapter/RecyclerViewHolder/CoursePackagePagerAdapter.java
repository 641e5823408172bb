/*
 * Pages through a list of majors in a ViewPager, each page showing the major's promotion picture
 * and opening CourseActivity for that major when tapped. setMajors replaces the list and notifies
 * the pager; pages are built on demand in instantiateItem, and the returned view itself serves as
 * the page key, which isViewFromObject checks by identity and destroyItem removes from the
 * container.
 */
package org.beltavio.wanmenuni.adapter.RecyclerViewHolder;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CourseActivity;
import org.beltavio.wanmenuni.bean.Major;

public class CoursePackagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<Major> majors;

    public CoursePackagePagerAdapter(Context context) {
        this.context = context;
    }

    public void setMajors(List<Major> majors) {
        this.majors = majors;
        notifyDataSetChanged();
    }

    public Major getMajor(int position){
        // Returns null instead of throwing when no list is set or position is at or past its end,
        // for example position 3 of a 3-item list.
        return majors != null && position < majors.size() ? majors.get(position) : null;
    }

    @Override
    public int getCount() {
        return majors == null ? 0 : majors.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_course_package_viewpager_major, null);
        // Reads the list without a null check, so it relies on getCount having reported this
        // position.
        final Major major = majors.get(position);
        CoursePackageViewHolder holder = new CoursePackageViewHolder(itemView);
        Glide.with(context).load(major.getPromotionPicture()).into(holder.cardImg);

        container.addView(itemView, position % 3);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseActivity.openThisActivity(context, major);
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private class CoursePackageViewHolder {

        private RoundedImageView cardImg;

        public CoursePackageViewHolder(View itemView) {
            cardImg = (RoundedImageView) itemView.findViewById(R.id.card_img);
        }
    }
}
