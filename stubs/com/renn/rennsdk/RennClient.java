// Stand-in for com.renn.rennsdk.RennClient (Renren sign-in SDK): a no-op client holding the
// settings it is given.
package com.renn.rennsdk;

import android.content.Context;

public class RennClient {
    private static RennClient instance;

    public static synchronized RennClient getInstance(Context context) {
        if (instance == null) instance = new RennClient();
        return instance;
    }

    public void init(String appId, String apiKey, String secretKey) {
    }

    public void setScope(String scope) {
    }

    public void setTokenType(String tokenType) {
    }
}
