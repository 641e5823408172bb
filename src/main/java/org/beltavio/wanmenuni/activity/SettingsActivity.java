/*
 * Shows the settings screen and keeps it in step with ConfigSettings and SPUtils. init shows the
 * account rows and fetches the user's phone or email only when logged in, then registers the
 * switch listener and loads the stored values into the views. The push, download and auto-play
 * switches share one checked-change listener that writes to ConfigSettings and posts an analytics
 * event, while the watch-without-wifi switch is saved to SPUtils on click. Cache clearing runs on
 * an io thread and refreshes the size label on the main thread. Logout resets the token, notifies
 * other screens and stops the IM session and downloads, and onDestroy calls
 * ConfigSettings.saveConfig.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.hls.down.VideoDownService;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.presenter.ApkVersionPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.service.ConfigSettings;
import org.beltavio.wanmenuni.service.IM.EMService;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.DataCleanManager;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.SPUtils;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.utils.TokenUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingsActivity extends BaseActivity{

    @Bind(R.id.btn_clear_cache)
    RelativeLayout btnClearCache;
    @Bind(R.id.cache_size)
    TextView cacheSize;
    @Bind(R.id.sb_receive_push_msg)
    SwitchButton sbReceivePushMsg;
    @Bind(R.id.sb_auto_play)
    SwitchButton sbAutoPlay;
    @Bind(R.id.sb_allow_download_without_wifi)
    SwitchButton sbAllowDownloadWithoutWifi;
    @Bind(R.id.btn_default_definition)
    RelativeLayout btnDefaultDefinition;
    @Bind(R.id.default_definition)
    TextView tvDefaultDefinition;
    @Bind(R.id.btn_logout)
    TextView btnLogout;
    @Bind(R.id.ll_container_bottom)
    LinearLayout llContainerBottom;

    @Bind(R.id.tv_user_id)
    TextView tvUserId;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.sb_allow_watch_without_wifi)
    SwitchButton sbAllowWatchWithoutWifi;


    /**
     * Shared by the three switches passed to initCheckedChangeListener; it tells them apart by
     * view id.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    private IUserPresenter userPresenter;

    private ApkVersionPresenter apkVersionPresenter;

    @Override
    protected int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        if (OneManApplication.getApplication().isLogin()) {
            llContainerBottom.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.VISIBLE);
            request4NewestUserInformation();
        } else {
            llContainerBottom.setVisibility(View.GONE);
            rlTop.setVisibility(View.GONE);
        }
        apkVersionPresenter = PresenterFactory.getInstance().getApkVersionPresenter();
        registerListener();
        initConfig();
    }

    /**
     * On error the screen shows a toast and closes. On success the phone number is shown, or the
     * email if the phone is empty; if both are empty, or the response is not a success, tvUserId
     * keeps its current text.
     */
    private void request4NewestUserInformation () {
        userPresenter.request4UserInformation()
            .subscribe(new Subscriber<ResponseBean<User>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    SettingsActivity.this.showToast("网络不稳定，请稍后再试一试吧");
                    SettingsActivity.this.finish();
                }

                @Override
                public void onNext(ResponseBean<User> userResponseBean) {
                    if (userResponseBean.isSuccess()) {
                        User currentUser = userResponseBean.getBody();
                        if (currentUser != null) {
                            if (!TextUtils.isEmpty(currentUser.getPhone())) {
                                tvUserId.setText(currentUser.getPhone());
                            } else if (!TextUtils.isEmpty(currentUser.getEmail())) {
                                tvUserId.setText(currentUser.getEmail());
                            }
                        }
                    }
                }
            });
    }

    /**
     * Copies stored settings into the switches and labels, then fills in the cache size.
     */
    private void initConfig(){
        // 下载位置
        ConfigSettings.getInstance().getDownloadDir();
        boolean receivePushMsg = ConfigSettings.getInstance().isReceivePushMsg();
        boolean allowDownloadWithoutWifi = ConfigSettings.getInstance().isAllowDownloadWithoutWifi();
        boolean autoPlay = ConfigSettings.getInstance().isAutoPlay();
        int defaultDefinition = ConfigSettings.getInstance().getDefaultDefinition();
        // The watch switch starts from the download flag and is overwritten below whenever SPUtils
        // returns a stored value.
        sbAllowWatchWithoutWifi.setChecked(allowDownloadWithoutWifi);
        sbReceivePushMsg.setChecked(receivePushMsg);
        sbAllowDownloadWithoutWifi.setChecked(allowDownloadWithoutWifi);
        sbAutoPlay.setChecked(autoPlay);
        // Only code 10 (standard first) and code 20 (high first) change the label; any other value
        // leaves the layout's text.
        switch (defaultDefinition){
            case 10:
                TVUtil.setValue(tvDefaultDefinition, "标清优先");
                break;
            case 20:
                TVUtil.setValue(tvDefaultDefinition, "高清优先");
                break;
        }
        // A null result stores false and leaves the switch as set above; otherwise the stored
        // Boolean is applied, and a non-Boolean value would throw ClassCastException.
        Object isClick = SPUtils.get(this,"key_allowWatchWithoutWifi_wu",false);
        if(isClick==null){
            //这里第一次进去程序,判断是否从本地读取过数据,显示默认值false
            SPUtils.put(this,"key_allowWatchWithoutWifi_wu",false);
        }else{
            sbAllowWatchWithoutWifi.setChecked((Boolean)isClick);
        }

        try {
            // If the size lookup throws, the trace is printed and the label keeps its previous
            // text.
            TVUtil.setValue(cacheSize, DataCleanManager.getTotalCacheSize(OneManApplication.getApplication()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void registerListener(){
        initCheckedChangeListener(sbReceivePushMsg, sbAllowDownloadWithoutWifi, sbAutoPlay);
    }

    /**
     * Takes any number of switches and gives each the same listener; ids without a case are
     * ignored.
     */
    private void initCheckedChangeListener(SwitchButton... switchButtons){
        checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()){
                    case R.id.sb_allow_download_without_wifi:
                        ConfigSettings.getInstance().setAllowDownloadWithoutWifi(isChecked);
                        EventPoster.postWithMap(SettingsActivity.this, "Setting_Setting_4g", "checked", String.valueOf(isChecked));
                        break;
                    case R.id.sb_receive_push_msg:
                        ConfigSettings.getInstance().setReceivePushMsg(isChecked);
                        // Besides saving the flag, the push SDK is switched on or off right away.
                        enablePush(isChecked);
                        EventPoster.postWithMap(SettingsActivity.this, "Setting_Setting_Push", "checked", String.valueOf(isChecked));
                        break;
                    case R.id.sb_auto_play:
                        ConfigSettings.getInstance().setAutoPlay(isChecked);
                        EventPoster.postWithMap(SettingsActivity.this, "Setting_Setting_Video", "checked", String.valueOf(isChecked));
                        break;
                }
            }
        };
        for(SwitchButton switchButton : switchButtons){
            switchButton.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    /**
     * Uses the context field inherited from BaseActivity. Both callbacks are empty, so a failed
     * enable or disable leaves the switch and the saved flag unchanged.
     */
    private void enablePush(boolean enable){
        PushAgent pushAgent = PushAgent.getInstance(context);
        if(enable){
            pushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });
        }else{
            pushAgent.disable(new IUmengCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });
        }
    }

    @OnClick(R.id.sb_allow_watch_without_wifi)
    public void isChickWatch(){
       // Stores the switch's current checked state under the same key that initConfig reads.
       SPUtils.put(this,"key_allowWatchWithoutWifi_wu",sbAllowWatchWithoutWifi.isChecked());
    }

    /**
     * Shows a progress dialog, calls checkCache2Clean on the main thread, then clears all cache on
     * an io thread. Success or failure both close the dialog and recompute the size label, so the
     * label shows whatever cache survived.
     */
    @OnClick(R.id.btn_clear_cache)
    public void onBtnClearCacheClick(){
        EventPoster.post(this, "Setting_Setting_Clean");
        MsgUtil.showProgressDialog(SettingsActivity.this.context, "清理中，请稍候..");
        VideoLocalManger.getInstance().checkCache2Clean();
        Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Only RuntimeException is routed to onError; onCompleted is never signalled, so
                // only onNext or onError ends the flow.
                try {
                    DataCleanManager.clearAllCache(OneManApplication.getApplication());
                    subscriber.onNext(1);
                } catch (RuntimeException e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MsgUtil.cancelProgressDialog();
                        try {
                            TVUtil.setValue(cacheSize, DataCleanManager.getTotalCacheSize(OneManApplication.getApplication()));
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Integer integer) {
                        MsgUtil.cancelProgressDialog();
                        try {
                            TVUtil.setValue(cacheSize, DataCleanManager.getTotalCacheSize(OneManApplication.getApplication()));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The top account row opens GuanyuActivity.
     */
    @OnClick(R.id.rl_top)
    public void openResetPassWord(){
        GuanyuActivity.openThisActivity(this);
    }

    /**
     * The negative button maps to high first (code 20) and the positive button to standard first
     * (code 10); these codes match the ones initConfig decodes.
     */
    @OnClick(R.id.btn_default_definition)
    public void onBtnDefaultDefinitionClick(){
        String title = "选择视频默认清晰度";
        final String highPriority = "高清优先";
        String normalPriority = "标清优先";
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_NEGATIVE:
                        TVUtil.setValue(tvDefaultDefinition, highPriority);
                        ConfigSettings.getInstance().setDefaultDefinition(20);
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        TVUtil.setValue(tvDefaultDefinition, "标清优先");
                        ConfigSettings.getInstance().setDefaultDefinition(10);
                        break;
                }
            }
        };
        CommonUI.getInstance().showConfirmCancelDialog(this, "", title, highPriority, normalPriority, clickListener);
    }

    /**
     * Only the positive button acts: the token is reset, two EventBus events and an
     * "action_receiver" broadcast with extra_action_refresh=true are sent, the IM account is
     * logged out, the download thread is stopped, and the screen finishes last.
     */
    @OnClick(R.id.btn_logout)
    public void onBtnLogout(){
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == DialogInterface.BUTTON_POSITIVE){
                    TokenUtil.resetToken();
                    // 向其他Fragment广播相关消息
                    EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_check_visiable).build());
                    EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.logout_refresh_mine).build());
                    // 发送刷新广播
                    Intent refreshIntent = new Intent("action_receiver");
                    refreshIntent.putExtra("extra_action_refresh", true);
                    OneManApplication.getApplication().sendBroadcast(refreshIntent);

                    // 退出IM账号
                    EMService.getInstance().logout();
                    // 停止下载
                    VideoDownService.getInstance().stopThread();
                    SettingsActivity.this.finish();
                }
            }
        };
        CommonUI.getInstance().showConfirmCancelDialog(this, "", "你确定要退出登录吗？", clickListener);
    }

    /**
     * Settings changed by the switches and the definition dialog are handed to saveConfig here,
     * after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConfigSettings.getInstance().saveConfig();
    }

    /**
     * The slide-in animation is applied only when the caller is an Activity; other contexts get
     * the default transition.
     */
    public static void openThisActivity(Context context){
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
        if(context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }

    /**
     * Uses the reverse of the opening animation, so the screen slides out the way it came in.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.translate_fade_out);
    }
}
