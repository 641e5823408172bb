/*
 * Thin wrappers over one private preferences file. The file is resolved afresh on each call
 * through the application object, so any code can read and write settings by key without holding a
 * Context.
 */
package org.beltavio.wanmenuni.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.beltavio.wanmenuni.OneManApplication;

/**
 * App-wide settings kept in one SharedPreferences file named after the package.
 */
public class ConstantUtil {

    private static SharedPreferences getPreferences() {
        OneManApplication app = OneManApplication.getApplication();
        // Naming the file after the package keeps it apart from the sp_utils file used by SPUtils.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never written.
     */
    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void writeString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // the write already sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    public static void writeBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void writeInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }
}
