// Stand-in for com.umeng.socialize.bean.SocializeConfig (old Umeng social SDK): keeps the SSO
// handler last set; as the stand-in opens no platform screen, it answers every request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private UMSsoHandler ssoHandler;

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandler = handler;
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandler;
    }
}
