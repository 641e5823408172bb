/*
 * Serves the feedback chat, made through Builder and Build(). Construction adds the required
 * message listener to the IM client. Reading and sending use a fixed conversation id. Outgoing
 * text messages carry the caller's status callback and, when a user is set, a "userName"
 * attribute.
 */
package org.beltavio.wanmenuni.service.IM;

import android.app.Activity;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.bean.User;

public class UserFeedBackChatManager {

    private Activity activity;

    private String serviceIMNumber;

    public interface IUserFeedBackMessage {
        void onMessage(List<EMMessage> emMessages);
    }

    private UserFeedBackChatManager(Activity activity, String serviceIMNumber, EMMessageListener DefaultEmMessageListener) {
        this.activity = activity;
        this.serviceIMNumber = serviceIMNumber;
        registerMessageListener(DefaultEmMessageListener);
    }

    private void registerMessageListener(EMMessageListener DefaultEmMessageListener) {
        // A null listener throws before anything is registered; a non-null one is added without
        // first removing it.
        if (DefaultEmMessageListener == null) {
            throw new RuntimeException("messageListener must not be null");
        }
        EMClient.getInstance().chatManager().addMessageListener(DefaultEmMessageListener);
    }

    public void asyncGetMessages(IUserFeedBackMessage callback) {
        // Runs synchronously: the callback is called before return, with null when the fixed
        // conversation does not exist locally.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("test456");
        List<EMMessage> emMessages = (conversation == null) ? null : conversation.getAllMessages();
        callback.onMessage(emMessages);
    }

    public EMMessage sendMsg(String content, Callback callback){
        EMMessage emMessage = EMMessage.createTxtSendMessage(content, "test456");
        // The status callback is attached before sending, so delivery updates for this message
        // reach the caller.
        emMessage.setMessageStatusCallback(callback);
        User user = OneManApplication.getApplication().getCurrentUser();
        if(user != null){
            emMessage.setAttribute("userName", user.getName());
        }
        EMClient.getInstance().chatManager().sendMessage(emMessage);
        return emMessage;
    }

    public void resendMsg(EMMessage emMessage) {
        // Sends the same message object again, so any status callback set by sendMsg still
        // applies.
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

    public static class Builder {
        private Activity activity;
        private String serviceIMNumber;
        private EMMessageListener messageListener;

        public Builder registerActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder serviceIMNumber(String serviceIMNumber) {
            this.serviceIMNumber = serviceIMNumber;
            return this;
        }

        public Builder emMessageListener(EMMessageListener messageListener) {
            this.messageListener = messageListener;
            return this;
        }

        public UserFeedBackChatManager Build() {
            return new UserFeedBackChatManager(activity, serviceIMNumber, messageListener);
        }
    }

}
