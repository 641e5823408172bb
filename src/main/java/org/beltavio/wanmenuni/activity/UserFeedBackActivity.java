/*
 * Shows a chat with a customer-service account, lets the user send text to it, and appends
 * incoming replies to the list. init sets up the list and input box, then initChatManager polls
 * once a second until the IM client reports an earlier login. After that it loads conversations
 * and groups, builds the chat manager for the number passed in the intent, and fetches the
 * history. Results from the chat callbacks pass through Handlers (history, incoming, send status),
 * which update the adapter and scroll. openThisActivity detaches the global message listener, and
 * onDestroy attaches it again.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Iterator;
import java.util.List;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.UserFeedBackRVAdapter;
import org.beltavio.wanmenuni.service.IM.EMService;
import org.beltavio.wanmenuni.service.IM.UserFeedBackChatManager;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.TVUtil;

/**
 * 聊天界面
 */
public class UserFeedBackActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.btn_send)
    TextView btnSend;
    @Bind(R.id.rl_container_comment_send)
    RelativeLayout rlContainerCommentSend;

    /**
     * Kept in a field so scroll2bottom can scroll through it directly.
     */
    private RecyclerView.LayoutManager layoutManager;
    private UserFeedBackRVAdapter adapter;
    UserFeedBackChatManager chatManager;

    /**
     * Counts the one-second retries made while waiting for the IM login; when it reaches 10 the
     * screen gives up.
     */
    private int repeatCount = 0;
    private Runnable runnable;
    /**
     * Posts the login retry runnable; onDestroy removes it so a retry cannot run after the screen
     * is destroyed.
     */
    private final Handler delayHandler = new Handler();

    /**
     * 发送消息的handler
     */
    final Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Both send success and send failure arrive here, and the payload is not read. In
            // either case the last row, which holds the message just added by onBtnSendClick, is
            // redrawn to show its new state.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            // editContent is null once the views are unbound, so a send result that arrives after
            // the screen closes skips clearing.
            if (editContent != null)
                editContent.setText("");
        }
    };
    /**
     * 历史记录的hanlder
     */
    private Handler historyMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Appends the replies that passed the listener's filter to the end of the list, then
            // jumps to the newest one.
            adapter.addData((List<EMMessage>) msg.obj);
            scroll2bottom();
        }
    };

    /**
     * Handed to the chat manager and removed from the client in onDestroy; only onMessageReceived
     * acts, and the other callbacks ignore their events.
     */
    EMMessageListener chatMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // Filters the list in place through its iterator. A message is dropped when its
            // "weichat" attribute is empty or when reading that attribute throws. Example: of
            // three messages where one lacks the attribute, two are posted.
            Iterator<EMMessage> iterator = list.iterator();
            while (iterator.hasNext()) {
                EMMessage emMessage = iterator.next();
                try {
                    if (TextUtils.isEmpty(emMessage.getStringAttribute("weichat"))) {
                        iterator.remove();
                    }
                } catch (HyphenateException e) {
                    iterator.remove();
                    e.printStackTrace();
                }
            }
            // If nothing is left after filtering, nothing is posted and the adapter is not
            // touched.
            if (list.size() > 0) {
                MsgUtil.sendMsg(historyMsgHandler, 0, list);
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected void init() {
        setToolbarTitle();
        // The layout manager and adapter must exist before registerListener and initChatManager
        // run, because their callbacks use both.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserFeedBackRVAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        rlContainerCommentSend.setVisibility(View.VISIBLE);

        TVUtil.setNullEmojiEditText(editContent);

        registerListener();

        initChatManager();
    }

    private void setToolbarTitle() {
        // getExtras() is read without a null check, so the activity expects to be started by
        // openThisActivity, which always puts both extras.
        String title = getIntent().getExtras().getString("toolbarTitle");
        if (!TextUtils.isEmpty(title))
            tvTitle.setText("" + title);
    }

    /**
     * 初始化客服
     */
    private void initChatManager() {
        // Until the client reports an earlier login, each call shows the progress dialog if none
        // is showing and schedules itself again one second later.
        EMClient emClient = EMClient.getInstance();
        if (!emClient.isLoggedInBefore()) {
            if (!MsgUtil.isProgressDialogShowing())
                MsgUtil.showProgressDialog(this, "加载中...");
            //接口尚未登录成功，延时递归
            // The runnable is built once and reused on every retry, so repeatCount keeps counting
            // across calls instead of restarting.
            if (runnable == null) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Timing example: the first call posts a run for about 1s. The runs at 1s
                        // through 10s raise repeatCount from 0 to 10, and each schedules another
                        // run. The run at about 11s sees 10, closes the dialog, shows the error
                        // toast and finishes the activity.
                        if (repeatCount >= 10) {
                            MsgUtil.cancelProgressDialog();
                            showToast("无法连接到客服服务器");
                            delayHandler.removeCallbacks(runnable);
                            finish();
                        } else {
                            repeatCount++;
                            initChatManager();
                        }
                    }
                };
            }
            delayHandler.postDelayed(runnable, 1000);
        } else {
            //两步初始化
            EMClient.getInstance().chatManager().loadAllConversations();
            EMClient.getInstance().groupManager().loadAllGroups();
            // The waiting dialog closes only after conversations and groups have been loaded.
            MsgUtil.cancelProgressDialog();

            //初始化FeedBackChatManager
            String serviceIMNumber = getIntent().getExtras().getString("serviceIMNumber");
            // Passing chatMessageListener here is what lets incoming replies reach
            // onMessageReceived.
            chatManager = new UserFeedBackChatManager.Builder()
                    .serviceIMNumber(serviceIMNumber)
                    .emMessageListener(chatMessageListener)
                    .Build();
            // The adapter receives the manager before the history is fetched, so the history rows
            // can use it.
            adapter.setUserFeedBackChatManager(chatManager);

            // Unlike historyMsgHandler, which appends, this handler replaces the adapter's
            // contents with the fetched history and then scrolls to the newest message.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    List<EMMessage> list = (List<EMMessage>) msg.obj;
                    adapter.refreshData(list);
                    scroll2bottom();
                }
            };

            chatManager.asyncGetMessages(new UserFeedBackChatManager.IUserFeedBackMessage() {
                @Override
                public void onMessage(List<EMMessage> list) {
                    // Hands the fetched history to the handler, so refreshData runs on the
                    // handler's thread and not inside the callback.
                    MsgUtil.sendMsg(handler, 0, list);
                }
            });
        }
    }

    private void registerListener() {
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables send only while the box holds at least one character. Spaces count as
                // characters, so onBtnSendClick still checks for blank input.
                if (editContent.length() > 0) {
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setEnabled(false);
                }
            }
        });
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //recycler view change height (keyboard pop up)
                if (bottom < oldBottom && adapter.getItemCount() > 0) {
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
    }

    @OnClick(R.id.btn_send)
    public void onBtnSendClick() {
        String msg = TVUtil.getValue(editContent);
        // Rejects input made only of spaces or only of line breaks. For example, "   " is empty
        // once spaces are removed and "\n\n" is empty once line breaks are removed; either case
        // shows the prompt toast.
        if (TextUtils.isEmpty(msg.replaceAll(" ", "")) || TextUtils.isEmpty(msg.replaceAll("\n", ""))) {
            showToast("请输入评论内容");
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            // The message returned by sendMsg is added to the list at once, before delivery. The
            // callback later posts the result to msgHandler, which redraws that last row.
            adapter.addData(chatManager.sendMsg(msg, new com.hyphenate.helpdesk.callback.Callback() {
                @Override
                public void onSuccess() {
                    MsgUtil.sendMsg(msgHandler, "success");
                }

                @Override
                public void onError(int i, String s) {
                    MsgUtil.sendMsg(msgHandler, "failed");
                }

                @Override
                public void onProgress(int i, String s) {

                }
            }));
            scroll2bottom();
        }
    }

    private void scroll2bottom() {
        // Jumps straight to the newest item with no animation, unlike the smooth scroll used when
        // the keyboard opens.
        layoutManager.scrollToPosition(adapter.getItemCount() - 1);
    }

    public static void openThisActivity(Context context, String serviceIMNumber) {
        // The toolbar title depends on the calling screen. The course player and part screens get
        // one consulting title, the VIP screen gets another, and any other caller gets the
        // feedback title; this includes a context that is not an activity.
        String toolbarTitle;
        if (context instanceof CoursePlayerActivity) {
            toolbarTitle = "课程咨询";
        } else if (context instanceof PartActivity) {
            toolbarTitle = "课程咨询";
        } else if (context instanceof BeVIPActivity) {
            toolbarTitle = "咨询";
        } else {
            toolbarTitle = "留言反馈";
        }
        Intent intent = new Intent(context, UserFeedBackActivity.class);
        intent.putExtra("serviceIMNumber", serviceIMNumber);
        intent.putExtra("toolbarTitle", toolbarTitle);
        context.startActivity(intent);
        // The global message listener is removed only when an activity starts this screen;
        // onDestroy adds it back when this screen closes.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
            EMService.getInstance().removeGlobalMessageListener();
        }
    }

    @Override
    public void onBackPressed() {
        // Plays the reverse of the opening animation used by openThisActivity.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.translate_fade_out);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending login retry, so it cannot call initChatManager or finish() after
        // destruction.
        if (runnable != null)
            delayHandler.removeCallbacks(runnable);
        // This screen's listener is detached before the global listener is re-added, so this
        // screen stops receiving messages once it is gone.
        EMClient.getInstance().chatManager().removeMessageListener(chatMessageListener);

        EMService.getInstance().addGlobalMessageListener();
        super.onDestroy();
    }
}
