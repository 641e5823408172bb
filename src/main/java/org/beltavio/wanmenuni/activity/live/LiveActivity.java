/*
 * Runs the live channel screen: it loads a channel by id, fills in the price bar and two tabs,
 * picks which video the player starts, and handles sign-up, payment, sharing and support chat.
 * init registers for EventBus, reads the id, builds the views, sizes the player and calls
 * request4data. Each successful load goes through setUpChannel, which stores mChannel, and then
 * asks for account info so that dataIn can apply the VIP layout. The login, payment and
 * free-charge callbacks each call request4data again, so the screen is rebuilt from fresh channel
 * data. The autoSign flag carries a sign-up attempt across the login screen.
 */
package org.beltavio.wanmenuni.activity.live;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.activity.SignUpOrInActivity;
import org.beltavio.wanmenuni.adapter.MainViewPagerAdapter;
import org.beltavio.wanmenuni.bean.Me;
import org.beltavio.wanmenuni.bean.live.Channel;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.fragment.live.LiveDetailFragment;
import org.beltavio.wanmenuni.fragment.live.PaperFragment;
import org.beltavio.wanmenuni.hls.play.WmLiveNewPlayer;
import org.beltavio.wanmenuni.presenter.MePresenter;
import org.beltavio.wanmenuni.presenter.PayPresenter;
import org.beltavio.wanmenuni.presenter.ThirdPartyPresenter;
import org.beltavio.wanmenuni.presenter.live.LivePresenter;
import org.beltavio.wanmenuni.service.IM.EMService;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.KeyBoardUtil;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.NetworkUtil;
import org.beltavio.wanmenuni.utils.ScreenUtil;
import org.beltavio.wanmenuni.utils.StatusBarUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.IMeView;
import org.beltavio.wanmenuni.view.IPayView;
import org.beltavio.wanmenuni.view.dialogs.ShareDialog;
import org.beltavio.wanmenuni.view.dialogs.ShareSuccessDialog;

import rx.Subscriber;

/**
 * 废弃了
 * 直播间Activity
 *
 */
@Deprecated
public class LiveActivity extends BaseActivity implements IMeView, IPayView{

    @Bind(R.id.player_live) WmLiveNewPlayer livePlayer;
    @Bind(R.id.tv_notice) TextView tvNoticeNextLiveTime;
    @Bind(R.id.price) TextView price;
    @Bind(R.id.tv_promotion_text) TextView tvPromotionText;
    @Bind(R.id.origin_price) TextView originPrice;
    @Bind(R.id.discount_days_left) TextView tvDiscountDaysleft;
    @Bind(R.id.btn_sign) Button btnSign;
    @Bind(R.id.layout_price) RelativeLayout layoutPrice;
    @Bind(R.id.layout_immortal_vip) RelativeLayout layoutImmortalVip;
    @Bind(R.id.btn_sign_immortal_vip) TextView btnSignImmortalVip;
    @Bind(R.id.tab_layout) SlidingTabLayout tabLayout;
    @Bind(R.id.viewpager) ViewPager viewpager;
    @Bind(R.id.fab) FloatingActionButton fabBtn;
    @Bind(R.id.loading) RelativeLayout prLoading;

