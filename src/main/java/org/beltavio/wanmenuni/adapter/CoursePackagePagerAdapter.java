/*
 * Supplies ViewPager pages for a list of Major objects. Each page shows the major's name, price
 * and promotion picture with rounded corners, and opens CourseActivity with that major when
 * tapped. setMajors replaces the list and refreshes. Pages are built in instantiateItem and
 * removed in destroyItem, and each page view is its own key object.
 */
package org.beltavio.wanmenuni.adapter;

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
import org.beltavio.wanmenuni.activity.CourseActivity;
import org.beltavio.wanmenuni.bean.Major;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

public class CoursePackagePagerAdapter extends PagerAdapter{

    private Context context;
    private List<Major> majors;

    public CoursePackagePagerAdapter(Context context) {
        this.context = context;
    }

    public void setMajors(List<Major> majors){
        this.majors = majors;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return majors==null?0:majors.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_course_package_viewpager_major,null);
        // The pager asks only for positions below getCount, so this index is within the list.
        final Major major = majors.get(position);
        CoursePackageViewHolder holder = new CoursePackageViewHolder(view);
        TVUtil.setValue(holder.nameTV,major.getName());
        // The price is appended to a full-width yen sign, so a price of 299 shows "￥299".
        TVUtil.setValue(holder.priceTV,"￥"+major.getPrice());
        Glide.with(context).load(major.getPromotionPicture())
                .bitmapTransform(new RoundedCornersTransformation(context, 4, 0))
                .into(holder.cardImg);
        // addView throws if the index exceeds the container's current child count, so it is capped there.
        container.addView(view,Math.min(position%3,container.getChildCount()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final major is captured, so a tap opens the course for the major that built
                // this page.
                CourseActivity.openThisActivity(context,major);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    private class CoursePackageViewHolder{
        private ImageView cardImg;
        private TextView nameTV;
        private TextView priceTV;

        public CoursePackageViewHolder(View itemView) {
            cardImg = (ImageView) itemView.findViewById(R.id.card_img);
            nameTV = (TextView) itemView.findViewById(R.id.name);
            priceTV = (TextView) itemView.findViewById(R.id.price);

        }
    }
}
