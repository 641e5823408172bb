// Stand-in for com.umeng.socialize.sso.UMSsoHandler (old Umeng social SDK): base of the SSO
// handlers. The stand-in sign-in opens no platform screen, so there is no result to take back.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
