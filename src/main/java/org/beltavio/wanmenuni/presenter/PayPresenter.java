/*
 * Creates payment charges for several product kinds, redeems activation codes and loads the list
 * of currency amounts that can be bought. It uses the base-class doResponseRequest and doRequest
 * wrappers instead of raw HTTP codes. charge() builds one request map whose keys depend on the
 * type and product, and brackets the request with the view's processing() and processDone() calls.
 * The currency list is fetched once and kept in mCurrencyList, so later calls to getChargeSample
 * reuse it without a network call.
 */
package org.beltavio.wanmenuni.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.beltavio.wanmenuni.api.PayApi;
import org.beltavio.wanmenuni.bean.ActivationCodeBean;
import org.beltavio.wanmenuni.bean.Currency;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IPayPresenter;
import org.beltavio.wanmenuni.utils.ListHelper;
import org.beltavio.wanmenuni.view.IPayView;
import org.beltavio.wanmenuni.view.pay.PayBuyCurrencyView;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

public class PayPresenter extends BasePresenter implements IPayPresenter {

    public static final String CHANNEL_WX = "wx";
    public static final String CHANNEL_ALI = "alipay";

    private IPayView payView;
    /**
     * Optional target for the currency list; it is null when one of the first two constructors was
     * used.
     */
    private PayBuyCurrencyView mPayBuyCurrency;
    private PayApi api = RetrofitApiFactory.getInstance().createRetrofitApi(PayApi.class);
    /**
     * Cache of the fetched currency amounts; it stays null until the first successful
     * getChargeSample response.
     */
    private List<Currency> mCurrencyList;

    public PayPresenter() {
    }


    public PayPresenter(IPayView payView) {
        this.payView = payView;
    }

    public PayPresenter(IPayView payView, PayBuyCurrencyView payBuyCurrency) {
        this.payView = payView;
        this.mPayBuyCurrency = payBuyCurrency;
    }

    /**
     * Builds and sends one charge request. For example, product "genre" with years 1 and months 6
     * sends type, channel, app "uni", genreId, years and months to charge2. Product "channel"
     * sends courseId to charge. An unrecognized product sends no id key at all.
     */
    @Override
    public void charge(String product, String type, String id, String channel, float amount, int years, int months,int mDays) {
        // processing() is paired with a processDone() in both onError and onNext, so any new exit
        // path must also call processDone().
        payView.processing();
        Map<String, Object> map = new ArrayMap<>();
        map.put("type", type);
        map.put("channel", channel);
        map.put("app", "uni");
        // Only type "charge" carries an amount; other types leave it out even when the amount is
        // non-zero.
        if ("charge".equals(type)) {
            map.put("amount", amount);
        }

        // "course" and "channel" both send the id as courseId; they differ only in which endpoint
        // is chosen below.
        if ("course".equals(product)) {
            map.put("courseId", id);
        } else if ("channel".equals(product)) {
            map.put("courseId", id);
        } else if ("major".equals(product)) {
            map.put("majorId", id);
        }
        else if ("package".equals(product)) {
            map.put("packageId", id);
            map.put("days", mDays);
        }
        else if ("genre".equals(product)) {
            map.put("genreId", id);
            map.put("years", years);
            map.put("months", months);
        } else if ("foreverVip".equals(product)) {
            map.put("vip", true);
        }

        // Only the "channel" product goes to api.charge; every other product, including
        // unrecognized ones, goes to api.charge2.
        Observable<Response<Object>> targetApi;
        if("channel".equals(product)){
            targetApi = api.charge(map);
        }else{
            targetApi = api.charge2(map);
        }
        doResponseRequest(targetApi).subscribe(new Subscriber<ResponseBean<Object>>() {
            @Override
            public void onCompleted() {

            }

            // Any request failure is shown as status 500 with a message about a network problem or
            // an unresponsive server, whatever the real cause.
            @Override
            public void onError(Throwable e) {
                payView.processDone();
                payView.onStatus(500, "网络问题或服务器未响应");
            }

            @Override
            public void onNext(ResponseBean<Object> objectResponseBean) {
                payView.processDone();
                // A balance payment settles on the server, so success means the payment is already
                // complete and no charge JSON is passed on. The early return keeps it out of the
                // charge path.
                if ("pay_by_balance".equals(type)) {
                    if (objectResponseBean.isSuccess()) {
                        payView.onPayByBalance();
                    } else {
                        payView.onStatus(objectResponseBean.getCode(), objectResponseBean.getMessage());
                    }
                    return;
                }
                if (objectResponseBean.isSuccess()) {
                    payView.onCharge(new Gson().toJson(objectResponseBean.getBody()));
                } else {
                    payView.onStatus(objectResponseBean.getCode(), objectResponseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void pay(Activity activity, int requestCode, String charge) {
        Intent intent = new Intent();
        String packageName = activity.getPackageName();
        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Redeems an activation code through the newer endpoint; the result reports the reply's
     * content type and text.
     */
    @Override
    public void typeCode(String code) {
        Map<String, Object> map = new ArrayMap<>(1);
        map.put("code", code);
        doResponseRequest(api.newActivationCode(map)).subscribe(new Subscriber<ResponseBean<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBean<Object> responseBean) {
                if (responseBean.isSuccess()) {
                    // The response is serialized and parsed again as ActivationCodeBean to get a
                    // typed body from the generic ResponseBean<Object>.
                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(responseBean);
                    ActivationCodeBean activationCodeBean = gson.fromJson(jsonStr, ActivationCodeBean.class);
                    ActivationCodeBean.BodyBean body = activationCodeBean.getBody();
                    payView.onActivation(responseBean.getCode(), body.getContextType(), body.getReply());
                } else {
                    payView.onActivation(responseBean.getCode(), "", responseBean.getMessage());
                }
            }
        });
    }

    /**
     * If the cache is empty, the list is fetched and then both shown and cached. Otherwise the
     * cached list is handed straight to the currency view. If the server returns a list that
     * ListHelper treats as empty, the next call fetches again.
     */
    @Override
    public void getChargeSample() {
        if (ListHelper.isEmpty(mCurrencyList)) {
            doRequest(api.getChargeSample()).subscribe(new Subscriber<List<Currency>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(e.getMessage());
                }

                @Override
                public void onNext(List<Currency> response) {
                    if (mPayBuyCurrency != null) {
                        mPayBuyCurrency.setList(response);
                    }
                    // The list is cached even when there is no currency view, so getCurrencyList
                    // can still return it later.
                    mCurrencyList = response;
                }
            });
        } else {
            if (mPayBuyCurrency != null) {
                mPayBuyCurrency.setList(mCurrencyList);
            }
        }
    }

    /**
     * Returns the cached list itself, or null before the first successful load.
     */
    public List<Currency> getCurrencyList() {
        return mCurrencyList;
    }
}
