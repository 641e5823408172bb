/*
 * Serves the chat of one group for a screen that is set up through Builder and Build().
 * Construction registers the required message listener and an optional connection listener with
 * the IM client. Reading messages comes from the client's local conversation for groupId. Sending
 * builds a group text message for the caller but passes the text out through the message
 * presenter, tagged with the current user's name.
 */
package org.beltavio.wanmenuni.service.IM;

import android.app.Activity;
import android.text.TextUtils;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.MessagePresenter;
import org.beltavio.wanmenuni.view.IPaperMessageView;

public class PaperEMManager {

    private Activity activity;
    private String groupId;
    private MessagePresenter messagePresenter;

    public interface IGroupCallBack {
        void onMessage(List<EMMessage> emMessages);
    }

    /**
     * The presenter is fetched before the listeners are registered, so a null message listener
     * fails only after that, when registerMessageListener throws.
     */
    private PaperEMManager(Activity activity, String groupId, EMConnectionListener DefaultEmConnectionListener, EMMessageListener DefaultEmMessageListener) {
        this.activity = activity;
        this.groupId = groupId;
        messagePresenter = PresenterFactory.getInstance().getMessagePresenter();
        registerMessageListener(DefaultEmMessageListener);
        registerConnectionListener(DefaultEmConnectionListener);
    }

    private void registerMessageListener(EMMessageListener DefaultEmMessageListener) {
        if (DefaultEmMessageListener == null) {
            throw new RuntimeException("messageListener must not be null");
        }
        // Removing before adding means a listener reused across managers stays registered once.
        EMClient.getInstance().chatManager().removeMessageListener(DefaultEmMessageListener);
        EMClient.getInstance().chatManager().addMessageListener(DefaultEmMessageListener);
    }

    private void registerConnectionListener(EMConnectionListener connectionListener) {
        // A null connection listener is skipped without error.
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
            EMClient.getInstance().addConnectionListener(connectionListener);
        }

    }

    public void asyncGetGroupMessages(IGroupCallBack callback) {
        // Despite the name, the callback runs on the calling thread before this returns, and gets
        // null when no local conversation exists for groupId.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
        List<EMMessage> emMessages = (conversation == null) ? null : conversation.getAllMessages();
        callback.onMessage(emMessages);
    }

    public EMMessage sendMsg(String channelId, String content, IPaperMessageView paperMessageView, int position) {
        // An empty channelId returns null and sends nothing. Otherwise the group message built
        // here is returned for display, and the presenter gets the text with role "student" and
        // the user's name, or "custom" when no user is set.
        EMMessage emMessage = null;
        if (!TextUtils.isEmpty(channelId)) {
            emMessage = EMMessage.createTxtSendMessage(content, groupId);
            emMessage.setChatType(EMMessage.ChatType.GroupChat);
            String userName = "custom";
            User currentUser = OneManApplication.getApplication().getCurrentUser();
            if (currentUser != null) {
                userName = currentUser.getName();
            }
            // the message goes out through the presenter, not the IM client
            messagePresenter.sendMessage(channelId, "student", userName, content, paperMessageView, position);
        }
        return emMessage;
    }

    public void resendMsg(String channelId, EMMessage emMessage, IPaperMessageView paperMessageView, int position) {
        // Expects a text message, since the body is cast to EMTextMessageBody; a new message is
        // built from its text, and the one returned by sendMsg is dropped.
        EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();
        sendMsg(channelId, body.getMessage(), paperMessageView, position);
    }

    /**
     * Unset fields stay null; Build itself checks nothing, so a missing message listener surfaces
     * as the constructor's exception.
     */
    public static class Builder {
        private Activity activity;
        private String groupId;
        private EMConnectionListener emConnectionListener;
        private EMMessageListener emMessageListener;

        public Builder registerActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder emConnectionListener(EMConnectionListener connectionListener) {
            this.emConnectionListener = connectionListener;
            return this;
        }

        public Builder emMessageListener(EMMessageListener messageListener) {
            this.emMessageListener = messageListener;
            return this;
        }

        public PaperEMManager Build() {
            return new PaperEMManager(activity, groupId, emConnectionListener, emMessageListener);
        }
    }

}
