// Stand-in for com.hyphenate.chat.EMConversation (Hyphenate IM SDK): the messages of one
// conversation id, kept in memory on this device.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    final List<EMMessage> messages = new ArrayList<>();

    /** A copy, so callers may change their list without touching the conversation. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void add(EMMessage message) {
        if (!messages.contains(message)) messages.add(message);
    }
}
