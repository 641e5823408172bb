// Stand-in for com.umeng.socialize.sso.UMQQSsoHandler (old Umeng social SDK, QQ SSO): no-op.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }
}
