package org.beltavio.wanmenuni.fragment.live;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.Iterator;
import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.adapter.live.LivePaperRVAdapter;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.bean.live.Channel;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.ILivePresenter;
import org.beltavio.wanmenuni.service.IM.PaperEMManager;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.utils.KeyBoardUtil;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

import rx.Subscriber;

/**
 * A simple {@link Fragment} subclass.
 */
public class PaperFragment extends BaseFragment {

    @Bind(R.id.recycler_view)
    RecyclerViewEmptySupport recyclerView;
    @Bind(R.id.empty_view)
    RelativeLayout emptyView;
    @Bind(R.id.rl_unauthorized)
    RelativeLayout rlUnauthorized;
    @Bind(R.id.tv_new_paper_num)
    TextView tvNewPaperNum;
    @Bind(R.id.rl_paper_layout)
    RelativeLayout rlPaperLayout;
    @Bind(R.id.edit_paper)
    EditText editPaper;
    @Bind(R.id.btn_send)
    TextView btnSend;
    @Bind(R.id.msg)
    ImageView noSign;
    @Bind(R.id.no_live)
    ImageView noLive;
    @Bind(R.id.vipmsg)
    ImageView noVipSign;
    @Bind(R.id.rl_edit_content)
    RelativeLayout rlEditContent;
    @Bind(R.id.rl_jinyan)
    RelativeLayout rlJinyan;
    @Bind(R.id.rl_view)
    RelativeLayout rlView;
    @Bind(R.id.tv_text)
    TextView tvText;

    private LinearLayoutManager layoutManager;
    private LivePaperRVAdapter adapter;
    private int unreadMsgCount = 0;

    private PaperEMManager emManager;
    private ILivePresenter presenter;
    private Channel currentChannel;
    private String myUserId;

    /**
     * Created through Fragment.instantiate with no arguments bundle, so the fragment carries no
     * state until initIM supplies a channel.
     */
    public static PaperFragment newInstance(Context context) {
        return (PaperFragment) Fragment.instantiate(context, PaperFragment.class.getName());
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_paper;
    }

