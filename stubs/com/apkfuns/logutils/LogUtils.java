// Stand-in for com.apkfuns.logutils.LogUtils (logging helper library): writes through
// android.util.Log while configAllowLog is true.
package com.apkfuns.logutils;

import android.util.Log;

/**
 * Throwables log as stack traces, and strings with arguments go through String.format; a null or
 * empty configTagPrefix gives the tag LogUtils.
 */
public class LogUtils {
    public static boolean configAllowLog = true;
    public static String configTagPrefix = "";

    public static void d(Object msg, Object... args) {
        if (configAllowLog) Log.d(tag(), text(msg, args));
    }

    public static void e(Object msg, Object... args) {
        if (configAllowLog) Log.e(tag(), text(msg, args));
    }

    public static void i(Object msg, Object... args) {
        if (configAllowLog) Log.i(tag(), text(msg, args));
    }

    private static String tag() {
        return configTagPrefix == null || configTagPrefix.isEmpty() ? "LogUtils" : configTagPrefix;
    }

    private static String text(Object msg, Object... args) {
        if (msg instanceof Throwable) return Log.getStackTraceString((Throwable) msg);
        if (msg instanceof String && args != null && args.length > 0) return String.format((String) msg, args);
        return String.valueOf(msg);
    }
}
