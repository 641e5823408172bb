// Stand-in for com.umeng.fb.FeedbackAgent (old Umeng feedback service): no-op, there is no
// feedback server to sync with.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }
}