    /**
     * Request codes tell onActivityResult which screen returned; each one has its own branch
     * there, and any other code resumes the player.
     */
    public static final int REQUEST_CODE_OPEN_PAYMENT = 1001;
    public static final int REQUEST_CODE_LOGIN = 1002;
    /**
     * The support chat is opened with this code, and its result branch reopens the chat after a
     * login.
     */
    private static final int REQUEST_CODE_LOGIN_BEFORE_IM_SERVICE = 1003;//未登录就点击联系客服之后的跳转
    private String channelId;
    /**
     * Holds null until the first channel load succeeds; sharing, the fab, the getters and the
     * sign-up flow read it.
     */
    private Channel mChannel;       //直播频道对象
    private ThirdPartyPresenter thirdPartyPresenter;
    private ShareSuccessDialog mShareSuccessDialog;
    private LivePresenter livePresenter;
    private MePresenter mePresenter;
    private PayPresenter mPayPresenter;
    private Me me;
    private LiveDetailFragment liveDetailFragment;
    private PaperFragment paperFragment;
    /**
     * Set once in initViews as the price bar height plus the tab bar height, taken from their
     * layout params; stretchViewPager adds or subtracts it from the pager height.
     */
    private int distance;
    /**
     * Tracks whether the pager is currently stretched, so a repeated call to stretchViewPager with
     * the same value does nothing.
     */
    private boolean extended;
    private int tabHeight;
    private int layoutPriceHeight;
    private boolean isAnimating;
    private Thread thread;
    private int sleepTime = 0;
    // what为0时逐像素收起tab和价格栏，为1时逐像素展开
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message moves both bars by one pixel. Shrinking stops at 0, and growing stops
            // at the heights recorded in initViews, so extra messages beyond either bound leave
            // the views as they are.
            ViewGroup.LayoutParams tablp = tabLayout.getLayoutParams();
            ViewGroup.LayoutParams rllp = layoutPrice.getLayoutParams();
            switch (msg.what) {
                case 0:
                    if (tablp.height > 0) {
                        tablp.height -= 1;
                        tabLayout.setLayoutParams(tablp);
                        tabLayout.invalidate();
                    }
                    if (rllp.height > 0) {
                        rllp.height -= 1;
                        layoutPrice.setLayoutParams(rllp);
                        layoutPrice.invalidate();
                    }
                    break;
                case 1:
                    if (tablp.height < tabHeight) {
                        tablp.height += 1;
                        tabLayout.setLayoutParams(tablp);
                        tabLayout.invalidate();
                    }
                    if (rllp.height < layoutPriceHeight) {
                        rllp.height += 1;
                        layoutPrice.setLayoutParams(rllp);
                        layoutPrice.invalidate();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.SetStatusBarColor(this, Color.BLACK);//设置状态栏的颜色

        // Runs after super.onCreate, where the bound fields are expected to be set, and gives the
        // player the loading overlay to show and hide.
        livePlayer.initLoadingViews(prLoading);//封装了播放器的加载视图处理
    }

    protected int initLayout() {
        return R.layout.activity_live;
    }


    @Override
    protected void init() {//todo 重构ui用原生的，此直播间的代码很乱
        // Registration comes first so that events from the fragments reach this activity;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);//注册eventbus

        // The order matters: channelId must be read before request4data uses it, and initViews
        // must create the presenters and fragments that the load callback uses.
        getIntentData();

        initViews();

        resizePlayer();//播放器初始化高度

        request4data(channelId);//请求数据来填充数据
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean) {
        switch (bean.getId()) {
            case R.id.event_player_downvisiable :
                // The extra object must be a Boolean: true hides the fab and false shows it.
                if ((Boolean) bean.getExtraObj()) {
                    fabBtn.setVisibility(View.GONE);
                } else {
                    fabBtn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.live_share_click:
                // A new listener is set on each share click, replacing the previous one. A
                // successful share reports the channel id, the type "channel", the name and the
                // platform back to the server.
                thirdPartyPresenter.setOnShareResultListener(new ShareDialog.ShareResultListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess(SHARE_MEDIA platform) {
                        thirdPartyPresenter.shareBack(mChannel.getId(), "channel", mChannel.getName(), platform.toString()).subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {
                                // Gson's map form stores JSON numbers as Double, hence the cast; a
                                // thank-you dialog appears only when the returned amount is above
                                // zero.
                                if ((double)((LinkedTreeMap)o).get("amount") > 0)
                                {
                                    mShareSuccessDialog = new ShareSuccessDialog(LiveActivity.this);
                                    mShareSuccessDialog.show();
                                }
                            }
                        });
                    }
                });
                // Without a loaded channel there is nothing to share, so the click does nothing.
                // The share link ends with channelId, and a blank description is sent as an empty
                // string.
                if (mChannel != null) {
                    String url = "http://school.example/live/#/mobile/live/" + channelId;
                    String description = "";
                    if (!StringUtils.isBlank(mChannel.getDescription())) {
                        description = mChannel.getDescription();
                    }
                    thirdPartyPresenter.openShareDialog(LiveActivity.this,description,"学神大咖正在直播《"+mChannel.getName()+"》乛ᴗ乛",url,mChannel.getCoverUrl(), true);
                }
                break;
        }
    }

    /**
     * 获取保存的channelid
     */
    private void getIntentData() {
        // Precondition: the intent must carry extras; if getExtras returns null, this line throws.
        Bundle bundle = getIntent().getExtras();
        channelId = bundle.getString("channelId");
    }

    private void initViews() {
        livePlayer.setType("WmLiveNewPlayer");//设置livepaler类型的标志

        // The presenters that take this activity report back through the IMeView and IPayView
        // methods below, such as dataIn and onCharge.
        livePresenter = PresenterFactory.getInstance().getLivePresenter(null);
        mPayPresenter = PresenterFactory.getInstance().getPayPresenter(this);//支付相关P
        mePresenter = PresenterFactory.getInstance().getMePresenter(this);
        thirdPartyPresenter = PresenterFactory.getInstance().getThirdPartyPresenter(this);//分享相关P

        String[] titles = new String[]{"详情", "纸条"};
        List<Fragment> fragments = new ArrayList<>(titles.length);

        liveDetailFragment = LiveDetailFragment.newInstance(this);//初始化详情的fragment
        paperFragment = PaperFragment.newInstance(this);//初始化纸条的Fragment
        fragments.add(liveDetailFragment);
        fragments.add(paperFragment);

        /*适配tablayout和viewpage*/
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager());
        adapter.setDatas(fragments, titles);
        viewpager.setAdapter(adapter);
        // With a limit equal to the page count, both fragments stay alive while the user switches
        // tabs, so the chat fragment keeps its state.
        viewpager.setOffscreenPageLimit(titles.length);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On either page change the pager is shrunk back, so the tab and price bars
                // reappear, and the keyboard is closed; the fab appears only on page 0.
                if (position == 0) {
                    fabBtn.show();//这个fab按钮要在详情页的时候才显示
                } else {
                    fabBtn.hide();
                }
                stretchViewPager(false);
                KeyBoardUtil.hideSoftKeyboard(LiveActivity.this);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // These heights come from the layout params, not from measurement, so they are the
        // layout's declared sizes at init time; stretchViewPager restores the bars to exactly
        // these values.
        distance = layoutPrice.getLayoutParams().height+tabLayout.getLayoutParams().height;//伸缩时要变化的距离
        tabHeight = tabLayout.getLayoutParams().height;
        layoutPriceHeight = layoutPrice.getLayoutParams().height;

        tabLayout.setViewPager(viewpager);//tablayout绑定viewpager
    }

    /**
     *重置播放器的高度,按宽16 ：高9计算
     */
    private void resizePlayer() {
        int screenW = ScreenUtil.getScreenWidth(this);
        // The width is multiplied before dividing, which keeps precision in integer math; for
        // example, a 1080 px wide screen gives 1080*9/16 = 607 px.
        int height = screenW * 9 / 16;

        ViewGroup.LayoutParams playerParams = livePlayer.getLayoutParams();
        playerParams.height = height;
        livePlayer.setLayoutParams(playerParams);

        ViewGroup.LayoutParams noticeParams = tvNoticeNextLiveTime.getLayoutParams();
        // The notice view covers the player, so it takes the same height.
        noticeParams.height = height;//同步一样
        tvNoticeNextLiveTime.setLayoutParams(noticeParams);
    }

    /**
     * 伸缩viewpager
     *
     * @param extend 是否拔伸开
     */
    public void stretchViewPager(boolean extend) {
        // The early return on equal state keeps distance from being added or subtracted twice in a
        // row.
        if (extend != extended) {
            final ViewGroup.LayoutParams vpLayoutParams = viewpager.getLayoutParams();
            // MATCH_PARENT is a negative constant, so adding distance to it would give a wrong
            // size; the measured height is used instead. For example, with a measured height of
            // 900 and distance 88, stretching sets the pager to 988 and sets both bars to 0.
            if (vpLayoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                //因为首次获取高度是不对的
                vpLayoutParams.height = viewpager.getHeight();
            }
            if (extend) {//extend是该伸开
                vpLayoutParams.height += distance;
                viewpager.setLayoutParams(vpLayoutParams);
                viewpager.requestLayout();

                final ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
                layoutParams.height = 0;
                tabLayout.setLayoutParams(layoutParams);
                tabLayout.requestLayout();

                final ViewGroup.LayoutParams layoutParams1 = layoutPrice.getLayoutParams();
                layoutParams1.height = 0;
                layoutPrice.setLayoutParams(layoutParams1);
                layoutPrice.requestLayout();
            } else {
                // Shrinking takes off the same distance that stretching added and restores the
                // recorded bar heights, so the pager returns to its earlier size.
                vpLayoutParams.height -= distance;

                viewpager.setLayoutParams(vpLayoutParams);
                viewpager.requestLayout();

                final ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
                layoutParams.height = tabHeight;
                tabLayout.setLayoutParams(layoutParams);
                tabLayout.requestLayout();

                final ViewGroup.LayoutParams layoutParams1 = layoutPrice.getLayoutParams();
                layoutParams1.height = layoutPriceHeight;
                layoutPrice.setLayoutParams(layoutParams1);
                layoutPrice.requestLayout();
            }
            extended = extend;
        }
    }

    /**
     * 取直播间数据以及相关数据
     *
     * @param channelId 直播id
     */
    private void request4data(String channelId) {//请求channel的details
        // The sign button stays disabled until a non-null channel arrives; after a load error it
        // stays disabled and only a toast is shown.
        btnSign.setEnabled(false);
        livePresenter.request4LiveDetail(channelId).subscribe(new Subscriber<Channel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CommonUI.getInstance().showShortToast("加载失败，请稍后重试");
            }

            @Override
            public void onNext(Channel channel) {
                if (channel != null) {
                    btnSign.setEnabled(true);
                    // setUpChannel must run before the account request, because dataIn reads
                    // mChannel.isLiked() and would fail if mChannel were still null.
                    setUpChannel(channel);

                    //两个fragment赋值数据
                    liveDetailFragment.setData(channel);

                    paperFragment.initIM(channel);

                    //通过请求me的接口判断是不是vip（就是永生vip的实现）
                    mePresenter.request4AccountInfo();
                }
            }
        });
    }

    /**
     * Set when sign-up is tapped while logged out. After a successful login the data reloads, and
     * setUpChannel calls onBtnSignClick again only if the channel is still unpaid, then clears the
     * flag.
     */
    private boolean autoSign = false;   //登录返回后自动报名

    /**
     * 设置直播频道
     */
    private void setUpChannel(Channel channel) {
        mChannel = channel;//赋值到mChannel以便于分享等操作

        /*
        * 赋值价格ui
        * */
        if (channel.getDiscount() != null) {
            TVUtil.setValue(originPrice, "原价" + "¥" + channel.getPrice());
            TVUtil.setValue(price, "¥" + channel.getDiscount().getPrice());
            TVUtil.setValue(tvPromotionText, channel.getDiscount().getPromotionText());
            TVUtil.setValue(tvDiscountDaysleft, channel.getDiscount().getCountdown());

            originPrice.setVisibility(View.VISIBLE);
            tvPromotionText.setVisibility(View.VISIBLE);
            tvDiscountDaysleft.setVisibility(View.VISIBLE);
        } else {
            TVUtil.setValue(price,"¥" + channel.getPrice());
            if (channel.getPrice() == 0) {
                TVUtil.setValue(price, "免费");//无折扣且价格为0
            }
            originPrice.setVisibility(View.GONE);
            tvPromotionText.setVisibility(View.GONE);
            tvDiscountDaysleft.setVisibility(View.GONE);
        }


        /*结束赋值ui*/

        /*
        * 根据channel的状态改变直播间的ui
        * */
        boolean isPaid = channel.isPaid();//是否已购买

        boolean isOnLive = channel.isOnLive();//是否正在直播

        String videoStatus = channel.getStatus();//直播的状态

        // A paid channel hides the whole price bar, so autoSign is only acted on for unpaid
        // channels.
        if (isPaid) {
            layoutPrice.setVisibility(View.GONE);
        } else {
            layoutPrice.setVisibility(View.VISIBLE);
            if (autoSign) {
                onBtnSignClick();
                autoSign = false;
            }
        }

        /* 根据情况赋值video url*/
        if ("disconnected".equals(videoStatus)) {//直播断开，播放介绍视频
            startLiveIntroduce(channel.getPresentationVideo().getHls().getMobileLow(), true, isPaid);
        } else if ("connected".equals(videoStatus)) {
            if (isPaid && isOnLive) {
                startLive();
            } else {                                                            //未购买或未开播，播放介绍视频
                startLiveIntroduce(channel.getPresentationVideo().getHls().getMobileLow(), true, false);
            }
        } else {    //其他状态（如finished）播放介绍视频
            startLiveIntroduce(channel.getPresentationVideo().getHls().getMobileLow(), true, false);
        }
    }

    /**
     * 开始播放直播介绍
     * @param playUrl 播放地址
     * @param showProgress 是否显示进度
     * @param isPaid 是否已购买
     */
    private void startLiveIntroduce(String playUrl, boolean showProgress, final boolean isPaid) {
        // The call is skipped when there is no URL or when the shared media player is already
        // playing, so a reload after paying does not restart a clip that is running.
        if (!TextUtils.isEmpty(playUrl) && !JCMediaManager.instance().mediaPlayer.isPlaying()) {//有播放地址且当前没有在播放
            int netType = NetworkUtil.getNetWorkType(LiveActivity.this);
            // Type 0 only shows a toast. Any other type except 4 waits for the user to confirm in
            // a dialog before it plays, and type 4 plays at once.
            if (netType == 0) {//无网络
                CommonUI.getInstance().showShortToast(getString(R.string.error_no_wifi));
            } else if (netType != 4) {
                // 使用移动流量时先弹出提示框『正在使用移动流量，确认继续吗？』，确认后才播放
                String title = "提醒";
                String message = "正在使用移动流量，确认继续吗？";
                // The parameters are copied into final locals so that the dialog's callback can
                // use them.
                final String finalPlayUrl = playUrl;
                final boolean finalShowProgress = showProgress;
                CommonUI.getInstance().showConfirmCancelDialog(LiveActivity.this, title, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:                              //点击了确定继续
                                livePlayer.setUpUrlAndUi(finalPlayUrl,"介绍", finalShowProgress, isPaid,true);
                                livePlayer.start();
                                break;
                        }
                    }
                });
            } else {
                livePlayer.setUpUrlAndUi(playUrl,"介绍", showProgress, isPaid,true);
                livePlayer.start();
            }
        }
    }

    /**
     * 获取频道名字
     * @return 获取频道名字
     */
    public String getChannelName() {
        // Callers get an empty string instead of null before the first load.
        if (mChannel == null) {
            return "";
        }
        return mChannel.getName();
    }

    /**
     * 是否是已经支付
     * @return 是否支付了
     */
    public boolean isPaidThisChannel(){
        if (mChannel == null) {
            return false;
        }
        return mChannel.isPaid();
    }

    /**
     * 开始直播
     */
    public void startLive() {
        // This uses the same network check as the intro clip, but it plays the channel's RTMP URL
        // and hides the next-time notice only once playback has actually started.
        int netType = NetworkUtil.getNetWorkType(LiveActivity.this);
        if (netType == 0) {//无网络
            CommonUI.getInstance().showShortToast(getString(R.string.error_no_wifi));
        } else if (netType != 4) {
            String title = "提醒";
            String message = "正在使用移动流量，确认继续吗？";
            CommonUI.getInstance().showConfirmCancelDialog(LiveActivity.this, title, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:                              //点击了确定继续
                            // mChannel is read when the user confirms, not when the dialog opens,
                            // so a reload in between changes which URL is played.
                            livePlayer.setUpUrlAndUi(mChannel.getRtmpPlayUrl(),mChannel.getName(),false, true,false);
                            livePlayer.start();
                            tvNoticeNextLiveTime.setVisibility(View.GONE);
                            break;
                    }
                }
            });
        } else {
            livePlayer.setUpUrlAndUi(mChannel.getRtmpPlayUrl(),mChannel.getName(),false, true,false);
            livePlayer.start();
            tvNoticeNextLiveTime.setVisibility(View.GONE);
        }
    }

    /**
     * 结束直播
     *
     * @param status 直播 状态
     * @param time   下次直播的时间
     */
    public void finishLive(String status, String time) {
        tvNoticeNextLiveTime.setVisibility(View.VISIBLE);
        // For "disconnected" the time is formatted into the live_finish string; for "finished" it
        // is shown as given. Any other status only makes the notice visible and keeps its old
        // text.
        if ("disconnected".equals(status)) {
            TVUtil.setValue(this, tvNoticeNextLiveTime, R.string.live_finish, time);//直播结束
        }else if("finished".equals(status)) {
            TVUtil.setValue(tvNoticeNextLiveTime, time);//直播结束
        }
    }

    /**
     * 购买课程点击
     */
    @OnClick(R.id.btn_sign)
    public void onBtnSignClick() {
        EventPoster.post(this,"Live_Detail_Buy_Click");
        // autoSign is set after the login screen opens; it is read only when the login result
        // triggers a reload.
        if (!OneManApplication.getApplication().isLogin()) {//未登录时先登录，登录返回后自动报名
            SignUpOrInActivity.openThisActivityForResult(this,REQUEST_CODE_LOGIN);
            autoSign = true;
        } else {
            // The discount price replaces the list price when one exists, while originPrice keeps
            // the list price for the payment screen. For example, list 99 with discount 0 counts
            // as free and shows the confirm dialog.
            int price = mChannel.getPrice();
            int originPrice = mChannel.getPrice();
            if (mChannel.getDiscount() != null) {
                price = mChannel.getDiscount().getPrice();
            }
            if (price == 0) {//免费（已考虑原价和折扣）
                CommonUI.getInstance().showConfirmCancelDialog(this, "报名", "确认报名吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                //免费直接用余额支付0元报名
                                mPayPresenter.charge("channel",
                                        "pay_by_balance",
                                        channelId,
                                        "",
                                        0,
                                        -1,
                                        -1,
                                        -1);
                                break;
                        }
                    }
                });
            } else {
                // Paid sign-ups go to the payment screen. A RESULT_OK from it reloads the channel,
                // and a paid channel then hides the price bar.
                NewPayActivity.openLivePay(LiveActivity.this, price, originPrice, mChannel.getExpirationText(),channelId,REQUEST_CODE_OPEN_PAYMENT);
            }
        }

    }

    /**
     * 关注直播间
     */
    public void onBtnFocusClick(String flag) {
        // The like request is sent for every user, but the layout changes only for a VIP whose
        // account has loaded. A flag other than the two known values leaves the bars as they are
        // and still hides the buttons and prices.
        livePresenter.like(channelId);
        if (me != null && me.isVip()) {
            if ("followed".equals(flag)) {
                layoutImmortalVip.setVisibility(View.GONE);
                layoutPrice.setVisibility(View.GONE);
                paperFragment.isShow(false);
            } else if ("unFollowed".equals(flag)) {
                layoutImmortalVip.setVisibility(View.VISIBLE);
                layoutPrice.setVisibility(View.VISIBLE);
                paperFragment.isShow(true);
            }
            btnSign.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            tvPromotionText.setVisibility(View.GONE);
            originPrice.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fab)
    public void onFabClick() {
        EventPoster.post(this,"Live_Detail_FeedBack_Click");
        // Paid channels open the chat with "售后" and all others with "售前"; the login branch in
        // onActivityResult makes the same choice.
        if (mChannel!=null && mChannel.isPaid()) {
            EMService.getInstance().openEmKefu(this,"售后",REQUEST_CODE_LOGIN_BEFORE_IM_SERVICE);
        }else {
            EMService.getInstance().openEmKefu(this,"售前",REQUEST_CODE_LOGIN_BEFORE_IM_SERVICE);
        }
    }

    @Override
    public void dataIn(Me me) {
        if (me != null) {
            this.me = me;
            // A VIP never sees the sign or price buttons. Whether the channel is liked decides if
            // the VIP bar and price bar are shown and what the chat fragment shows. Non-VIP
            // accounts keep the layout that setUpChannel built.
            if (me.isVip()) {
                btnSignImmortalVip.setVisibility(View.GONE);
                btnSign.setVisibility(View.GONE);
                price.setVisibility(View.GONE);
                tvPromotionText.setVisibility(View.GONE);
                originPrice.setVisibility(View.GONE);

                boolean liked = mChannel.isLiked();
                if (!liked) {
                    layoutImmortalVip.setVisibility(View.VISIBLE);
                    layoutPrice.setVisibility(View.VISIBLE);
                    paperFragment.isShow(true);
                } else {
                    layoutImmortalVip.setVisibility(View.GONE);
                    layoutPrice.setVisibility(View.GONE);
                    paperFragment.isShow(false);
                }
            }

            // The chat login runs for every non-null account, whether VIP or not.
            EMService.getInstance().login(this,me.getId());

        }
    }

    @Override
    public void processing() {
        MsgUtil.showProgressDialog(this,"请稍候..");
    }

    @Override
    public void processDone() {
        MsgUtil.cancelProgressDialog();
    }

    @Override
    public void onCharge(String channelId) {//购买直播间
        // The reload refreshes paid state and the price bar; the id from the charge callback is
        // not used.
        request4data(this.channelId);
        CommonUI.getInstance().showOkDialog(this, "报名成功", "您可以在[我的学习]中查看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //什么都不做，dialog消失
            }
        });
    }

    @Override
    public void onPayByBalance() {
        request4data(this.channelId);
    }

    @Override
    public void onStatus(int code, String message) {
        CommonUI.getInstance().showShortToast(message);
    }

    @Override
    public void onActivation(int code, String error, String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login and payment reload only on RESULT_OK. The chat branch reopens the chat whatever
        // the result, and every other request resumes the player.
        if (requestCode == REQUEST_CODE_OPEN_PAYMENT && resultCode == RESULT_OK) {
            request4data(channelId);//重新请求channel的details
        } else if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK){
            request4data(channelId);//重新请求channel的details
        } else if (requestCode == REQUEST_CODE_LOGIN_BEFORE_IM_SERVICE){
            if (mChannel!=null && mChannel.isPaid()) {
                EMService.getInstance().openEmKefu(this,"售后",REQUEST_CODE_LOGIN_BEFORE_IM_SERVICE);
            }else {
                EMService.getInstance().openEmKefu(this,"售前",REQUEST_CODE_LOGIN_BEFORE_IM_SERVICE);
            }
        }else {
            resumePlayer();
        }
        /** 分享回调需要这一句 **/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 开启直播间
     *
     * @param context  上下文
     * @param channelId 直播频道id
     */
    public static void openThisActivity(Context context, String channelId) {
        Intent intent = new Intent(context, CoursePlayerActivity.class);
        intent.putExtra("channelId", channelId);
        context.startActivity(intent);
        // The global message listener removed here is added back in onDestroy.
        EMService.getInstance().removeGlobalMessageListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (livePlayer != null) {
            // The player is paused whenever the screen leaves the foreground; onRestart and
            // unmatched activity results resume it.
            livePlayer.pausePlay();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        resumePlayer();
    }

    /**
     * 暂停播放
     */
    public void pausePlayer() {
        if (livePlayer != null) {
            livePlayer.pausePlay();
        }
    }

    /**
     * 恢复播放
     */
    public void resumePlayer() {
        if (livePlayer != null) {
            livePlayer.resumePlay();
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, the screen stays open and a refresh event is posted
        // instead.
        if (livePlayer.backPress()) {//播放器自己处理了返回
            EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.renovate_specialTrain_class).build());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (livePlayer != null) {
            // Playback is stopped before super.onDestroy, and EventBus is unregistered last, which
            // pairs with the registration in init.
            livePlayer.stopPlayback();
        }
        EMService.getInstance().addGlobalMessageListener();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
