// Stand-in for com.umeng.socialize.controller.UMSocialService (old Umeng social sign-in service).
// No platform is reached: doOauthVerify and getPlatformInfo answer, on the main thread, for a
// stand-in account on that platform, made from the platform and a random id kept for this install.
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        String id = installId(context);
        final Bundle value = new Bundle();
        value.putString("uid", platform.name().toLowerCase() + "_" + id);
        value.putString("access_token", "token_" + id);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        String id = installId(context);
        boolean second = (id.charAt(0) & 1) == 1;
        final Map<String, Object> info = new HashMap<>();
        info.put("uid", platform.name().toLowerCase() + "_" + id);
        info.put("screen_name", platform.name().toLowerCase() + "_" + id);
        info.put("profile_image_url", "");
        // QQ names the gender in words, the other platforms as 1 or 2.
        info.put("gender", platform == SHARE_MEDIA.QQ ? (second ? "女" : "男") : (second ? "2" : "1"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onComplete(200, info);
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
