// Stand-in for com.hyphenate.chat.EMOptions (Hyphenate IM SDK).
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
