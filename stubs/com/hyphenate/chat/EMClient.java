// Stand-in for com.hyphenate.chat.EMClient (Hyphenate IM SDK). The chat server can't be had, so
// this works on this device alone: login accepts any non-empty user name and remembers it until
// logout, and the chat manager keeps conversations in memory.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final int INVALID_USER_NAME = 3;
    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    volatile String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) instance = new EMClient();
        return instance;
    }

    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debug) {
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * Unlike the SDK, which checks the user and password with the chat server and answers later,
     * this accepts any non-empty user at once and calls back on the caller's thread.
     */
    public void login(String user, String password, EMCallBack callback) {
        if (user == null || user.isEmpty()) {
            if (callback != null) callback.onError(INVALID_USER_NAME, "user name is empty");
            return;
        }
        currentUser = user;
        if (callback != null) callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) listener.onConnected();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        chatManager.clear();
        if (callback != null) callback.onSuccess();
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
