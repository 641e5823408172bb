/*
 * Lists a course's introduction images in a RecyclerView, one image per item. Each image is
 * stretched to the screen width minus 12dp on each side, and its height follows the image's aspect
 * ratio. setImages replaces the list and redraws everything.
 */
package org.beltavio.wanmenuni.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.utils.ParamsUtil;
import org.beltavio.wanmenuni.utils.ScreenUtil;

public class CourseDetailImageAdapter extends RecyclerView.Adapter<CourseDetailImageAdapter.ViewHolder>{


    private List<Course.IntroductionImages> introductionImages;
    private Context context;

    public void setImages(List<Course.IntroductionImages> introductionImages) {
        this.introductionImages = introductionImages;
        notifyDataSetChanged();
    }

    /**
     * Computed once in the constructor from the application context. For example, a 1080px-wide
     * screen at 3 pixels per dp has 12dp = 36px, which gives 1080 - 72 = 1008px. Rotation after
     * construction does not change it.
     */
    private int mImageWidth=0;
    public CourseDetailImageAdapter(Context context) {
        int padding= ParamsUtil.dpToPx(OneManApplication.getApplication(),12);
        mImageWidth= ScreenUtil.getScreenWidth(OneManApplication.getApplication())-padding*2;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so item sizing comes from the width set in onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_detaill_image, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Course.IntroductionImages introductionImages1=introductionImages.get(position);
        Glide.with(context).load(introductionImages1.getBigImage()).into(holder.iv);
        // adjustViewBounds makes the height follow the loaded image's aspect ratio once the width
        // is fixed.
        holder.iv.getLayoutParams().width=mImageWidth;
        holder.iv.setAdjustViewBounds(true);
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no items.
        return introductionImages!=null&&introductionImages.size()>0? introductionImages.size():0;
    }

    public class ViewHolder extends  RecyclerView.ViewHolder{

        @Bind(R.id.iv)
        ImageView iv;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
