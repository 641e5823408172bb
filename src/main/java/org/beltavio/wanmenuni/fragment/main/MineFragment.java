/*
 * Runs the account tab: a logged-in or logged-out header, the VIP state, a task counter with a
 * check-in row, an optional activity link, and rows that open other screens. initViews gets
 * presenters from PresenterFactory, registers with EventBus and calls refresh, which picks the
 * header from the current user, requests account info and reloads tasks. dataIn, the IMeView
 * callback, applies a Me to the VIP views and to shared TempArrayMap flags. EventBus events
 * (payment finished, check-in done, logout) and onActivityResult loop back into refresh,
 * refreshTask or the account info request. View fields are filled by ButterKnife in onCreateView
 * and cleared in onDestroyView, where the EventBus registration is also dropped.
 */
package org.beltavio.wanmenuni.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.AppinfoActivity;
import org.beltavio.wanmenuni.activity.BeVIPActivity;
import org.beltavio.wanmenuni.activity.CalenderActivity;
import org.beltavio.wanmenuni.activity.CertificateActivity;
import org.beltavio.wanmenuni.activity.CollectionActivity;
import org.beltavio.wanmenuni.activity.DownloadActivity;
import org.beltavio.wanmenuni.activity.LearningCodeActivity;
import org.beltavio.wanmenuni.activity.LearningMoneyActivity;
import org.beltavio.wanmenuni.activity.MyStudyActivity;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.activity.ProfileActivity;
import org.beltavio.wanmenuni.activity.SettingsActivity;
import org.beltavio.wanmenuni.activity.TaskActivity;
import org.beltavio.wanmenuni.activity.ViewHistoryActivity;
import org.beltavio.wanmenuni.activity.WebViewActivity;
import org.beltavio.wanmenuni.activity.WentiActivity;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.bean.Me;
import org.beltavio.wanmenuni.bean.TaskBean;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.bean.eventbus.FinishPaymentEvent;
import org.beltavio.wanmenuni.bean.main.PactBanner;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.MePresenter;
import org.beltavio.wanmenuni.presenter.ThirdPartyPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.service.IM.EMService;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.ConstantUtil;
import org.beltavio.wanmenuni.utils.ListHelper;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.IMeView;
import org.beltavio.wanmenuni.view.dialogs.ShareDialog;
import org.beltavio.wanmenuni.view.dialogs.ShareSuccessDialog;

import rx.Subscriber;

