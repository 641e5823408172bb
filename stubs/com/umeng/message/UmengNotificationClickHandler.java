// Stand-in for com.umeng.message.UmengNotificationClickHandler (Umeng push SDK): base of the
// app's click handlers; the default action does nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
