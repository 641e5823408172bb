// Stand-in for com.xiaomi.market.sdk.XiaomiUpdateAgent (Xiaomi app-store update service): there
// is no store to ask, so every check reports "no update" (status 1) and arrange() has nothing to
// install.
package com.xiaomi.market.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XiaomiUpdateAgent {
    private static final int NO_UPDATE = 1;
    private static XiaomiUpdateListener listener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(XiaomiUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        final XiaomiUpdateListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onUpdateReturned(NO_UPDATE, null);
            }
        });
    }

    public static void arrange() {
    }
}