    @Override
    protected void initViews() {
        // myUserId stays empty unless a user with a non-null id exists and the app reports a
        // login; msgHandler compares incoming "userId" attributes against it to drop the user's
        // own echoes.
        User user = OneManApplication.getApplication().getCurrentUser();
        if (user == null || user.getId() == null) {
            myUserId = "";
        } else if (OneManApplication.getApplication().isLogin()) {
            myUserId = user.getId()+"";
        } else {
            myUserId = "";
        }
        //初始化RecyclerView
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        presenter = PresenterFactory.getInstance().getLivePresenter(null);
        // Decides how a newly added row is revealed. Example: last visible row 9; a row at 10 is
        // next in line, so the list scrolls to the end; a row at 12 leaves the list alone and
        // bumps the "新纸条" counter instead.
        adapter = new LivePaperRVAdapter(getContext()) {
            @Override
            public void onLocalItemCreated(int fromPosition, boolean isMySendMsg) {
                // The user's own message always scrolls into view, whatever the current position.
                if (isMySendMsg) {
                    layoutManager.scrollToPosition(fromPosition);
                } else {
                    int position = layoutManager.findLastVisibleItemPosition();
                    // Already on screen, so no unread banner is needed.
                    if (fromPosition <= position) {
                        rlPaperLayout.setVisibility(View.GONE);
                    } else {
                        if (fromPosition - position == 1) {
                            scroll2end();
                        } else {
                            rlPaperLayout.setVisibility(View.VISIBLE);
                            TVUtil.setValue(tvNewPaperNum, ++unreadMsgCount + "个新纸条");
                        }
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);

        registerListeners();
    }

    /**
     * Needs currentChannel to be set (initIM assigns it before calling here) and the host to be a
     * CoursePlayerActivity, or the cast fails.
     */
    private void changeMsgText(boolean followed) {
        if (((CoursePlayerActivity) getActivity()).isInLiveStatus()) {
            // Java binds && tighter than ||, so this reads (logged in AND group id present) OR
            // NOT(paid-non-VIP OR followed-VIP).
            if (EMClient.getInstance().isLoggedInBefore() && currentChannel.getChatGroupId() != null || !((currentChannel.isPaid() && !TempArrayMap.getInstance().isVip()) || (TempArrayMap.getInstance().isVip() && followed))) {
                rlView.setVisibility(View.VISIBLE);
                tvText.setVisibility(View.GONE);
            } else {
                rlView.setVisibility(View.GONE);
                tvText.setVisibility(View.VISIBLE);
            }
        } else {
            rlView.setVisibility(View.VISIBLE);
            tvText.setVisibility(View.GONE);
        }
        // Exactly one of the three placeholder images is visible: no-live when not live, otherwise
        // the VIP or non-VIP one.
        if (!(((CoursePlayerActivity) getActivity()).isInLiveStatus())) {
            noLive.setVisibility(View.VISIBLE);
            noVipSign.setVisibility(View.GONE);
            noSign.setVisibility(View.GONE);
        } else {
            if (TempArrayMap.getInstance().isVip()) {
                noVipSign.setVisibility(View.VISIBLE);
                noSign.setVisibility(View.GONE);
                noLive.setVisibility(View.GONE);
            } else {
                noSign.setVisibility(View.VISIBLE);
                noLive.setVisibility(View.GONE);
                noVipSign.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 修改该直播的 Vip标识，是否有权限 右下角的文字显示状态
     */
    public void isShow(boolean followed) {
        boolean paid = ((CoursePlayerActivity) getActivity()).mChannel.isPaid();
        boolean isVip = TempArrayMap.getInstance().isVip();
        boolean isInLiveStatus = ((CoursePlayerActivity) getActivity()).isInLiveStatus();
        // The input area is shown only during a live, and only to a VIP who follows the channel or
        // to a non-VIP on a paid channel; every other case shows the unauthorized panel.
        if ((isVip && followed&&isInLiveStatus) || (!isVip && paid&&isInLiveStatus)) {
            rlUnauthorized.setVisibility(View.GONE);
            rlEditContent.setVisibility(View.VISIBLE);
        } else {
            rlUnauthorized.setVisibility(View.VISIBLE);
            rlEditContent.setVisibility(View.GONE);
        }
        changeMsgText(followed);
    }

    /**
     * Jumping to the end also clears the unread counter and hides the banner, so the next banner
     * counts from 1.
     */
    private void scroll2end() {
        layoutManager.scrollToPosition(adapter.getItemCount() - 1);
        unreadMsgCount = 0;
        rlPaperLayout.setVisibility(View.GONE);
    }

    private int count = 0;
    private Handler runnableHandler;
    private Runnable runnable;

    // Retries every second while the IM client is not logged in yet
    public void initIM(final Channel channel) {
        // Stored before any retry, because the retry runnable re-enters with currentChannel rather
        // than the argument.
        currentChannel = channel;
        changeMsgText(currentChannel.isFaved());
        if (!EMClient.getInstance().isLoggedInBefore()) {
            // The runnable and handler are created once and reused, so repeated calls re-post the
            // same runnable instead of stacking new ones.
            if (runnable == null) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Runs with count 0 through 5 re-enter initIM, giving six retries about a
                        // second apart; the seventh run resets count to 0 and stops, so a later
                        // external call starts a fresh cycle.
                        if (count <= 5) {
                            LogUtils.i(count++);
                            initIM(currentChannel);
                        } else {
                            LogUtils.i(count);
                            count = 0;
                        }
                    }
                };
            }
            if (runnableHandler == null) {
                runnableHandler = new Handler();
            }
            runnableHandler.postDelayed(runnable, 1000);
        } else {
            // Local conversations and groups are loaded before the manager is built and history is
            // fetched for the group.
            EMClient.getInstance().chatManager().loadAllConversations();
            EMClient.getInstance().groupManager().loadAllGroups();
            adapter.setChannelId(channel.getId());
            String groupId = channel.getChatGroupId();
            emManager = new PaperEMManager.Builder()
                    .registerActivity(getActivity())
                    .groupId(groupId)
                    .emConnectionListener(null)
                    .emMessageListener(messageListener)
                    .Build();
            adapter.setPaperEMManager(emManager);
            // Created on the calling thread, so history delivered from the async callback reaches
            // the adapter on that thread; setData replaces the list and then jumps to the newest
            // row.
            final Handler uiMessageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    List<EMMessage> list = (List<EMMessage>) msg.obj;
                    if (list != null) {
                        adapter.setData(list);
                        scroll2end();
                    }
                }
            };

            emManager.asyncGetGroupMessages(new PaperEMManager.IGroupCallBack() {
                @Override
                public void onMessage(List<EMMessage> messages) {
                    MsgUtil.sendMsg(uiMessageHandler, 0, messages);
                }
            });
        }
    }

    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Filters with the iterator so removal during traversal does not throw
            // ConcurrentModificationException; the list passed in is modified in place.
            Iterator<EMMessage> iterator = messages.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getChatType() != EMMessage.ChatType.GroupChat) {
                    iterator.remove();
                }
            }
            MsgUtil.sendMsg(msgHandler, 0, messages);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each kept message may carry a "videoStatus" attribute that drives the player's live
            // state before the batch is appended.
            List<EMMessage> messages = (List<EMMessage>) msg.obj;
            Iterator<EMMessage> iterator = messages.iterator();
            while (iterator.hasNext()) {
                EMMessage message = iterator.next();
                String userId = message.getStringAttribute("userId", "");
                // A message with no userId attribute is discarded along with the user's own; an
                // empty myUserId never matches here because the empty check comes first.
                if (TextUtils.isEmpty(userId) || userId.equals(myUserId)) {
                    //没有userId属性则丢掉 || 是用户自己发的消息丢掉
                    iterator.remove();
                    // Removing through the iterator lets the loop continue without
                    // ConcurrentModificationException.
                } else {
                    String status = message.getStringAttribute("videoStatus", "");
                    if (status.equals("connected")) {
                        //connected连接成功
                        if (getActivity() instanceof CoursePlayerActivity) {
                            ((CoursePlayerActivity) getActivity()).startLive();
                        }
                    } else if (status.equals("disconnected")) {
                        //disconnected连接中断
                        if (getActivity() instanceof CoursePlayerActivity) {
                            // "startDate" is passed to finishLive, with "-" when the attribute is
                            // absent.
                            String msgStr = message.getStringAttribute("startDate", "-");
                            ((CoursePlayerActivity) getActivity()).finishLive(status, msgStr);
                        }
                    } else if (status.equals("finished")) {
                        //finished 完结
                        if (getActivity() instanceof CoursePlayerActivity) {
                            String msgStr = "直播已完结";
                            ((CoursePlayerActivity) getActivity()).finishLive(status, msgStr);

                        }
                    }
                }
            }

            adapter.addDatas(messages);
        }
    };

    private boolean isScrolled = false;

    private void registerListeners() {
        editPaper.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Send is enabled only for non-empty text; clearing the field after a send
                // disables it again through this watcher.
                int length = editPaper.getText().length();
                if (length > 0) {
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setEnabled(false);
                }
            }
        });

        editPaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One-shot listener: after the next layout it checks whether the keyboard is up,
                // then removes itself.
                rlView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Guards the case where the views were unbound before the layout pass
                        // fired.
                        if (rlView != null) {
                            // Treated as keyboard shown when the root is more than 100 px taller
                            // than rlView.
                            boolean isShow = rlView.getRootView().getHeight() - rlView.getHeight() > 100;
                            if (isShow) {
                                scroll2end();
                            }
                            rlView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        });

        editPaper.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    scroll2end();
                }
            }
        });

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtil.hideKeyBoard(getContext(), editPaper);
            }
        });

        // isScrolled marks a drag so the touch listener can tell a tap from a scroll on ACTION_UP.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = layoutManager.findLastCompletelyVisibleItemPosition();
                // Reaching the last row completely hides the new-message banner.
                if (position == adapter.getItemCount() - 1) {
                    rlPaperLayout.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // A tap without dragging dismisses the keyboard; after a drag only the
                        // flag is reset for the next gesture.
                        if (!isScrolled) {
                            editPaper.clearFocus();
                            KeyBoardUtil.hideKeyBoard(getContext(), editPaper);
                        } else {
                            isScrolled = false;
                        }
                }
                // Returning false leaves the touch to RecyclerView, so scrolling still works.
                return false;
            }
        });
    }

    @OnClick(R.id.btn_send)
    public void onBtnSendClick() {
        // Checks the mute state with the server before every send.
        presenter.getGroupMute("uni", currentChannel.getChatGroupId(), OneManApplication.getApplication().getCurrentUser().getId())
                .subscribe(new Subscriber<ResponseBean<Object>>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   Toast.makeText(getActivity(), "课程近在咫尺，网络说瘫就瘫>_<", Toast.LENGTH_LONG).show();
                               }

                               @Override
                               public void onNext(ResponseBean<Object> userResponse) {
                                   if (userResponse.isServerError()) {
                                       Toast.makeText(getActivity(), "服务器正在维护，请稍等片刻", Toast.LENGTH_LONG).show();
                                   } else if (userResponse.isClientError()) {
                                       Toast.makeText(getActivity(), userResponse.getMessage() + "", Toast.LENGTH_LONG).show();
                                   } else if (userResponse.isSuccess()) {
                                       // Gson delivers an untyped body as a LinkedTreeMap;
                                       // serializing and reparsing it gives a JsonObject from
                                       // which "isMute" can be read.
                                       LinkedTreeMap<String, Object> body = (LinkedTreeMap<String, Object>) userResponse.getBody();
                                       Gson gson = new Gson();
                                       String groupMuteResponseBeanString = gson.toJson(body);
                                       JsonObject groupMuteResponseBean = gson.fromJson(groupMuteResponseBeanString, JsonObject.class);
                                       boolean valid = groupMuteResponseBean.get("isMute").getAsBoolean();
                                       // A muted user gets a toast and keeps the typed text.
                                       if (valid) {
                                           Toast.makeText(getActivity(), "您已关进小黑屋，暂时无法发言，请稍作休息", Toast.LENGTH_LONG).show();
                                       } else {
                                           rlJinyan.setVisibility(View.GONE);
                                           String content = TVUtil.getValue(editPaper);
                                           adapter.asyncSendAndAdd2list(content);
                                           editPaper.setText("");
                                       }
                                   }
                               }
                           }
                );

    }

    @OnClick(R.id.rl_paper_layout)
    public void onRlPaperNumLayoutClick() {
        scroll2end();
        KeyBoardUtil.hideKeyBoard(getContext(), editPaper);
    }


    @Override
    public void onDestroyView() {
        // The IM listener is removed first so no new batch reaches msgHandler during teardown.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroyView();
        // After unbind every bound view field is null.
        ButterKnife.unbind(this);
        if (runnableHandler != null) {
            // Drops a pending retry so initIM does not run against a destroyed view.
            runnableHandler.removeCallbacks(runnable);
        }
    }

}
