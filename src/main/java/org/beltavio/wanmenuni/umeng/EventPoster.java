/*
 * Thin static wrappers that report analytics events through MobclickAgent, either by id alone or
 * with one key/value attribute wrapped in a fresh single-entry map.
 */
package org.beltavio.wanmenuni.umeng;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class EventPoster {
    private static final boolean DEBUG = false;


    public static void post(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void postWithMap(Context context, String eventId, String key, String value) {
        Map<String, String> map = new ArrayMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, eventId, map);

    }
}
