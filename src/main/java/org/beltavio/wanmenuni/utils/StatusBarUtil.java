package org.beltavio.wanmenuni.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void SetStatusBarColor(Activity activity, @ColorInt int color) {
        // setStatusBarColor exists only from API 21. Below that, the bar is left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            if (color == Color.WHITE) {
                // Dark status bar icons are only available from API 23. Below API 23 a white bar
                // would hide the white icons, so light gray is used instead.
                if (Build.VERSION.SDK_INT < 23) {
                    window.setStatusBarColor(Color.LTGRAY);
                } else if (Build.VERSION.SDK_INT >= 23) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // Changing the status bar icons to dark
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                // Setting visibility to 0 clears the light-status-bar flag and every other system
                // UI flag on the decor view.
                if (Build.VERSION.SDK_INT >= 23) {
                    // Changing the status bar icons to light
                    window.getDecorView().setSystemUiVisibility(0);
                }
            }
        }
    }


}
