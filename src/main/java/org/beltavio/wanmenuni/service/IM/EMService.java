/*
 * Keeps one process-wide helper around the IM client (EMClient) that logs the app user or a stored
 * temporary account into chat, where the account string serves as both user name and password. A
 * global message listener keeps only received messages that carry a non-empty "weichat" attribute,
 * and a Handler turns each kept message into an "action_show_dot" broadcast. One connection
 * listener at a time is tied to an activity; it reacts on that activity's UI thread to the account
 * being removed or signed in elsewhere, which can lead to logout(). The global listener is
 * refreshed by removing and then adding it, on the already-logged-in path and after a
 * temporary-account login.
 */
package org.beltavio.wanmenuni.service.IM;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;

import java.util.Iterator;
import java.util.List;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.activity.UserFeedBackActivity;
import org.beltavio.wanmenuni.activity.live.LiveActivity;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.live.LivePresenter;
import org.beltavio.wanmenuni.utils.AppUtil;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.ConstantUtil;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.TokenUtil;

public class EMService {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    static EMService instance;
    /**
     * The single connection listener registered by this service; it is replaced by
     * addOnGlobalConnectionListener and cleared by removeOnGlobalConnectionListener.
     */
    DefaultConnectionListener connectionListener;
    private LivePresenter livePresenter;

    private EMService() {
        init();
    }

    public static EMService getInstance() {
        if (instance == null) {
            instance = new EMService();
        }
        return instance;
    }

    private void init() {
        // Asks the factory for the live presenter with a null argument, once, when the singleton
        // is built.
        livePresenter = PresenterFactory.getInstance().getLivePresenter(null);
    }

    public boolean login(Activity activity, String imAccount) {
        // Returns false only when the app has no current user; otherwise it returns true at once,
        // because the IM login runs asynchronously and a failure reaches only the log.
        boolean isLogin = true;
        User currentUser = OneManApplication.getApplication().getCurrentUser();
        if (currentUser == null) {
            isLogin = false;
        } else {
            // When the client reports an earlier login, no new login call is made and only the
            // global listener is refreshed.
            if (!EMClient.getInstance().isLoggedInBefore()) {
                EMClient.getInstance().login(imAccount, imAccount, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        LogUtils.i("EM login");
                    }

                    @Override
                    public void onError(int i, String s) {
                        LogUtils.e(i);
                        LogUtils.e(s);
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            } else {
                // live pages keep their own listeners
                if (activity == null || !(activity instanceof LiveActivity)) {
                    // Removing before adding keeps the same listener from being registered twice.
                    removeGlobalMessageListener();
                    addGlobalMessageListener();
                }
            }
        }
        return isLogin;
    }


    //登陆临时账号
    private boolean login(String imAccountFromServer) {
        // An empty argument falls back to the stored "tempIMAccount"; false is returned only when
        // both are empty. For example, login(null) with a stored account "a1" logs in as "a1"/"a1"
        // and returns true before the asynchronous result arrives.
        if (TextUtils.isEmpty(imAccountFromServer)) {
            String tempIMAccount = ConstantUtil.getString("tempIMAccount");
            if (TextUtils.isEmpty(tempIMAccount)) {
                return false;
            } else {
                imAccountFromServer = tempIMAccount;
            }
        }
        EMClient.getInstance().login(imAccountFromServer, imAccountFromServer, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.i("temp account login success");
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.i("temp account login fail");
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });

        // The listener is attached straight after the login call is issued, without waiting for
        // its callback.
        removeGlobalMessageListener();
        addGlobalMessageListener();
        return true;
    }

    public void openEmKefu(Context context, String serviceId, int requestCode) {
        // A logged-in app user goes straight to feedback; otherwise the temporary account is
        // tried, and if none is stored an Activity context opens password login with requestCode.
        // A non-Activity context then gets nothing opened.
        boolean isLogin = OneManApplication.getApplication().isLogin();
        if (isLogin) {
            UserFeedBackActivity.openThisActivity(context, serviceId);
        } else {
            boolean success = login(null);
            if (success) {
                UserFeedBackActivity.openThisActivity(context, serviceId);
            } else {
                if (context instanceof Activity) {
                    PassWordLoginActivtiy.openThisActivityForResult((Activity) context, requestCode);
                }
            }
        }
    }

