/*
 * Sends each message to Logcat at debug level, tagged with the HttpLogger class name.
 */
package org.beltavio.wanmenuni.interecptors;

import android.util.Log;

public class LogcatHttpLogger implements HttpLogger {

    public static final String TAG = HttpLogger.class.getSimpleName();

    @Override
    public void log(String message) {
        Log.d(TAG, message);
    }
}
