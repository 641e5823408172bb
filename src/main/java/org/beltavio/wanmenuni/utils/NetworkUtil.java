/*
 * Reports the current connection as one of three int codes, read from the connectivity service's
 * active network.
 */
package org.beltavio.wanmenuni.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    private static final int TYPE_NONE = 0;
    private static final int TYPE_MOBILE = 1;
    private static final int TYPE_WIFI = 4;

    /**
     * 0 without a connection, 4 on wifi, 1 on any other connection (mobile data).
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as no connection.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Any connected type that is not wifi, such as ethernet, is also reported as 1.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }
}
