// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng social SDK): the platforms the app
// names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN, WEIXIN_CIRCLE, RENREN
}
