/*
 * Reads and writes boolean flags by key in a private preferences file named sp_utils, separate
 * from ConstantUtil's package-named file. Each call opens the file through the given activity.
 */
package org.beltavio.wanmenuni.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the settings screen, kept in their own SharedPreferences file.
 */
public class SPUtils {

    private static final String FILE_NAME = "sp_utils";

    private static SharedPreferences getPreferences(Activity activity) {
        return activity.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Boolean get(Activity activity, String key, boolean defValue) {
        // The primitive result is boxed into a Boolean, so the value returned here is never null.
        return getPreferences(activity).getBoolean(key, defValue);
    }

    public static void put(Activity activity, String key, boolean value) {
        getPreferences(activity).edit().putBoolean(key, value).apply();
    }
}
