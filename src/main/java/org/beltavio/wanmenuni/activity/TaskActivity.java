/*
 * Lists the user's tasks and lets them sign in, share a course, share the app or complete their
 * profile. init gets both presenters from PresenterFactory and loads the task list. Each task
 * whose remark matches a row's label marks that row done: text changed, clicks disabled and
 * styling greyed. The sign-in and app-share handlers mark their row done from server replies. When
 * a reward is reported, they post a send_register event and show ShareSuccessDialog.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.TaskBean;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.ThirdPartyPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.view.dialogs.ShareDialog;
import org.beltavio.wanmenuni.view.dialogs.ShareSuccessDialog;

import rx.Subscriber;

public class TaskActivity extends BaseActivity {

    /**
     * Request code passed when opening the profile screen.
     */
    private static final int REQUEST_EDIT_PROFILE = 1001;

    private IUserPresenter userPresenter;

    @Bind(R.id.tv_sign)
    TextView tvSign;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_share_app)
    TextView tvShareApp;
    @Bind(R.id.tv_data)
    TextView tvData;
    @Bind(R.id.tv_register)
    TextView tvRegister;

    private ThirdPartyPresenter thirdPartyPresenter;

    @Override
    protected int initLayout() {
        return R.layout.activity_task;
    }

    @Override
    protected void init() {
        // Both presenters must be set before refreshData and the click handlers run, because every
        // handler calls into them.
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        thirdPartyPresenter = PresenterFactory.getInstance().getThirdPartyPresenter(this);
        refreshData();

    }

    private void refreshData() {
        userPresenter.getTask().subscribe(new Subscriber<List<TaskBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(TaskActivity.this, "任务加载失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(List<TaskBean> taskBeans) {
                // A null or empty list leaves every row in its starting state.
                if (taskBeans == null || taskBeans.size() <= 0) {
                    return;
                }

                for (int i = 0; i < taskBeans.size(); i++) {
                    TaskBean taskBean = taskBeans.get(i);
                    if (TextUtils.isEmpty(taskBean.getType())) {
                        return;
                    }
                    // Rows are matched by the task's remark text, not its type; a remark matching
                    // no label changes nothing.
                    if ("每日签到".equals(taskBean.getRemark())) {
                        tvSign.setText("已完成");
                        tvSign.setEnabled(false);
                        setTextColor(tvSign);
                    }
                    if ("分享课程".equals(taskBean.getRemark())) {
                        tvShare.setText("已完成");
                        tvShare.setEnabled(false);
                        setTextColor(tvShare);
                    }
                    if ("分享App".equals(taskBean.getRemark())) {
                        tvShareApp.setText("已完成");
                        tvShareApp.setEnabled(false);
                        setTextColor(tvShareApp);
                    }
                    if ("完善资料".equals(taskBean.getRemark())) {
                        tvData.setText("已完成");
                        tvData.setEnabled(false);
                        setTextColor(tvData);
                    }
                }
            }
        });
    }

    /**
     * Removes the background and greys the text so a finished task looks inactive alongside the
     * disabled state.
     */
    private void setTextColor(TextView tv) {
        tv.setBackground(null);
        tv.setTextColor(Color.parseColor("#A2A2A2"));
    }

    @OnClick(R.id.tv_sign)
    public void jumpSign() {
        userPresenter.signIn().subscribe(new Subscriber<ResponseBean<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(TaskActivity.this, "签到失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ResponseBean<Object> objectResponseBean) {
                // The body is read as a double, so the JSON number must reach here as a Double; a
                // positive value means the sign-in counted, and zero or less means it had already
                // been done.
                double code = (double) objectResponseBean.getBody();
                if (code > 0) {
                    tvSign.setText("已完成");
                    tvSign.setEnabled(false);
                    setTextColor(tvSign);
                    // The event carries only the send_register id, for subscribers elsewhere.
                    EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_register).build());
                    Toast.makeText(TaskActivity.this, "签到成功", Toast.LENGTH_LONG).show();
                    ShareSuccessDialog mShareSuccessDialog = new ShareSuccessDialog(TaskActivity.this);
                    mShareSuccessDialog.show();
                } else if (code <= 0) {
                    Toast.makeText(TaskActivity.this, "您已经签到", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @OnClick(R.id.tv_share)
    public void jumpShare() {
        // Finishes this screen after opening the course list, so returning from there skips the
        // task list.
        CourseActivity.openThisActivity(this, null);
        finish();
    }

    @OnClick(R.id.tv_share_app)
    public void jumpShareApp() {
        EventPoster.post(this, "Setting_Share_Click");
        // The listener is set before the dialog opens so a completed share reaches onSuccess;
        // share errors and cancels do nothing.
        thirdPartyPresenter.setOnShareResultListener(new ShareDialog.ShareResultListener() {
            @Override
            public void onSuccess(SHARE_MEDIA share_media) {
                // Reports the completed share to the server with the platform's name; failures of
                // this report are ignored.
                thirdPartyPresenter.shareBack(null, "app", null, share_media.toString()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The reply is read as a Gson map whose "amount" value is a Double; only a
                        // positive amount posts the event and shows the reward dialog.
                        double amount = (double) ((LinkedTreeMap) o).get("amount");
                        if (amount > 0) {
                            EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.send_register).build());
                            ShareSuccessDialog mShareSuccessDialog = new ShareSuccessDialog(TaskActivity.this);
                            mShareSuccessDialog.show();
                        }
                        // The row is marked done after any successful reply, whether or not a
                        // reward was granted.
                        tvShareApp.setText("已完成");
                        tvShareApp.setEnabled(false);
                        setTextColor(tvShareApp);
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
        thirdPartyPresenter.openShareDialog(this, "海量精品课程，学神大咖直播，选不到的选修课，尽在万门大学。700万学员在这等你(｡･∀･)ﾉﾞ！", "知识创造乐趣，你是你的大学", "http://a.app.qq.com/o/simple.jsp?pkgname=org.beltavio.wanmenuni", "", true);
    }

    @OnClick(R.id.tv_data)
    public void jumpProfileActivity() {
        ProfileActivity.openThisActivity(this, REQUEST_EDIT_PROFILE);
    }

    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, TaskActivity.class);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so other contexts start the screen
        // with the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }
}
