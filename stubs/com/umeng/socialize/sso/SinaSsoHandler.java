// Stand-in for com.umeng.socialize.sso.SinaSsoHandler (old Umeng social SDK, Weibo SSO): no-op.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
