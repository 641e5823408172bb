// Stand-in for com.umeng.socialize.sso.RenrenSsoHandler (old Umeng social SDK, Renren SSO): no-op.
package com.umeng.socialize.sso;

import android.content.Context;

public class RenrenSsoHandler extends UMSsoHandler {

    public RenrenSsoHandler(Context context, String appId, String apiKey, String secretKey) {
    }
}
