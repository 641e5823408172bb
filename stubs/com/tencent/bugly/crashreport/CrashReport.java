// Stand-in for com.tencent.bugly.crashreport.CrashReport (Bugly crash-reporting service): no-op,
// nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
