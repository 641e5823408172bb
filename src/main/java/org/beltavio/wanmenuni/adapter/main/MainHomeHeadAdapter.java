/*
 * Feeds banner images to a looping RollPagerView. setList stores the banners and refreshes, and
 * getRealCount reports how many there are. instantiateItem maps each loop position back onto the
 * list and loads that banner's image into a fresh ImageView built by getView.
 */
package org.beltavio.wanmenuni.adapter.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.main.PactBanner;
import org.beltavio.wanmenuni.utils.ListHelper;

/**
 * 主页头部轮播
 */
public class MainHomeHeadAdapter extends LoopPagerAdapter {
    private Context context;

    public MainHomeHeadAdapter(RollPagerView viewPager,Context context) {
        super(viewPager);
        this.context=context;
    }

    /**
     * Banners in display order; the list, even when null, is passed to ListHelper for both the
     * size and the range checks.
     */
    private List<PactBanner> mList;

    public void  setList(List<PactBanner> list){
        mList=list;
        notifyDataSetChanged();
    }
    public PactBanner getItem(int index) {
        // Returns null unless ListHelper.isInList accepts the index, so callers must check for
        // null.
        return ListHelper.isInList(mList, index) ? mList.get(index) : null;
    }

    public List<PactBanner> getDatas() {
        return mList;
    }

    @Override
    public int getRealCount() {
        return ListHelper.getListSize(mList);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 获取对应的position
        int realPosition = position % getRealCount();
        // 获取需要展示的view
        ImageView imageView = getView(container, position);
        if (imageView != null) {
            // A view that already has a parent cannot be added again, so it is detached first.
            ViewParent vp = imageView.getParent();
            if (vp != null) {
                ViewGroup vg = (ViewGroup) vp;
                vg.removeView(imageView);
            }
            container.addView(imageView);

            // realPosition wraps the loop position onto the list: with 3 banners, position 7 gives
            // 7 % 3 = 1, the second banner; without a banner the gray background stays.
            PactBanner banner = getItem(realPosition);
            if (banner != null) {
                Glide.with(context).load(banner.getImgUrl()).into(imageView);
            }
        }
        return imageView;
    }


    @Override
    public ImageView getView(ViewGroup container, int position) {
        // A new ImageView on every call; its gray background shows until Glide fills it.
        ImageView imageView = new ImageView(container.getContext());
        imageView.setId(R.id.imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(OneManApplication.getApplication().getResources().getColor(R.color.gray_F2F3F3));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Returning true consumes the long press, so nothing else handles it.
                return true;
            }
        });
        return imageView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
