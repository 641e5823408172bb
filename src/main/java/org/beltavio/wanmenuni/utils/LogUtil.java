/*
 * Writes error messages to logcat under one fixed tag; i has an empty body, so info messages go
 * nowhere.
 */
package org.beltavio.wanmenuni.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String msg) {
    }


    public static void e(String msg) {
        Log.e(DEFAULT_LOG_KEY, msg);
    }


    private static final String DEFAULT_LOG_KEY = "default-log-key";

}
