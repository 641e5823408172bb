// Stand-in for com.umeng.socialize.UMShareAPI (Umeng social sign-in service). No platform is
// reached: getPlatformInfo answers, on the main thread, with the profile of a stand-in account
// on that platform, made from the platform and a random id kept for this install.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI(context);
        return instance;
    }

    /**
     * Empty here because the stub opens no platform screen, whereas the library needs this call
     * from the activity to finish a sign-in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Unlike the library, no platform app or server is asked, so onError and onCancel are never
     * called and iconurl and gender are always empty.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String id = platform.name().toLowerCase() + "_" + installId(context);
        final Map<String, String> map = new HashMap<>();
        map.put("uid", id);
        map.put("unionid", id);
        map.put("name", id);
        map.put("iconurl", "");
        map.put("gender", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, map);
            }
        });
    }

    private static String installId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("umeng_socialize_standin", Context.MODE_PRIVATE);
        String id = sp.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            sp.edit().putString("install_id", id).apply();
        }
        return id;
    }
}
