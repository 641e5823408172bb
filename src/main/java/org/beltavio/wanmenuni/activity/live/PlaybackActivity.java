/*
 * Shows a live channel's recorded sessions, with a 16:9 player on top and two tabs below it: a
 * session list and a channel description. On create it reads channelId from the intent and asks
 * LivePresenter for channel and playback data. showDetail then fills the price bar, the follow
 * checkbox and the description, requests account info, and picks a session to resume from the
 * channel's history or from the intent's targetPartId and offset. The current topic and part are
 * kept in the shared TempArrayMap: setupPlayback and findoutVideoLinkByPartId write them, and
 * recordOnlineViewHistory reads them on destroy to save the watch position. Pay, login and
 * enrollment results come back through onActivityResult and the IPayView callbacks, which reload
 * the channel.
 */
package org.beltavio.wanmenuni.activity.live;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.adapter.MainViewPagerAdapter;
import org.beltavio.wanmenuni.bean.Me;
import org.beltavio.wanmenuni.bean.OnlineViewHistory;
import org.beltavio.wanmenuni.bean.Part;
import org.beltavio.wanmenuni.bean.Topic;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.bean.live.Channel;
import org.beltavio.wanmenuni.bean.live.Playback;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.fragment.live.LiveDetailFragment;
import org.beltavio.wanmenuni.fragment.live.PlaybackVideoListFragment;
import org.beltavio.wanmenuni.hls.play.WmNewPlaybackPlayer;
import org.beltavio.wanmenuni.presenter.MePresenter;
import org.beltavio.wanmenuni.presenter.PayPresenter;
import org.beltavio.wanmenuni.presenter.ViewHistoryPresenter;
import org.beltavio.wanmenuni.presenter.live.LivePresenter;
import org.beltavio.wanmenuni.service.IM.EMService;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.KeyBoardUtil;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.NetworkUtil;
import org.beltavio.wanmenuni.utils.ScreenUtil;
import org.beltavio.wanmenuni.utils.StatusBarUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.IMeView;
import org.beltavio.wanmenuni.view.IPayView;
import org.beltavio.wanmenuni.view.IPlayBackView;
import org.beltavio.wanmenuni.view.dialogs.PlaybackVideoSelectDialog;

/**
 * Implements the three view interfaces so the presenters can call back into it, and
 * PLOnCompletionListener so the player can report the end of a video.
 */
@Deprecated
public class PlaybackActivity extends AppCompatActivity implements IMeView,IPayView,IPlayBackView, PLOnCompletionListener {

