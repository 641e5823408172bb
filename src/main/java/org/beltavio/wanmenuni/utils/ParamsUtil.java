package org.beltavio.wanmenuni.utils;

import android.content.Context;

import java.util.Locale;

public class ParamsUtil {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A size in KB as megabytes with one decimal and no unit, e.g. 81920 gives "80.0".
     */
    public static String kToM(long kb) {
        return String.format(Locale.US, "%.1f", kb / 1024f);
    }
}
