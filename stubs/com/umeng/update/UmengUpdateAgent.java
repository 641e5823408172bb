// Stand-in for com.umeng.update.UmengUpdateAgent (old Umeng app-update service): no-op, no update
// is ever offered.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void setDefault() {
    }

    public static void update(Context context) {
    }
}
