/*
 * Balance screen showing the account balance and a three-column grid of recharge options. init
 * starts two independent requests: request4AccountInfo fills the balance through dataIn, and
 * getLearnMoney fills the grid. Tapping an option sends logged-out users to password login for a
 * result, and logged-in users to the payment screen with that option's price and bonus. A
 * FinishPaymentEvent of type "balance" requests the account info again. onDestroy undoes the
 * EventBus registration and the grid subscription made in init.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.LearnMoneyAdapter;
import org.beltavio.wanmenuni.bean.LearnMoneyBean;
import org.beltavio.wanmenuni.bean.Me;
import org.beltavio.wanmenuni.bean.eventbus.FinishPaymentEvent;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.MePresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.IMeView;

import rx.Subscriber;
import rx.Subscription;

public class LearningMoneyActivity extends BaseActivity implements IMeView {
    /**
     * Request code handed to the login screen when an option is tapped while logged out.
     */
    public static final int REQUEST_CODE_LOGIN = 1002;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_learn_money)
    TextView tvLearnMoney;

    private MePresenter mePresenter;
    private IUserPresenter userPresenter;
    private LearnMoneyAdapter adapter;
    /**
     * Latest recharge options from the server; null until the first onNext arrives.
     */
    private List<LearnMoneyBean.BodyBean> body;
    private Subscription learnMoneySubscription;

    @Override
    protected int initLayout() {
        return R.layout.activity_learning_money;
    }

    @Override
    protected void init() {
        // Created only when absent, so a presenter kept from an earlier init call is reused.
        if (mePresenter == null) {
            mePresenter = PresenterFactory.getInstance().getMePresenter(this);
        }
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        mePresenter.request4AccountInfo();
        EventBus.getDefault().register(this);
        adapter = new LearnMoneyAdapter(LearningMoneyActivity.this) {
            @Override
            protected void onItemClick(LearnMoneyBean.BodyBean rechargeData) {
                adapter.setRechargeData(body);
                // Logged-out users are sent to login instead of payment, and the tapped option is
                // not carried over.
                if (!OneManApplication.getApplication().isLogin()) {
                    PassWordLoginActivtiy.openThisActivityForResult(LearningMoneyActivity.this, REQUEST_CODE_LOGIN);
                } else {
                    if (rechargeData != null) {
                        // Price and bonus are whole numbers when passed to the payment screen.
                        NewPayActivity.openBalanceCharge(LearningMoneyActivity.this, rechargeData.getPrice(), rechargeData.getBonus());
                    }
                }
            }
        };
        // Three recharge options per row.
        recyclerView.setLayoutManager(new GridLayoutManager(LearningMoneyActivity.this, 3));
        recyclerView.setAdapter(adapter);

        // The Subscription is kept so that onDestroy can stop results from reaching this
        // activity's adapter after the screen is gone.
        learnMoneySubscription = userPresenter.getLearnMoney().subscribe(new Subscriber<ResponseBean<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBean<Object> objectResponseBean) {
                // The untyped response is serialised back to JSON and parsed as LearnMoneyBean,
                // which turns its body into typed BodyBean items. Fields absent from the JSON are
                // left at their defaults.
                Gson gson = new Gson();
                String json = gson.toJson(objectResponseBean);
                LearnMoneyBean learnMoneyBean = gson.fromJson(json, LearnMoneyBean.class);

                body = learnMoneyBean.getBody();
                adapter.setRechargeData(body);
            }
        });
    }

    /**
     * The transition is set only when the context is an Activity, because
     * overridePendingTransition exists only there.
     */
    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, LearningMoneyActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }

    /**
     * 充值完毕, 刷新学币显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishPaymentEvent chargeBalanceFinish) {
        // Only payments of type "balance" refresh the balance. The request is posted 1000 ms later
        // on a Handler of the main thread, since ThreadMode.MAIN delivers the event there.
        if ("balance".equals(chargeBalanceFinish.getType())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mePresenter.request4AccountInfo();
                }
            }, 1000);
        }
    }

    @OnClick(R.id.iv_agreement)
    public void jumpWeb() {
        WebViewActivity.openThisActivity(LearningMoneyActivity.this, "https://www.course-site.example/termsBalance", "学习币使用协议");
    }

    @Override
    public void dataIn(Me me) {
        // A null Me leaves the previous balance text in place.
        if (me != null) {
            // The balance is shown as a whole number.
            int balance = me.getBalance();
            TVUtil.setValue(tvLearnMoney, balance + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init; without it the bus would keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        if (learnMoneySubscription != null) {
            learnMoneySubscription.unsubscribe();
        }
    }
}
