// Stand-in for com.umeng.socialize.PlatformConfig (Umeng social SDK): the platform keys are not
// used by the sign-in/share stand-in, so the setters keep nothing.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
