// Stand-in for com.hyphenate.chat.ChatClient (Hyphenate help-desk SDK). The help-desk chat runs
// through EMClient's on-device store; init only takes the options.
package com.hyphenate.chat;

import android.content.Context;

public class ChatClient {
    private static ChatClient instance;

    public static synchronized ChatClient getInstance() {
        if (instance == null) instance = new ChatClient();
        return instance;
    }

    public boolean init(Context context, Options options) {
        return true;
    }

    public static class Options {
        private String appkey;
        private String tenantId;

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }
}