    private static final String TAG = "PlaybackActivity";
    @Bind(R.id.playback_player)
    WmNewPlaybackPlayer onlinePlayer;
    @Bind(R.id.ll_container_tab)
    LinearLayout llContainerTab;
    @Bind(R.id.rl_container_price)
    RelativeLayout rlContainerPrice;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.price)
    TextView tvPrice;
    @Bind(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.tv_part_name)
    TextView tvPartName;
    @Bind(R.id.tv_topic_num)
    TextView tvTopicNum;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.shadow)
    FrameLayout shadow;
    @Bind(R.id.ll_container_operate)
    LinearLayout llContainerOperate;
    @Bind(R.id.tv_expiration)
    TextView tvExpiration;
    @Bind(R.id.cb_tab_subscribe)
    CheckBox btnFocus;
    @Bind(R.id.loading)
    RelativeLayout prLoading;

    /**
     * Titles in the same order as the fragments added in initDefault, with the session list first
     * and the description second. The page indices in registerListener rely on this order.
     */
    private String[] tabTitles = {"目录","简介"};
    private PlaybackVideoListFragment playbackVideoListFragment;
    private LiveDetailFragment liveDetailFragment;
    private MePresenter mePresenter;
    private LivePresenter livePresenter;
    private PayPresenter mPayPresenter;

    /**
     * channelId comes from the intent and is reused for every reload, like request and charge.
     * mChannel and mPlayback stay null until showDetail receives complete data.
     */
    private String channelId;
    private Channel mChannel;
    private Playback mPlayback;
    private ViewHistoryPresenter viewHistoryPresenter;

    /**
     * Matched in onActivityResult to tell a returning pay screen from a returning login screen.
     */
    private final int REQUEST_CODE_OPEN_PAY = 1001;
    private final int REQUEST_CODE_LOGIN = 1002;
    /**
     * Set by dataIn and null until the account request answers. While it is null, onBtnPayClick
     * treats the user as non-VIP.
     */
    Me me;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Playback pauses whenever the activity leaves the foreground. Only onRestart resumes it, not
     * onResume, so the first onResume after onCreate starts nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (onlinePlayer != null) {
            onlinePlayer.pausePlay();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        resumePlayer();
    }

    /**
     * Shared by onRestart and the non-OK branches of onActivityResult, so a cancelled pay or login
     * screen brings back the playback that onPause paused.
     */
    private void resumePlayer() {
        if (onlinePlayer != null) {
            onlinePlayer.resumePlay();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.SetStatusBarColor(this, Color.BLACK);
        setContentView(R.layout.activity_playback);
        // Binding must follow setContentView and come before initDefault, which uses the bound
        // viewpager and tabLayout. refresh in turn needs the channelId and livePresenter that
        // initDefault sets.
        ButterKnife.bind(this);
        initDefault();
        registerListener();
        resizePlayer();
        refresh(channelId);
        EventBus.getDefault().register(this);
        onlinePlayer.initLoadingViews(prLoading);
        onlinePlayer.setOnCompletionListener(this);
    }

    private void resizePlayer() {
        // 16:9
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // Integer arithmetic on the screen width. For example, a 1080 px wide screen gives 1080 *
        // 9 / 16 = 607 px, because 607.5 is truncated.
        int playerHeight = screenWidth * 9 / 16;
        ViewGroup.LayoutParams lp = onlinePlayer.getLayoutParams();
        lp.height = playerHeight;
        onlinePlayer.setLayoutParams(lp);
    }

    private void initDefault() {
        channelId = getIntent().getStringExtra("channelId");
        // No view is given to the presenter here; refresh passes this activity on each requestZip
        // call instead.
        livePresenter = PresenterFactory.getInstance().getLivePresenter(null);
        mePresenter = PresenterFactory.getInstance().getMePresenter(this);
        viewHistoryPresenter = PresenterFactory.getInstance().getViewHistoryPresenter();
        mPayPresenter = PresenterFactory.getInstance().getPayPresenter(this);
        playbackVideoListFragment = PlaybackVideoListFragment.newInstance(this);
        liveDetailFragment = LiveDetailFragment.newInstance(this);
        final List<Fragment> fragments = new ArrayList<>(tabTitles.length);
        fragments.add(playbackVideoListFragment);
        fragments.add(liveDetailFragment);
        MainViewPagerAdapter pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setDatas(fragments,tabTitles);
        viewpager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both pages attached while tabs switch, so neither
        // fragment is torn down and rebuilt.
        viewpager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewpager);
    }

    private void registerListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page visible during a scroll. The fab stays shown while any
                // part of the list tab is visible and hides once the description tab fills the
                // screen.
                switch (position){
                    case 0:
                        fab.show();
                        break;
                    case 1:
                        fab.hide();
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void dataIn(Me me) {
        // Called when the account request made in showDetail answers. A VIP hides the price bar
        // even for an unpaid channel; for a non-VIP the bar keeps whatever setupChannel chose.
        this.me=me;
        if (me!=null&&me.isVip()){
            //是vip
            rlContainerPrice.setVisibility(View.GONE);
        }
    }

    private void refresh(String channelId) {
        // requestZip fetches channel and playback together. The answer arrives in showDetail,
        // which ignores it unless both parts are present.
        livePresenter.requestZip(channelId,this);
    }

    private void setupChannel(Channel channel) {
        mChannel = channel;
        TVUtil.setValue(tvPartName,channel.getName());
        boolean isPaid = channel.isPaid();
        // Paid channels hide the price bar and unpaid ones show it. dataIn may hide it again later
        // for a VIP.
        if (isPaid) {
            rlContainerPrice.setVisibility(View.GONE);
        }else {
            rlContainerPrice.setVisibility(View.VISIBLE);
        }
        // A discount takes precedence over the list price and is shown as a yen amount even when
        // it is 0. Only an undiscounted price of 0 or less shows the free label. For example,
        // price 199 with discount 99 shows ¥99.
        if (channel.getDiscount()!=null) {
            int price = channel.getDiscount().getPrice();
            TVUtil.setValue(tvPrice, "¥"+price);
        }else {
            int price = channel.getPrice();
            if (price <= 0) {
                TVUtil.setValue(tvPrice, "免费");
            } else {
                TVUtil.setValue(tvPrice, "¥"+price);
            }
        }
        liveDetailFragment.setData(channel);
        boolean isFollowed = channel.isLiked();
        // The listener is detached before the state is set, so setting it sends no like request.
        btnFocus.setOnCheckedChangeListener(null);
        btnFocus.setChecked(isFollowed);
        // The introduction video plays only for an unpaid channel that has one. Paid channels skip
        // it and depend on the session chosen in setupPlayback.
        if (!isPaid && !TextUtils.isEmpty(channel.getIntroductionVideo())) {
            onlinePlayer.setVideoUrl(channel.getIntroductionVideo());
            onlinePlayer.refreshPartName("宣传视频");
            onlinePlayer.start();
        }
        TVUtil.setValue(tvExpiration, channel.getExpirationText());
        // like is called the same way whether the box became checked or unchecked; only the toast
        // text differs.
        btnFocus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (OneManApplication.getApplication().isLogin()){
                    livePresenter.like(channelId);
                    if (isChecked == true) {
                        CommonUI.getInstance().showShortToast("已关注  ⁄(⁄ ⁄•⁄ω⁄•⁄ ⁄)⁄是时候大干一场了！");
                    } else {
                        CommonUI.getInstance().showShortToast("已取消“关注”你不怕失去一箩筐知识吗？");
                    }
                }else {
                    // Without a login, the box is forced back to unchecked while the listener is
                    // removed, so this reset does not re-enter the handler. The same listener is
                    // then restored and the login screen opens.
                    btnFocus.setOnCheckedChangeListener(null);
                    btnFocus.setChecked(false);
                    btnFocus.setOnCheckedChangeListener(this);
                    PassWordLoginActivtiy.openThisActivity(PlaybackActivity.this);
                }
            }
        });
    }

    /**
     * history comes from the channel data. When it is null, the intent's targetPartId and offset
     * are used instead.
     */
    private void setupPlayback(Playback playback,OnlineViewHistory history) {
        mPlayback = playback;
        // The list fragment receives the playback, even a null one, before the early returns
        // below.
        playbackVideoListFragment.setData(playback);
        if (playback == null) {
            return;
        }
        if (playback.getTopics() == null || playback.getTopics().isEmpty()) {
            return;
        }
        //默认选中第一个topics,第一个part
        Playback.TopicsEntity topicsEntity = playback.getTopics().get(0);
        // The first topic, and its first part if it has parts, are stored as the current defaults.
        // recordOnlineViewHistory then has something to save even if no session is resumed, and a
        // found target replaces them below.
        Topic topic = new Topic();
        topic.setId(topicsEntity.getId());
        topic.setName(topicsEntity.getName());
        TempArrayMap.getInstance().putTopic(topic);
        if (topicsEntity.getParts() != null && !topicsEntity.getParts().isEmpty()) {
            Playback.TopicsEntity.PartsEntity partsEntity = topicsEntity.getParts().get(0);
            Part part = new Part();
            part.setId(partsEntity.getId());
            part.setName(partsEntity.getName());
            TempArrayMap.getInstance().putPart(part);
        }
        //播放历史
        final String targetPartId;
        final int offset;
        // A channel history takes precedence over the intent extras. For example, a history for
        // part p2 at offset 1500 resumes p2 at 1500 even if the intent names another part.
        if (history != null){
            targetPartId = history.getPartId();
            offset = (int) history.getOffset();
        }else {
            targetPartId = getIntent().getStringExtra("targetPartId");
            offset = getIntent().getExtras().getInt("offset",0);
        }
        // On a match the search also rewrites TempArrayMap's current part and topic, so the name
        // read two lines below is the target's, not the defaults'.
        String targetPartUrl = findoutVideoLinkByPartId(targetPartId,playback);
        // An empty id, an unknown id and a part without a play URL all give an empty string, and
        // then nothing is resumed.
        if (!TextUtils.isEmpty(targetPartUrl)) {
            showToast("已为您继续播放");
            onPartSelect(targetPartUrl, TempArrayMap.getInstance().getPart().getName(),offset);
        }
    }

    /**
     * Scans topics in order and the parts within each, and the labelled break stops both loops at
     * the first part whose id equals targetPartId, so with duplicate ids the earliest wins.
     * Returns that part's play URL, or an empty string when the id is empty or not found.
     * TempArrayMap changes only on a match.
     */
    private String findoutVideoLinkByPartId(String targetPartId, Playback playback) {
        String result = "";
        if (!TextUtils.isEmpty(targetPartId)) {
            l1:for (Playback.TopicsEntity topicNestPart : playback.getTopics()) {
                for (Playback.TopicsEntity.PartsEntity livePart : topicNestPart.getParts()) {
                    if (targetPartId.equals(livePart.getId())) {
                        Part part = new Part();
                        part.setId(livePart.getId());
                        part.setName(livePart.getName());
                        TempArrayMap.getInstance().putPart(part);
                        Topic topic = new Topic();
                        topic.setId(topicNestPart.getId());
                        topic.setName(topicNestPart.getName());
                        TempArrayMap.getInstance().putTopic(topic);
                        result = livePart.getPlayUrl();
                        break l1;
                    }
                }
            }
        }
        return result;
    }

    /**
     * EventBus delivers these events on the main thread, so the view changes here need no extra
     * posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean) {
        switch (bean.getId()){
            case R.id.event_player_downvisiable:
                // The extra is cast to boolean, so this event must carry a Boolean: true hides the
                // fab and false shows it.
                boolean isFull = (boolean) bean.getExtraObj();
                if (isFull){
                    fab.setVisibility(View.GONE);
                }else {
                    fab.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.video_feedback:
                EMService.getInstance().openEmKefu(this,"视频反馈",-1);
                break;
        }
    }

    /**
     * Public, so other components can pick a session too. An empty URL means the session is not
     * available, and only a purchase hint is shown.
     */
    public void onPartSelect(String playUrl,String partName,int offset) {
        if (TextUtils.isEmpty(playUrl)) {
            showToast("购买后即可观看");
        }else {
            onlinePlayer.refreshPartName(partName);
            onlinePlayer.setVideoUrl(playUrl);
            // An offset of 0 or less plays from the beginning. The seek is applied before start is
            // called.
            if (offset > 0) {
                onlinePlayer.seekTo(offset);
            }
            if (!TextUtils.isEmpty(playUrl)) {
                // Playback starts at once only on wifi. On mobile data it waits for the dialog's
                // confirm button, and with no network it is not started here.
                int netWorkType = NetworkUtil.getNetWorkType(this);
                // 0: no network, 4: wifi
                if (netWorkType == 0) {
                    CommonUI.getInstance().showShortToast(getString(R.string.error_no_wifi));
                } else if (netWorkType != 4) {
                    CommonUI.getInstance().showConfirmCancelDialog(this, "提醒", "正在使用移动流量，确认继续吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    onlinePlayer.start();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    });
                } else {
                    onlinePlayer.start();
                }
            }
        }
    }

    @OnClick(R.id.btn_pay)
    public void onBtnPayClick() {
        // A VIP tapping pay only has the bar hidden. Because me is null until dataIn runs, an
        // early tap takes the pay path.
        if (me!=null&&me.isVip()){
            rlContainerPrice.setVisibility(View.GONE);
            showToast("尊贵的vip同学，已为您隐藏不该看到的东东_(:з」∠)_");
        }else {
            openNewPayActivity();
        }
    }

    private void openNewPayActivity() {
        // Login is opened for a result so that onActivityResult can reload the channel once the
        // user signs in.
        if (!OneManApplication.getApplication().isLogin()) {
            PassWordLoginActivtiy.openThisActivityForResult(this,REQUEST_CODE_LOGIN);
        }else {
            // With a discount, the discounted price is charged and the list price is passed as the
            // original. For example, list 199 with discount 99 gives price 99 and originalPrice
            // 199; without a discount originalPrice stays 0.
            int price = mChannel.getPrice();
            int originalPrice = 0;
            if (mChannel.getDiscount()!=null){
                price = mChannel.getDiscount().getPrice();
                originalPrice= mChannel.getPrice();
            }
            // A final price of 0 means enrollment: after the confirm button, a balance charge of 0
            // is sent and onCharge reports success. Any other price opens the pay screen under
            // REQUEST_CODE_OPEN_PAY.
            if (price == 0) {
                //报名
                CommonUI.getInstance().showConfirmCancelDialog(this, "报名", "确认报名吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                mPayPresenter.charge("channel", "pay_by_balance", channelId, "", 0f, -1, -1, -1);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                });
            } else {
                NewPayActivity.openLivePay(this, price, originalPrice,mChannel.getExpirationText(),channelId, REQUEST_CODE_OPEN_PAY);
            }
        }
    }

    /**
     * Shown while a pay request runs, and closed by processDone.
     */
    @Override
    public void processing() {
        MsgUtil.showProgressDialog(this, "请稍候..");
    }

    @Override
    public void processDone() {
        MsgUtil.cancelProgressDialog();
    }

    /**
     * Successful enrollment reloads the channel so it now shows as paid, then confirms with a
     * dialog.
     */
    @Override
    public void onCharge(String charge) {
        refresh(channelId);
        CommonUI.getInstance().showOkDialog(this, "报名成功", "您可以在[我的学习]中查看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void onPayByBalance() {
        refresh(channelId);
    }

    /**
     * Status results from the presenters are only shown as a toast.
     */
    @Override
    public void onStatus(int code, String msg) {
        CommonUI.getInstance().showShortToast(msg);
    }

    @Override
    public void onActivation(int code, String type, String msg) {

    }

    @OnClick(R.id.ll_container_operate)
    public void onLLContainerOperateClick() {
        //关闭键盘
        KeyBoardUtil.hideSoftKeyboard(this);
    }

    @OnClick(R.id.fab)
    public void onFabClick() {
        // Nothing happens until showDetail has stored the channel.
        if (mChannel!=null){
            if(!mChannel.isPaid()){
                showToast("购买后可开放下载");
            }else {
                fab.hide();
                playbackVideoListFragment.showList(false);
                shadow.setVisibility(View.VISIBLE);
                // alphaBy adds 1 to the current alpha and the dismiss listener subtracts 1, so the
                // shadow fades in and back out over 300 ms each. The shadow stays VISIBLE after it
                // fades out.
                shadow.animate().alphaBy(1f).setDuration(300).start();
                PlaybackVideoSelectDialog dialog = new PlaybackVideoSelectDialog(this,mChannel);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        fab.show();
                        playbackVideoListFragment.showList(true);
                        shadow.animate().alphaBy(-1f).setDuration(300).start();
                    }
                });
                dialog.show();
                // The list is filled after show() with the playback stored by setupPlayback.
                dialog.refreshList(mPlayback,false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // true means the player handled the key itself: the activity stays open and posts
        // event_player_livevisiable. Only false finishes the activity.
        if (onlinePlayer.backPress()){
            EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.event_player_livevisiable).build());
        }else {
            super.onBackPressed();
        }
    }

    private void showToast(String text) {
        CommonUI.getInstance().showShortToast(text);
    }

    private void showToast(int stringResId) {
        CommonUI.getInstance().showShortToast(getString(stringResId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both pay and login results reload the channel on RESULT_OK. Any other result only
        // resumes the player that onPause paused.
        if (requestCode == REQUEST_CODE_OPEN_PAY) {
            if (resultCode == RESULT_OK) {
                refresh(channelId);
            }else {
                resumePlayer();
            }
        }else if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                refresh(channelId);
            }else {
                resumePlayer();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before stopPlayback so the player's current position and progress can still be read
        // into the history.
        recordOnlineViewHistory();
        super.onDestroy();
        if (onlinePlayer != null) {
            onlinePlayer.stopPlayback();
        }
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Saves only for a logged-in user that has a current part, a current topic and a loaded
     * channel. If any piece is missing, nothing is saved.
     */
    private void recordOnlineViewHistory() {
        //记录观看历史
        User user = OneManApplication.getApplication().getCurrentUser();
        if (user != null) {
            Part currentPart = TempArrayMap.getInstance().getPart();
            if (currentPart == null) {
                return;
            }
            Topic currentTopic = TempArrayMap.getInstance().getTopic();
            if (currentTopic == null) {
                return;
            }
            if (mChannel == null) {
                return;
            }
            OnlineViewHistory onlineViewHistory = new OnlineViewHistory();
            onlineViewHistory.setType("live");
            onlineViewHistory.setChannelId(channelId);
            onlineViewHistory.setChannelName(mChannel.getName());
            onlineViewHistory.setTeacherName(mChannel.getTeacher().getName());
            onlineViewHistory.setPartId(currentPart.getId());
            onlineViewHistory.setTopicId(currentTopic.getId());
            onlineViewHistory.setTopicName(currentTopic.getName());
            onlineViewHistory.setPartName(currentPart.getName());
            // The position at the moment of destroy, tagged by the type above as a live-channel
            // entry.
            onlineViewHistory.setOffset(onlinePlayer.getCurrentPosition());
            onlineViewHistory.setTimeProgress(onlinePlayer.getCurrentTimeProgress());
            onlineViewHistory.setImageUrl(mChannel.getTeacher().getAvatar());
            viewHistoryPresenter.saveOnlineViewHistory(onlineViewHistory);
        }
    }

    /**
     * This overload starts CoursePlayerActivity, not this class, and passes only channelId.
     */
    public static void openThisActivity(Context context, String channelId) {
        Intent intent = new Intent(context, CoursePlayerActivity.class);
        intent.putExtra("channelId", channelId);
        context.startActivity(intent);
    }

    /**
     * Starts this activity with a part to resume. setupPlayback uses these extras only when the
     * channel data carries no history.
     */
    public static void openThisActivity(Context context, String channelId,String targetPartId,int offset) {
        Intent intent = new Intent(context, PlaybackActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("targetPartId", targetPartId);
        intent.putExtra("offset", offset);
        context.startActivity(intent);
    }

    @Override
    public void showDetail(LivePresenter.RequestPlayBackData requestPlayBackData) {
        // The wrapper, its channel and its playback must all be present; otherwise nothing on
        // screen changes.
        if (requestPlayBackData==null){
            return;
        }
        if (requestPlayBackData.channel==null){
            return;
        }
        if (requestPlayBackData.playback==null){
            return;
        }
        setupChannel(requestPlayBackData.channel);
        // Account info is requested after setupChannel has set the price bar, so the VIP hiding in
        // dataIn comes after it.
        mePresenter.request4AccountInfo();
        setupPlayback(requestPlayBackData.playback,requestPlayBackData.channel.getHistory());
    }

    @Override
    public void onCompletion() {
        // The 300 ms sleep and the post of event_play_next both run on a background thread,
        // keeping the main thread free while waiting. An interrupted sleep skips the post.
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(300);
                    EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.event_play_next).build());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }
}
