// Stand-in for com.hyphenate.chat.EMChatManager (Hyphenate IM SDK). With no chat server, the
// conversations are kept in memory by conversation id; a sent message is stored in its "to"
// conversation and handed to every message listener on this device.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final int USER_NOT_LOGIN = 4;

    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized EMConversation getConversation(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void loadAllConversations() {
    }

    public void sendMessage(EMMessage message) {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            message.setStatus(EMMessage.Status.FAIL);
            if (message.statusCallback != null) message.statusCallback.onError(USER_NOT_LOGIN, "not logged in");
            return;
        }
        getConversation(message.to).add(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.statusCallback != null) message.statusCallback.onSuccess();
        for (EMMessageListener listener : listeners) {
            // each listener gets its own list, as listeners filter the list they are given
            List<EMMessage> list = new ArrayList<>();
            list.add(message);
            listener.onMessageReceived(list);
        }
    }

    synchronized void clear() {
        conversations.clear();
    }
}
