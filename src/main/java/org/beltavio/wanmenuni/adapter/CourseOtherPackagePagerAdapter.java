/*
 * Supplies ViewPager pages for a list of package beans; each page is an image card loaded from the
 * package's logo that opens CourseActivity when tapped. setPackages replaces the list and
 * refreshes, and getMajor gives bounds-checked access to a single entry. Each page object is the
 * inflated view itself, which is how isViewFromObject matches pages and how destroyItem removes
 * them.
 */
package org.beltavio.wanmenuni.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CourseActivity;
import org.beltavio.wanmenuni.bean.SetMealTabBean;

public class CourseOtherPackagePagerAdapter extends PagerAdapter{

    private Context context;
    private List<SetMealTabBean.PackagesBean> majors;

    public CourseOtherPackagePagerAdapter(Context context) {
        this.context = context;
    }

    public void setPackages(List<SetMealTabBean.PackagesBean> majors){
        this.majors = majors;
        notifyDataSetChanged();
    }

    /**
     * Returns null when there is no list or the position is at or past its end.
     */
    public  SetMealTabBean.PackagesBean getMajor(int positon){
        if(majors==null || positon>=majors.size()){
            return null;
        }else {
            return majors.get(positon);
        }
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
        final SetMealTabBean.PackagesBean packagesBean = majors.get(position);
        CoursePackageViewHolder holder = new CoursePackageViewHolder(view);
        // The logo loads only when the package object is present; otherwise the image keeps its
        // layout default.
        if (packagesBean.getPackageX()!=null){

            Glide.with(context).load(packagesBean.getPackageX().getLogo()).into(holder.cardImg);
        }
        try {
            // The page is appended to the container. Any exception is logged and the page is
            // still returned.
            container.addView(view);
        }catch (Exception e){
            Log.d("exception1", "instantiateItem: "+e.getMessage());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final bean is captured, so a tap passes the bean that built this page.
                CourseActivity.jumpThisActivity(context,packagesBean);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    private class CoursePackageViewHolder{
        private RoundedImageView cardImg;

        public CoursePackageViewHolder(View itemView) {
            cardImg = (RoundedImageView) itemView.findViewById(R.id.card_img);
        }
    }
}
