/*
 * Shows the first-run guide as a ViewPager of full-size images under one button. On every page but
 * the last, the button turns to the next page. On the last page it stores "app_first_in" as "1",
 * opens MainActivity and finishes, so back does not return to the guide. The button's text follows
 * the selected page.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.utils.ConstantUtil;

/**
 * The first-run guide: a few pages with a button that turns them, and on the last one leads into
 * the app. Leaving it marks "app_first_in", so the splash screen goes straight to the main screen
 * next time.
 */
public class FirstShowViewPagerActivity extends BaseActivity {

    /**
     * The page count and order come from this array alone; the adapter and both last-page checks
     * use its length.
     */
    private static final int[] PAGES = {R.mipmap.guide_page_1, R.mipmap.guide_page_2, R.mipmap.guide_page_3};

    private ViewPager pager;
    private Button btnStart;

    public static void openThisActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FirstShowViewPagerActivity.class));
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_first_show;
    }

    @Override
    protected void init() {
        pager = (ViewPager) findViewById(R.id.guide_pager);
        btnStart = (Button) findViewById(R.id.btn_guide_start);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, because instantiateItem returns
                // the view it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setImageResource(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes each page the pager drops, so pages out of range do not stay in the
                // container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, position 2 reads Start and positions 0 and 1 read Next.
                btnStart.setText(position == PAGES.length - 1 ? "Start" : "Next");
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swipes and the button move the same current item: from page 0 or 1 the button
                // advances, and from page 2 it leaves the guide.
                if (pager.getCurrentItem() < PAGES.length - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                    return;
                }
                ConstantUtil.writeString("app_first_in", "1");
                MainActivity.openActivity(FirstShowViewPagerActivity.this);
                finish();
            }
        });
    }
}
