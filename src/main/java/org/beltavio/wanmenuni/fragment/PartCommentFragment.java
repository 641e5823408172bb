/*
 * Lists the comments for one course part and slides a send bar in and out for writing new ones.
 * initViews creates the presenter, list, adapter and listeners and registers on EventBus.
 * refreshPartId stores the part id and asks the presenter for comments, which come back through
 * CommentsDataIn. A send goes from onBtnSendCommentClick to the presenter and returns through
 * onCommentSendCallback. isCommentShow tracks whether the bar has been moved up, and isTranslating
 * blocks a new show while the upward animation runs. EventBus carries the fab-click trigger in and
 * sends tab-move and fab-show notices out.
 */
package org.beltavio.wanmenuni.fragment;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.adapter.CommentRVAdapter;
import org.beltavio.wanmenuni.bean.Comment;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.CommentPresenter;
import org.beltavio.wanmenuni.utils.KeyBoardUtil;
import org.beltavio.wanmenuni.utils.NetworkUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.ICommentView;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

/**
 * 课程评论列表
 */
public class PartCommentFragment extends BaseFragment implements ICommentView {

    @Bind(R.id.recycler_view)
    RecyclerViewEmptySupport recyclerView;
    @Bind(R.id.empty_view)
    TextView emptyView;
    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.btn_send)
    TextView btnSend;
    @Bind(R.id.rl_container_comment_send)
    RelativeLayout rlContainerCommentSend;
    private RecyclerView.LayoutManager layoutManager;
    private CommentRVAdapter adapter;
    private CommentPresenter commentPresenter;

    private String partId;
    /**
     * Set true when onFabClick moves the bar up; hideCommentLayout moves it back down only while
     * this is true, so each upward move gets one downward move.
     */
    private boolean isCommentShow = false;
    /**
     * Only animatorListener writes this, and that listener is attached to the upward animation
     * alone.
     */
    private boolean isTranslating = false;

    /**
     * No arguments are passed, so partId stays null until refreshPartId is called.
     */
    public static PartCommentFragment newInstance(Context context) {
        return (PartCommentFragment) Fragment.instantiate(context, PartCommentFragment.class.getName(), null);
    }

    /**
     * Call this only after initViews, because refreshCommentList uses the commentPresenter created
     * there.
     */
    public void refreshPartId(String partId){
        this.partId = partId;
        refreshCommentList();
    }

    private void refreshCommentList(){
        commentPresenter.request4Comments(partId);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initViews() {
        // The presenter is given this view, so its results arrive through CommentsDataIn,
        // onCommentSendCallback and onError.
        commentPresenter = PresenterFactory.getInstance().getCommentPresenter(this);
        rlContainerCommentSend.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentRVAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
        setEmptyViewText();

        TVUtil.setNullEmojiEditText(editContent);//设置无法输入Emoji
        registerListener();
        EventBus.getDefault().register(this);
    }

    private void setEmptyViewText() {
        // Only the no-network case sets a message; otherwise the empty view keeps its layout text.
        int netStatus = NetworkUtil.getNetWorkType(getContext());
        // 0: no network
        if(netStatus == 0)
            TVUtil.setValue(emptyView, "课程近在咫尺，网络说瘫就瘫>_<");
    }

    private void registerListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds dy from the latest onScrolled call; while it is zero, scroll state changes are
            // ignored.
            private int scrollDy;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Nothing happens while the send bar's show animation is running.
                if (isTranslating || scrollDy == 0) return;
                if (isCommentShow) {
                    hideCommentLayout();
                }
                // The sign of the last scroll step picks the tab state: a last dy of 12 sends true
                // and -8 sends false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollDy > 0) {
                        notifyTabChange(true);
                    } else {
                        notifyTabChange(false);
                    }
                }
                EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.fab_show).build());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollDy = dy;
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A text of only spaces still enables the button; the trimmed check in
                // onBtnSendCommentClick rejects it.
                if (editContent.length() > 0)
                    btnSend.setEnabled(true);
                else
                    btnSend.setEnabled(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean) {
        // Only the fab-comment id is acted on; every other event on the bus is ignored here.
        if (bean.getId() == R.id.fab_comment_click) {
            onFabClick();
        }
    }

    @Override
    public void CommentsDataIn(List<Comment> commentList) {
        // The adapter receives the list even when it is null or empty, but the views are switched
        // only for a non-empty list.
        adapter.refreshData(commentList);
        if (commentList != null && commentList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommentSendCallback(Comment comment) {
        // Input is turned back on whether or not the send worked, undoing enableEdit(false) from
        // the click handler.
        enableEdit(true);
        // A null comment means the send failed.
        if (comment != null) {
            adapter.addData(comment);
            TVUtil.setValue(editContent, "");
            KeyBoardUtil.hideSoftKeyboard(getActivity());
            hideCommentLayout();
            EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.fab_show).build());
        } else
            showToast("发送失败，请检查网络");
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @OnClick(R.id.btn_send)
    public void onBtnSendCommentClick() {
        String content = TVUtil.getValue(editContent);

        // The login check comes first; 1002 is the request code the login screen returns its
        // result with.
        if(!OneManApplication.getApplication().isLogin()){
            PassWordLoginActivtiy.openThisActivityForResult(getActivity(), 1002);
        }else if (content.trim().length() < 1) {
            showToast("请输入评论内容");
        } else {
            commentPresenter.sendComment(partId, content);
            // Input stays disabled until onCommentSendCallback, so one comment cannot be sent
            // twice.
            enableEdit(false);
        }
    }


    private void onFabClick() {
        if (!isTranslating) {
            // The move is relative: it shifts the bar by the negative 44dp dimension from wherever
            // it currently sits.
            rlContainerCommentSend.animate().translationYBy(getResources().getDimension(R.dimen.margin_neg_44dp)).setDuration(300).setListener(animatorListener).start();
            isCommentShow = true;
            notifyTabChange(true);
        }
    }

    private void notifyTabChange(boolean isOn) {
        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.tab_move).setObject(isOn).build());
    }

    public void hideCommentLayout() {
        if (isCommentShow) {
            // This opposite 44dp move has no listener, so it never changes isTranslating.
            rlContainerCommentSend.animate().translationYBy(getResources().getDimension(R.dimen.margin_44dp)).setDuration(300).start();
            isCommentShow = false;
        }
        // The keyboard is hidden even when the bar was already down.
        KeyBoardUtil.hideKeyBoard(getActivity(),editContent);
    }

    private void enableEdit(boolean b) {
        editContent.setEnabled(b);
        btnSend.setEnabled(b);
    }


    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            isTranslating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isTranslating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViews; without it the bus would keep delivering
        // events to this fragment after its views are gone.
        EventBus.getDefault().unregister(this);
    }
}