    /**
     * The message content is ignored; every message posted here sends one "action_show_dot"
     * broadcast.
     */
    private Handler globalMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OneManApplication.getApplication().sendBroadcast(new Intent("action_show_dot"));
        }
    };

    EMMessageListener globalMsgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // An iterator is used so entries can be removed from the client's list while looping
            // over it. Three messages with the attribute give three broadcasts, while one whose
            // attribute lookup throws stays in the list and sends none.
            Iterator<EMMessage> iterator = list.iterator();
            while (iterator.hasNext()) {
                EMMessage temp = iterator.next();
                try {
                    String weiChat = temp.getStringAttribute("weichat");
                    if (TextUtils.isEmpty(weiChat)) {
                        iterator.remove();
                    } else {
                        MsgUtil.sendMsg(globalMsgHandler, "show dot");
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageRead(List<EMMessage> list) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }
    };

    public void addGlobalMessageListener() {
        EMClient.getInstance().chatManager().addMessageListener(globalMsgListener);
    }

    public void removeGlobalMessageListener() {
        EMClient.getInstance().chatManager().removeMessageListener(globalMsgListener);
    }

    public void addOnGlobalConnectionListener(Activity activity) {
        // Any earlier listener is unregistered first, so only the listener for the newest activity
        // stays registered.
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
            connectionListener = null;
        }
        connectionListener = new DefaultConnectionListener(activity);
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    /** Lets go of the activity's connection listener, unless a newer activity has set its own. */
    public void removeOnGlobalConnectionListener(Activity activity) {
        // Comparing by reference means an older activity's call leaves a newer activity's listener
        // in place.
        if (connectionListener != null && connectionListener.activity == activity) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
            connectionListener = null;
        }
    }

    /**
     * Holds the activity that registered it and uses that activity only to reach its UI thread and
     * to check the network.
     */
    private class DefaultConnectionListener implements EMConnectionListener {

        Activity activity;

        public DefaultConnectionListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(int i) {
            // The toast and dialog below need the main thread, so the disconnect code is handled
            // inside runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (i == EMError.USER_REMOVED) {
                        // 显示帐号已经被移除
                        CommonUI.getInstance().showShortToast("你已被彻底封印！需联系小万君才能解封");
                    } else if (i == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        // The token is cleared as soon as the other-device code arrives, whether
                        // or not the user confirms the dialog.
                        TokenUtil.resetToken();
                        // The dialog goes on whatever activity is currently on top, which need not
                        // be the one held by this listener.
                        final Activity topActivity = AppUtil.getTopActivity();
                        if (topActivity != null) {
                            CommonUI.getInstance().showOkDialog(topActivity, "提醒", "您的账号已在其他设备登录，请重新登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // Confirming logs out of IM, broadcasts a refresh that
                                            // asks for the login screen, and opens the main
                                            // activity.
                                            logout();
                                            Intent refreshIntent = new Intent("action_receiver");
                                            refreshIntent.putExtra("extra_action_refresh", true);
                                            refreshIntent.putExtra("openLogin", true);
                                            OneManApplication.getApplication().sendBroadcast(refreshIntent);
                                            MainActivity.openActivity(topActivity);
                                            break;
                                    }
                                }
                            });
                        } else {
                            // With no top activity there is nothing to host a dialog, so only a
                            // toast is shown.
                            CommonUI.getInstance().showShortToast("您的账号已在其他设备登录，请重新登录");
                        }
                    } else if (NetUtils.hasNetwork(activity)) {

                    }
                }
            });
        }
    }

    public void logout() {
        // The result is ignored, since all three callbacks are empty.
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }
}
