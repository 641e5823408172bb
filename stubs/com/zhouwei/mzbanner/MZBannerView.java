// Stand-in for com.zhouwei.mzbanner.MZBannerView (MZBannerView library, JitPack only): a small working
// banner. A ViewPager shows one page per item (an MZViewHolder each); a page click calls the
// BannerPageClickListener; start() advances a page every delayed time until pause(). Pages change
// without the library's scale animation; the indicator visibility and scroll duration are only kept.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class MZBannerView<T> extends FrameLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> datas;
    private BannerPageClickListener bannerPageClickListener;
    private int delayedTime = 3000;
    private int duration;
    private boolean indicatorVisible = true;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int count = datas == null ? 0 : datas.size();
            if (count > 1) {
                // After the last page this jumps back to page 0, which the ViewPager shows as a
                // scroll back across every page, whereas the library loops forward through
                // repeated copies of the pages.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                handler.postDelayed(this, delayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPages(final List<T> datas, final MZHolderCreator<? extends MZViewHolder<T>> creator) {
        this.datas = datas;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas == null ? 0 : datas.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                MZViewHolder<T> holder = creator.createViewHolder();
                View page = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, datas.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bannerPageClickListener != null) bannerPageClickListener.onPageClick(v, position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        bannerPageClickListener = listener;
    }

    public void addPageChangeLisnter(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void start() {
        pause();
        handler.postDelayed(advance, delayedTime);
    }

    public void pause() {
        handler.removeCallbacks(advance);
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
