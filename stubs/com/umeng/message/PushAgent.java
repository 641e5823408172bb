// Stand-in for com.umeng.message.PushAgent (Umeng push service). The push server is outside this
// device: the stand-in keeps the handlers and the enabled flag, registers with a token made on
// this device, and hands on only the messages given to deliver(UMessage) - the one entry point a
// test or runner uses to push a message in.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private static final String DEVICE_TOKEN = UUID.randomUUID().toString().replace("-", "");

    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler;
    private boolean enabled = true;

    private PushAgent(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    public void onAppStart() {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) callback.onSuccess(DEVICE_TOKEN);
    }

    public void enable() {
        enabled = true;
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        if (callback != null) callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        if (callback != null) callback.onSuccess();
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** Hands a received push to the message handler, while push is enabled. */
    public void deliver(UMessage msg) {
        if (!enabled || messageHandler == null) return;
        if ("custom".equals(msg.display_type)) {
            messageHandler.dealWithCustomMessage(context, msg);
        } else {
            messageHandler.dealWithNotificationMessage(context, msg);
        }
    }
}