public class MineFragment extends BaseFragment implements IMeView {
    @Bind(R.id.avatar)                              CircleImageView avatar;
    @Bind(R.id.user_name)                           TextView userName;
    @Bind(R.id.btn_my_course)                       RelativeLayout btnMyCourse;
    @Bind(R.id.btn_view_history)                    RelativeLayout btnViewHistory;
    @Bind(R.id.btn_feedback)                        RelativeLayout btnFeedback;
    @Bind(R.id.btn_share)                           RelativeLayout btnShare;
    @Bind(R.id.btn_vip)                             RelativeLayout btnVip;
    @Bind(R.id.btn_settings)                        RelativeLayout btnSettings;
    @Bind(R.id.ll_bg_login)                         RelativeLayout llBgLogin;
    @Bind(R.id.rl_bg_not_login)                     RelativeLayout rlBgNotLogin;
    @Bind(R.id.btn_login)                           TextView btnLogin;
    @Bind(R.id.point_red_my_course)                 ImageView pointRedMyCourse;
    @Bind(R.id.point_red_feedback)                  ImageView pointRedFeedback;
    @Bind(R.id.tvActivity)                          TextView tvActivity;
    @Bind(R.id.current_version)                     TextView current_version;
    @Bind(R.id.btn_activity)                        RelativeLayout vActivity;
    @Bind(R.id.btn_task)                            RelativeLayout btnTask;
    @Bind(R.id.btn_about)                           RelativeLayout btnAbout;//关于
    @Bind(R.id.btn_view_collection)                 RelativeLayout btnViewCollection;//我的收藏
    @Bind(R.id.rl_knowCurrency)                     RelativeLayout knowAboutCurrency;//认识万门币
    @Bind(R.id.tv_learn_code)                       RelativeLayout tvLearnCode;
    @Bind(R.id.btn_view_download)                   RelativeLayout btnViewDownload;
    @Bind(R.id.img_realname)                        TextView tvRealname;
    @Bind(R.id.iv_vip)                              ImageView ivVip;
    @Bind(R.id.iv_nologin_next)                     ImageView ivNologinNext;
    @Bind(R.id.iv_login_next)                       ImageView ivLoginNext;
    @Bind(R.id.btn_certificate)                      RelativeLayout btnCertificate;
    @Bind(R.id.icon_head_default)                    CircleImageView iconHeadDefault;
    @Bind(R.id.tv_task_number)                      TextView tvTaskNumber;
    @Bind(R.id.ll_task)                             LinearLayout llTask;
    @Bind(R.id.checkin)                             RelativeLayout checkin;
    @Bind(R.id.btn_wenti)                           RelativeLayout btnWenti;
    /**
     * Request code passed to ProfileActivity from the avatar, the name and iv_login_next;
     * onActivityResult redraws the header when a result arrives with this code.
     */
    private static final int REQUEST_EDIT_PROFILE = 0x03e9;
    /**
     * Passed only to the feedback chat opener in onBtnFeedbackClick; onActivityResult does not
     * test for it.
     */
    private static final int REQUEST_CODE_LOGIN = 0x03ea;
    private MePresenter mePresenter;
    private ThirdPartyPresenter thirdPartyPresenter;
    private ShareSuccessDialog mShareSuccessDialog;
    private IUserPresenter userPresenter;
    /**
     * Set to true by refreshTask when the task list has a "每日签到" entry, and cleared only by the
     * send_check_visiable event; while it is true, refreshTask hides checkin.
     */
    private boolean isShow = false;
    /**
     * Copied from Me.isVip in dataIn and false until then; onBtnMyCourseClick passes its negation
     * to MyStudyActivity.
     */
    boolean isImmortalVip = false;

