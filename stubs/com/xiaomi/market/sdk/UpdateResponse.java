// Stand-in for com.xiaomi.market.sdk.UpdateResponse (Xiaomi app-store update SDK).
package com.xiaomi.market.sdk;

public class UpdateResponse {
    public String updateLog;
    public String versionName;
}
