// Stand-in for com.jude.rollviewpager.RollPagerView (RollViewPager library, not served): a FrameLayout
// holding a ViewPager.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * No auto-rolling or page hint dots, unlike the library's view.
 */
public class RollPagerView extends FrameLayout {

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ViewPager(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