    /**
     * Creates the fragment with no argument bundle, so all its state comes from the application
     * object, the presenters and events.
     */
    public static MineFragment newInstance(Context context) {
        MineFragment fragment = (MineFragment) Fragment.instantiate(context,
                MineFragment.class.getName());
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        // mePresenter is created only once, with this fragment as its IMeView, so a repeated
        // initViews keeps the same presenter; the other two are fetched again each time.
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        thirdPartyPresenter = PresenterFactory.getInstance().getThirdPartyPresenter(getActivity());
        if (null == mePresenter)  mePresenter = PresenterFactory.getInstance().getMePresenter(this);
        // Paired with the unregister in onDestroyView; while registered, both onEventMainThread
        // overloads receive events on the main thread.
        EventBus.getDefault().register(this);
        refresh();
        // A saturation of 0 removes all colour, so the default head icon is drawn in grayscale.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);  //设置饱和度
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(cm);
        iconHeadDefault.setColorFilter(colorMatrixFilter);
        TVUtil.setValue(current_version, "当前版本v6.0.4");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishPaymentEvent chargeBalanceFinish) {
        // Only payment events of type "balance" re-request account info; every other type is
        // ignored.
        if (!"balance".equals(chargeBalanceFinish.getType())) {
            return;
        }

        // Handler() binds to the calling thread's looper, which is the main thread because the
        // subscription uses ThreadMode.MAIN, so the request runs on the main thread 1000 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mePresenter.request4AccountInfo();
            }
        }, 1000);


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean bean){
        // The three ids are tested separately. send_register (posted by onCheckinClick after a
        // successful check-in) reloads tasks. send_check_visiable shows the check-in row again and
        // clears isShow. logout_refresh_mine redraws the header.
        if (bean.getId() == R.id.send_register) {
            refreshTask();
        }if (bean.getId() == R.id.send_check_visiable){
            checkin.setVisibility(View.VISIBLE);
            isShow = false;
        }if (bean.getId() == R.id.logout_refresh_mine) {
            refresh();
        }
    }

    /**
     * Runs on every onChangeSelect. A logged-in user with a presenter gets only an account info
     * request; otherwise refresh redraws the header. It then turns the first MainActivity banner
     * whose link contains "activity/show" into the activity row.
     */
    private void initActivity() {
        if(OneManApplication.getApplication().isLogin() && mePresenter != null) {
            mePresenter.request4AccountInfo();
        } else {
            refresh();
        }
        if (getActivity() instanceof MainActivity) {
            List<PactBanner> list = ((MainActivity) getActivity()).getPactBanners();
            if (!ListHelper.isEmpty(list)) {
                for(int i = 0; i < list.size(); i ++) {
                    // indexOf must be greater than 0, so a link that begins with "activity/show"
                    // does not match.
                    if (!TextUtils.isEmpty(list.get(i).getLink()) && list.get(i).getLink().indexOf("activity/show") > 0) {
                        Uri uri = Uri.parse(list.get(i).getLink());
                        // These returns leave the whole method, not just this banner, so a
                        // matching link without a query or a title ends the search and leaves the
                        // row as it was.
                        if (null == uri) return;
                        String url = uri.getQuery();
                        String title = uri.getQueryParameter("title");
                        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) return;
                        // For a query of url=U&title=T, getQuery gives "url=U&title=T"; removing
                        // "&title=T" and then "url=" leaves "U". The result is clean only when the
                        // title parameter follows url in the query.
                        url = url.replace("&title=" + title, "").replace("url=", "");
                        tvActivity.setText(title);
                        // The URL rides on the view's tag; onBtnActivity reads it back from there
                        // when the row is tapped.
                        tvActivity.setTag(url);
                        vActivity.setVisibility(View.VISIBLE);
                        // ConstantUtil keeps a per-URL flag that onBtnActivity sets once the link
                        // has been opened; only a link not yet opened is coloured blue.
                        if (!ConstantUtil.getBoolean(url, false)) {
                            tvActivity.setTextColor(getResources().getColor(R.color.blue_03A9F4));
                        }
                        break;
                    }
                }
            }
        }
    }

    public void refresh() {
        // Returns while the views are unbound, before ButterKnife.bind or after unbind, since
        // events and onChangeSelect can call this at any time.
        if (llBgLogin == null || rlBgNotLogin == null) return;
        User user = OneManApplication.getApplication().getCurrentUser();
        // With a current user, the logged-in panel shows the avatar and name and account info is
        // requested. Without one, the logged-out panel shows, and the course and currency rows are
        // made visible again after dataIn may have hidden btnMyCourse for a VIP.
        if(null != user) {
            llBgLogin.setVisibility(View.VISIBLE);
            rlBgNotLogin.setVisibility(View.GONE);
            Glide.with(getActivity()).load(user.getAvatar())
                    .placeholder(R.mipmap.icon_head_default)
                    .dontAnimate()
                    .into(avatar);
            TVUtil.setValue(userName, user.getName());
            if (null != mePresenter) {
                mePresenter.request4AccountInfo();
            }
            if(knowAboutCurrency != null) {
            }
        } else {
            llBgLogin.setVisibility(View.GONE);
            rlBgNotLogin.setVisibility(View.VISIBLE);
            btnMyCourse.setVisibility(View.VISIBLE);
            if(knowAboutCurrency != null ) {
                knowAboutCurrency.setVisibility(View.VISIBLE);
            }
        }
        refreshTask();
    }

    private void refreshTask() {
        // 3 is shown at once and stays if getTask fails, because onError does nothing.
        tvTaskNumber.setText("3");
        userPresenter.getTask().subscribe(new Subscriber<List<TaskBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<TaskBean> taskBeans) {
                if (taskBeans != null && taskBeans.size() > 0) {
                    // The counter starts at 4 minus the number of tasks returned and adds one for
                    // each "注册好礼" entry. For example, 3 tasks with one such entry show 4 - 3 + 1 =
                    // 2. At 0 or below, llTask is hidden.
                    int size = 4 - taskBeans.size();
                    for(int i = 0; i < taskBeans.size(); i++) {
                        if ("每日签到".equals(taskBeans.get(i).getRemark())) {
                            // isShow only ever turns true here; a later list without the daily
                            // entry does not reset it, so checkin stays hidden on reloads until
                            // the send_check_visiable event.
                            isShow = true;
                        }
                        if ("注册好礼".equals(taskBeans.get(i).getRemark())) {
                            size++;
                        }
                    }
                    if(isShow) {
                        checkin.setVisibility(View.GONE);
                    } else {
                        checkin.setVisibility(View.VISIBLE);
                    }
                    tvTaskNumber.setText(size + "");
                    if (size <= 0) {
                        llTask.setVisibility(View.GONE);
                    }else {
                        llTask.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null or empty list shows 4 for a logged-in user and 3 otherwise, and
                    // leaves checkin and llTask as they were.
                    if (OneManApplication.getApplication().getCurrentUser() != null) {
                        tvTaskNumber.setText("4");
                    } else {
                        tvTaskNumber.setText("3");
                    }
                }
            }
        });
    }

    /**
     * Unlike showRedFeedback, this has no guard for an unbound view, so callers must only use it
     * while the view exists.
     */
    public void showRedMyCourse(int visibility) {
        pointRedMyCourse.setVisibility(visibility);
    }

    public void showRedFeedback(int visibility) {
        if(null != pointRedFeedback) {
            pointRedFeedback.setVisibility(visibility);
        }
    }

    @OnClick(R.id.rl_knowCurrency)
    public void knowCurrency() {
        // Login means both the isLogin flag and a non-null current user; otherwise the password
        // login screen opens. learnCode, openTaskActivity, openCertificateActivity, onCheckinClick
        // and checkUser repeat the same test.
        if(OneManApplication.getApplication().isLogin() && OneManApplication.getApplication().getCurrentUser() != null) {
            LearningMoneyActivity.openThisActivity( getActivity());
        } else {
            PassWordLoginActivtiy.openThisActivity(getActivity());
        }
    }
    @OnClick(R.id.tv_learn_code)
    public void learnCode() {
        if (OneManApplication.getApplication().isLogin() && OneManApplication.getApplication().getCurrentUser() != null) {
            LearningCodeActivity.openThisActivity(getActivity());
        } else {
            PassWordLoginActivtiy.openThisActivity(getActivity());
        }
    }
    @OnClick(R.id.layout_gologin)
    public void onLayoutGotoLoginClick() {
        PassWordLoginActivtiy.openThisActivity(getActivity());
    }
    @OnClick(R.id.rl_bg_not_login)
    public void onnotLoginClick() {
        PassWordLoginActivtiy.openThisActivity(getActivity());
    }
    @OnClick(R.id.iv_vip)
    public void onIvVIPClick() {
        // Reads the VIP flag dataIn stored in TempArrayMap; for a VIP, the tap does nothing.
        if (!TempArrayMap.getInstance().isVip()) {
            BeVIPActivity.openThisActivity(getContext());

        }

    }

    @OnClick(R.id.avatar)
    public void onBtnAvatarClick() {
        ProfileActivity.openThisActivity(getActivity(), REQUEST_EDIT_PROFILE);
    }

    @OnClick(R.id.user_name)
    public void onusernameClick() {
        ProfileActivity.openThisActivity(getActivity(), REQUEST_EDIT_PROFILE);
    }
    @OnClick(R.id.btn_wenti)
    public void gotoWenti() {
        WentiActivity.openThisActivity(getActivity());
    }
    @OnClick(R.id.iv_login_next)
    public void gotoBtnAvatarClick() {
        ProfileActivity.openThisActivity(getActivity(), REQUEST_EDIT_PROFILE);
    }
    @OnClick(R.id.btn_calender_sign)
    public void onBtnCalenderClick(){
        CalenderActivity.openThisActivity(getActivity());
    }
    @OnClick(R.id.btn_my_course)
    public void onBtnMyCourseClick() {
        // The red dots here and on MainActivity are cleared even when checkUser sent the user to
        // login instead of opening the course screen.
        EventPoster.post(getActivity(), "Setting_Collection_Click");
        if(checkUser()) {
            MyStudyActivity.openThisActivity(getActivity(), !isImmortalVip);
        }
        showRedMyCourse(View.GONE);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideDot();
        }
    }

    @OnClick(R.id.btn_view_history)
    public void onBtnViewhistoryClick() {
        EventPoster.post(getActivity(), "Setting_History_Click");
        if(checkUser()) {
            ViewHistoryActivity.openThisActivity(getActivity());
        }
    }

    @OnClick(R.id.btn_feedback)
    public void onBtnFeedbackClick() {
        EventPoster.post(getActivity(), "Setting_FeedBack_Click");
        // Opens the feedback chat with no login check, passing REQUEST_CODE_LOGIN, then clears the
        // red dots here and on MainActivity.
        EMService.getInstance().openEmKefu(getActivity(), "反馈", REQUEST_CODE_LOGIN);
        showRedFeedback(View.GONE);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideDot();
        }
    }

    @OnClick(R.id.btn_share)
    public void onBtnShareClick() {
        EventPoster.post(getActivity(), "Setting_Share_Click");
        // The result listener is set before the dialog opens so that this share's outcome reaches
        // it; only success calls the server, while error and cancel are ignored.
        thirdPartyPresenter.setOnShareResultListener(new ShareDialog.ShareResultListener() {
            @Override
            public void onSuccess(SHARE_MEDIA platform) {
                thirdPartyPresenter.shareBack(null,"app", null, platform.toString()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Gson delivers an untyped JSON object as a LinkedTreeMap with numbers as
                        // Double, so amount is read that way. A positive reward shows the dialog
                        // and calls refresh, which also re-requests account info and reloads
                        // tasks.
                        if ((Double)(((LinkedTreeMap)o).get("amount")) > 0.0d) {
                            mShareSuccessDialog = new ShareSuccessDialog(getActivity());
                            mShareSuccessDialog.show();
                            refresh();
                        }
                    }
                });
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCancel() {
            }
        });
        thirdPartyPresenter.openShareDialog(getActivity(), "海量精品课程，学神大咖直播，选不到的选修课，尽在万门大学。700万学员在这等你(｡･∀･)ﾉﾞ！", "知识创造乐趣，你是你的大学", "http://a.app.qq.com/o/simple.jsp?pkgname=org.beltavio.wanmenuni", "", false);
        }

    @OnClick(R.id.btn_activity)
    public void onBtnActivity() {
        // The tag holds the URL initActivity stored, and with none set the tap does nothing.
        // Writing the flag marks the link as opened, so the next initActivity no longer colours it
        // blue.
        String url = (String) tvActivity.getTag();
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.openThisActivity(getActivity(), url, tvActivity.getText().toString());
            ConstantUtil.writeBoolean(url, true);
        }
    }

    @OnClick(R.id.btn_vip)
    public void onBtnVipClick() {
    }

    @OnClick(R.id.btn_settings)
    public void onBtnSettingsClick() {//点击设置
        EventPoster.post(getActivity(), "Setting_Setting_Click");
        SettingsActivity.openThisActivity(getActivity());
    }

    @OnClick(R.id.btn_login)
    public void onBtnLoginClick() {
        PassWordLoginActivtiy.openThisActivity(getActivity());
    }
    @OnClick(R.id.iv_nologin_next)
    public void gotoBtnLoginClick() {
        PassWordLoginActivtiy.openThisActivity(getActivity());
    }

    @OnClick(R.id.btn_view_download)
    public void onBtnViewDownloadClick() {
        if(checkUser()) {
            DownloadActivity.openThisActivity(getActivity());
        }
    }

    @OnClick(R.id.btn_task)
    public void openTaskActivity() {//点击任务
        if (OneManApplication.getApplication().isLogin() && OneManApplication.getApplication().getCurrentUser() != null) {
            TaskActivity.openThisActivity(getActivity());
        } else {
            PassWordLoginActivtiy.openThisActivity(getActivity());
        }
    }

    @OnClick(R.id.btn_certificate)
    public void openCertificateActivity() {
        if (OneManApplication.getApplication().isLogin() && OneManApplication.getApplication().getCurrentUser() != null) {
            CertificateActivity.openThisActivity(getActivity());
        } else {
            PassWordLoginActivtiy.openThisActivity(getActivity());
        }
    }

    @OnClick(R.id.btn_about)
    public void about() {//关于
        AppinfoActivity.openThisActivity(getActivity());
    }

    @OnClick(R.id.btn_view_collection)
    public void openCollection() {
        if (checkUser()) {
            CollectionActivity.openThisActivity(getActivity());
        }
    }


    /**
     * Returns true only when logged in with a current user; otherwise it opens the login screen
     * itself, so callers simply skip their action on false.
     */
    private boolean checkUser() {
        boolean flag = false;
        if(OneManApplication.getApplication().isLogin() && OneManApplication.getApplication().getCurrentUser() != null) {
             flag = true;
        } else {
            PassWordLoginActivtiy.openThisActivity(getActivity());
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for a profile edit redraws the header; other request codes that reach this
        // fragment are ignored.
        if(requestCode == REQUEST_EDIT_PROFILE) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, and unregistering drops the initViews registration,
        // so later events no longer reach this fragment.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onChangeSelect() {
        // Each selection re-reads account state and the activity banner through initActivity.
        initActivity();
    }

    @Override
    public void dataIn(Me me) {
        // A null Me is ignored. The VIP flag goes both to isImmortalVip and to TempArrayMap, where
        // onIvVIPClick reads it, and the real-name flag is stored only for VIPs.
        if (null == me) return;
        isImmortalVip = me.isVip();
        TempArrayMap.getInstance().setVip(isImmortalVip);
        if (isImmortalVip) {
            tvRealname.setVisibility(View.VISIBLE);
            llBgLogin.setBackgroundResource(R.mipmap.icon_mine_background);
            ivVip.setImageResource(R.mipmap.icon_wanmloginen_vip);
            // tvRealname's text is set only when the status is true; otherwise the view keeps
            // whatever text it already had.
            if (me.getRealNameStatus()) {
                tvRealname.setText("已实名");
                TempArrayMap.getInstance().setRealName(true);
            } else {
                TempArrayMap.getInstance().setRealName(false);
            }
            // VIPs lose the my-course row; the non-VIP branch below and the logged-out path in
            // refresh make it visible again.
            btnMyCourse.setVisibility(View.GONE);
        } else {
            llBgLogin.setBackgroundResource(R.color.white_255);
            ivVip.setImageResource(R.mipmap.icon_beltavio_vip);
            tvRealname.setVisibility(View.GONE);
            btnMyCourse.setVisibility(View.VISIBLE);
        }
        // The IM login with the user's id runs whatever the VIP state is.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).emLogin(me.getId());
        }
    }

    @OnClick(R.id.checkin)
    public void onCheckinClick() {//点击签到
        if (OneManApplication.getApplication().isLogin() && OneManApplication.getApplication().getCurrentUser() != null) {
            userPresenter.signIn().subscribe(new Subscriber<ResponseBean<Object>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The toast needs an attached activity; getActivity is null once the fragment
                    // has detached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "签到失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNext(ResponseBean<Object> objectResponseBean) {
                    // The body is read as a Double. A positive value hides checkin and posts
                    // send_register, which this fragment's own subscriber turns into refreshTask,
                    // then shows the success dialog.
                    if ((Double)(objectResponseBean.getBody()) > 0.0d) {
                        checkin.setVisibility(View.GONE);
                        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_register).build());
                        ShareSuccessDialog mShareSuccessDialog = new ShareSuccessDialog(getActivity());
                        mShareSuccessDialog.show();
                    }
                }
            });
        } else {
            PassWordLoginActivtiy.openThisActivity(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView fills the @Bind fields through MineFragment$$ViewBinder
        // and attaches its click listeners to the returned root view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

}
