// Stand-in for com.hyphenate.chat.EMMessage (Hyphenate IM SDK): a chat message with a body,
// attributes, direction, status and chat type.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    /**
     * Only Chat and GroupChat in this stub; the Hyphenate SDK also has ChatRoom.
     */
    public enum ChatType { Chat, GroupChat }

    final String from;
    final String to;
    private final EMMessageBody body;
    private final Direct direct;
    private final long msgTime = System.currentTimeMillis();
    private final Map<String, Object> attributes = new HashMap<>();
    private Status status = Status.CREATE;
    private ChatType chatType = ChatType.Chat;
    Callback statusCallback;

    private EMMessage(String from, String to, EMMessageBody body, Direct direct) {
        this.from = from;
        this.to = to;
        this.body = body;
        this.direct = direct;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().currentUser, to, new EMTextMessageBody(content), Direct.SEND);
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public synchronized Status status() {
        return status;
    }

    public synchronized void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    /**
     * Takes only String values in this stub; the Hyphenate SDK also has overloads for int, long,
     * boolean and JSON values.
     */
    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (!(value instanceof String)) throw new HyphenateException("no string attribute: " + key);
        return (String) value;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public void setMessageStatusCallback(Callback callback) {
        statusCallback = callback;
    }
}
