/*
 * Lets the user pick a currency amount and pay for it through one of two channels, handing the
 * choice to NewPayActivity. Built in code with a price and count, it either shows a three-column
 * grid of choices filled later by setList, or, when both values are nonzero, hides the grid and
 * keeps that preset amount. The selected price and count live in two fields written by init,
 * setList and grid clicks. The pay buttons read these fields to build a BalanceCharge and call
 * charge, so mActivity must be set before a pay tap.
 */
package org.beltavio.wanmenuni.view.pay;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.dercoration.SpaceItemDecoration4;
import org.beltavio.wanmenuni.adapter.pay.CurrencyAdapter;
import org.beltavio.wanmenuni.bean.Currency;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.TVUtil;

public class PayBuyCurrencyView extends LinearLayout {

    private NewPayActivity mActivity;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.cancel)
    View cancel;
    @Bind(R.id.alipay_div)
    View payAlipay;
    @Bind(R.id.wechat_div)
    View payWeChat;
    @Bind(R.id.error_tip)
    TextView errorTip;
    private CurrencyAdapter currencyAdapter;
    /**
     * False by default, so the back button stays invisible unless the code constructor gets true.
     */
    private boolean isShowBack = false;
    /**
     * Zero in either selected field means no amount is fixed yet; init and setList both test for
     * that.
     */
    private float selectedPrice;
    private float selectedCurrencyCount;

    public void setActivity(NewPayActivity activity) {
        mActivity = activity;
    }

    public PayBuyCurrencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayBuyCurrencyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PayBuyCurrencyView(NewPayActivity context, boolean showBack, float price, float selectedCurrencyCount) {
        super(context);
        mActivity = context;
        isShowBack = showBack;
        init(selectedCurrencyCount, price);
    }

    private void init(float selectedCurrencyCount, float price) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_payment_buy_currency, this, true);
        ButterKnife.bind(this, this);

        if (!isShowBack) {
            back.setVisibility(INVISIBLE);
        }

        // For example, price 6 and count 60 hide the grid and back button and store 6 and 60, so
        // setList later returns at once. A price of 0 shows the grid and leaves the choice to
        // setList.
        if (price == 0 || selectedCurrencyCount == 0) {
            recyclerView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(GONE);
            back.setVisibility(GONE);
            EventPoster.postWithMap(getContext(), "Pay_RechargeToken_Money_Click", "currency", price + "元");
            selectedPrice = price;
            this.selectedCurrencyCount = selectedCurrencyCount;
        }
    }

    public void setList(List<Currency> list) {

        // A preset amount from the constructor takes priority over any list.
        if (selectedPrice != 0 && selectedCurrencyCount != 0) {
            return;
        }

        if (list == null || list.isEmpty()) {
            CommonUI.getInstance().showLongToast("获取学习币信息失败..");
            return;
        }

        // The first item is the default selection until the user taps another.
        selectedPrice = list.get(0).getPrice();
        selectedCurrencyCount = list.get(0).getBonus();

        // The adapter, item decoration and layout manager are created only once. A later call that
        // reaches this point only replaces the adapter's list and adds no extra decoration.
        if (currencyAdapter == null) {
            currencyAdapter = new CurrencyAdapter(mActivity) {
                @Override
                protected void onItemClick(Currency currency) {
                    if (currency != null) {
                        EventPoster.postWithMap(PayBuyCurrencyView.this.getContext(), "Pay_RechargeToken_Money_Click", "currency", currency.getPrice() + "元");
                        selectedPrice = currency.getPrice();
                        selectedCurrencyCount = currency.getBonus();
                    }
                }
            };
            recyclerView.setAdapter(currencyAdapter);
            recyclerView.addItemDecoration(new SpaceItemDecoration4());
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
            recyclerView.setLayoutManager(layoutManager);
        }
        currencyAdapter.setList(list);
    }

    @OnClick(R.id.back)
    public void onBtnBackClick() {
        EventPoster.post(getContext(), "Pay_RechargeToken_BackButton_Click");
        if (mActivity != null) {
            mActivity.back(PayBuyCurrencyView.class);
        }
    }

    @OnClick(R.id.alipay_div)
    public void onBtnPayViaAliClick() {
        EventPoster.postWithMap(getContext(), "Pay_RechargeToken_Pay_Click", "channel", "alipay");
        NewPayActivity.BalanceCharge balanceCharge = new NewPayActivity.BalanceCharge();
        balanceCharge.price = selectedPrice;
        balanceCharge.balance = selectedCurrencyCount;
        mActivity.charge("alipay", balanceCharge);
    }

    @OnClick(R.id.wechat_div)
    public void onBtnPayViaWechatClick() {
        EventPoster.postWithMap(getContext(), "Pay_RechargeToken_Pay_Click", "channel", "wx");
        NewPayActivity.BalanceCharge balanceCharge = new NewPayActivity.BalanceCharge();
        balanceCharge.price = selectedPrice;
        balanceCharge.balance = selectedCurrencyCount;
        mActivity.charge("wx", balanceCharge);
    }

    @OnClick(R.id.cancel)
    public void onBtnCancelClick() {
        EventPoster.post(getContext(), "Pay_RechargeToken_CancleButton_Click");
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public void disableButtons(boolean disable) {
        // Only these four buttons change; the grid stays tappable, so the selection can still
        // change while they are disabled.
        payAlipay.setClickable(!disable);
        payWeChat.setClickable(!disable);
        cancel.setClickable(!disable);
        back.setClickable(!disable);
    }

    public void displayErrorMessage(String msg) {
        TVUtil.setValue(errorTip, msg);
    }
}
