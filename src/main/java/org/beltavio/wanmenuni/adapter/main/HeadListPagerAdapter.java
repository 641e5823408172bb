/*
 * Pages a mixed list for a ViewPager. setList stores the items and refreshes. instantiateItem
 * inflates the template layout for each page, fills it according to the item's class, adds it to
 * the container and wires its click to the abstract onItemClick, which a subclass supplies. The
 * page view itself is the key object, which isViewFromObject and destroyItem both rely on.
 */
package org.beltavio.wanmenuni.adapter.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.bean.main.HomePackage;
import org.beltavio.wanmenuni.utils.DateUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

public abstract class HeadListPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Raw list that may hold LiveChannel, Course or HomePackage.PackagesBean items; an item of any
     * other class gets an unfilled page that still reports clicks.
     */
    private List majors;
    private int templateId;

    public HeadListPagerAdapter(Context context, int tempId) {
        this.context = context;
        this.templateId = tempId;
    }

    public void  setList(List listCourse){
        majors=listCourse;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, before setList is called, gives zero pages.
        return majors == null ? 0 : majors.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = LayoutInflater.from(context).inflate(templateId, null);
        Object item = majors.get(position);
        HeadCourseViewHolder holder = new HeadCourseViewHolder(itemView);
        // Only live channels fill the date view, formatted with the pattern yyyy/MM/dd HH:mm;
        // course pages set the image and title, and package pages set only the image.
        if (item instanceof LiveChannel) {
            LiveChannel major = (LiveChannel) majors.get(position);
                Glide.with(context).load(major.getMobileCoverUrl()).bitmapTransform(new RoundedCornersTransformation(context, 4, 0)).into(holder.cardImg);
            TVUtil.setValue(holder.titleTV, major.getName());
            TVUtil.setValue(holder.dateTV, DateUtil.date2String(major.getOpeningAt(), "yyyy/MM/dd HH:mm"));
        }else if(item instanceof Course){
            Course major = (Course) majors.get(position);
            Glide.with(context).load(major.getSpecialTrainingImage()).bitmapTransform(new RoundedCornersTransformation(context, 4, 0)).into(holder.cardImg);
            TVUtil.setValue(holder.titleTV, major.getName());
        }else if(item instanceof HomePackage.PackagesBean){
            HomePackage.PackagesBean major = (HomePackage.PackagesBean) majors.get(position);

            // A package without a nested package or logo leaves the image view as inflated.
            if (major.getPackageX() != null && major.getPackageX().getLogo() != null) {
                Glide.with(context).load(major.getPackageX().getLogo()).bitmapTransform(new RoundedCornersTransformation(context, 4, 0)).into(holder.cardImg);
            }
        }

        container.addView(itemView, position % 3);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item at the page's position, read from the list when the click
                // happens rather than when the page was built.
                onItemClick(majors.get(position));
            }
        });
        return itemView;
    }


    protected abstract void onItemClick(Object object);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private class HeadCourseViewHolder {

        private ImageView cardImg;
        private TextView dateTV;
        private TextView titleTV;
        public HeadCourseViewHolder(View itemView) {
            cardImg = (ImageView) itemView.findViewById(R.id.card_img);
            dateTV = (TextView) itemView.findViewById(R.id.livedate);
            titleTV = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
