/*
 * Adds a given view to an activity's decor view as a full-width strip pinned to the top and pushed
 * down by the status bar height from AppUtil, and later removes it from whatever parent holds it.
 * setView must come before show, and show does nothing while the view is null or already attached,
 * so repeated calls add it once.
 */
package org.beltavio.wanmenuni.view.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.beltavio.wanmenuni.utils.AppUtil;

/**
 * Floats a view over the top of an activity, just below the status bar, until hide() is called.
 */
public class FloatView {

    private final Activity activity;
    private View view;

    public FloatView(Activity activity) {
        this.activity = activity;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void show() {
        if (view == null || view.getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup.LayoutParams given = view.getLayoutParams();
        // Only the height of the view's own layout params is kept; the width is always
        // MATCH_PARENT, and WRAP_CONTENT is used when the view has no params.
        int height = given != null ? given.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP);
        lp.topMargin = AppUtil.getStatusBarHeight(activity);
        decor.addView(view, lp);
    }

    public void hide() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
