/*
 * Lets script in a WebView page, once this object is added as a JavaScript bridge, call
 * finishLoading, which reveals the web view and removes its progress bar.
 */
package org.beltavio.wanmenuni.utilities;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * JavaScript bridge that shows the web view and hides the progress bar once the page signals it finished loading.
 */
public class MathjaxInterface {

    private WebView viewToShow;
    private ProgressBar viewToHide;
    private Activity myActivity;

    public MathjaxInterface(WebView viewToShow, ProgressBar viewToHide, Activity myActivity) {
        super();
        this.viewToShow = viewToShow;
        this.viewToHide = viewToHide;
        this.myActivity = myActivity;
    }

    @JavascriptInterface
    public void finishLoading() {
        Log.d("beltavio","Finish loading signal received!");
        // Bridge methods are called on a WebView background thread, so the view changes are posted
        // to the activity's UI thread, where views may be touched.
        myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewToShow.setBackgroundColor(Color.TRANSPARENT);
                viewToShow.setVisibility(View.VISIBLE);
                viewToHide.setVisibility(View.GONE);
            }
        });
    }
}
