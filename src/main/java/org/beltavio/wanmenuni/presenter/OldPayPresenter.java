/*
 * Creates payment charges for a genre, a major or a course. It also hands a charge to the payment
 * screen and redeems activation codes, using raw Retrofit Response objects and HTTP status codes
 * instead of a wrapped response bean. Each charge method builds a form map with a subject, body,
 * channel, the fixed source "Android" and the app "uni", plus one id key. It posts the map through
 * PayApi.getCharge on the io scheduler and delivers results on the Android main thread. A
 * successful charge is turned back into JSON and passed to IOldPayView.onCharge; the caller then
 * passes that string to pay() to launch the payment activity.
 */
package org.beltavio.wanmenuni.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.beltavio.wanmenuni.api.PayApi;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IOldPayPresenter;
import org.beltavio.wanmenuni.utils.TokenUtil;
import org.beltavio.wanmenuni.view.IOldPayView;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OldPayPresenter extends BasePresenter implements IOldPayPresenter {

    /**
     * Channel values callers can pass as the channel argument: "wx" or "alipay".
     */
    public static final String CHANNEL_WX = "wx";
    public static final String CHANNEL_ALI = "alipay";

    /**
     * Receives every result callback; it is set only in the constructor, so each callback below
     * assumes it is non-null.
     */
    private IOldPayView payView;
    private PayApi api = RetrofitApiFactory.getInstance().createRetrofitApi(PayApi.class);

    public OldPayPresenter(IOldPayView payView) {
        this.payView = payView;
    }


    /**
     * The three charge methods differ only in the id key they send: genreId here, majorId and
     * courseId in the two below. The status mapping is the same in each, so a change to one
     * usually belongs in all three.
     */
    @Override
    public void getGenrePingCharge(String subject, String body, String channel, String genreId) {
        Map<String,Object> map = new ArrayMap<>();
        map.put("subject",subject);
        map.put("body",body);
        map.put("channel",channel);
        map.put("source","Android");
        map.put("genreId",genreId);
        map.put("app","uni");
        // The work runs on the io scheduler and the results arrive on the main thread, so the view
        // callbacks can touch the UI. Unsubscribing also happens on io.
        api.getCharge(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            // A network failure is only logged under the tag "getPingCharge"; the view gets no
            // callback, so any progress state it shows stays unchanged.
            @Override
            public void onError(Throwable e) {
                Log.e("getPingCharge", String.valueOf(e.getMessage()));
            }

            // The response is dispatched by its HTTP code. For example, 204 takes the same path as
            // 200, so a body of null is serialized by Gson to the string "null" and still reaches
            // onCharge.
            @Override
            public void onNext(Response<Object> response) {
                int code = response.code();
                switch (code){
                    case 200:
                    case 204:
                        // The body arrives as a generic Object, so it is serialized back to a JSON
                        // string; that string is what pay() later puts into the intent.
                        Gson gson = new Gson();
                        String ss = gson.toJson(response.body());
                        payView.onCharge(ss);
                        break;
                    // 400 is reported to the user as a course that has already been paid for.
                    case 400:
                        payView.onStatus(400,"已支付过的课程");
                        break;
                    // 401 and 403 both mean the user must sign in, so the view is sent to sign-in
                    // instead of being shown a status.
                    case 401:
                    case 403:
                        payView.onSignIn();
                        break;
                    // Any other code is passed through with a message saying the prepay order
                    // could not be created.
                    default:
                        payView.onStatus(response.code(),"创建预支付订单失败");
                        break;
                }
            }
        });
    }

    /**
     * Same request and status handling as getGenrePingCharge; only the id is sent under "majorId".
     */
    @Override
    public void getMajorPingCharge(String subject, String body, String channel, String majorId) {
        Map<String,Object> map = new ArrayMap<>();
        map.put("subject",subject);
        map.put("body",body);
        map.put("channel",channel);
        map.put("source","Android");
        map.put("majorId",majorId);
        map.put("app","uni");
        api.getCharge(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getPingCharge", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        int code = response.code();
                        switch (code){
                            case 200:
                            case 204:
                                Gson gson = new Gson();
                                String ss = gson.toJson(response.body());
                                payView.onCharge(ss);
                                break;
                            case 400:
                                payView.onStatus(400,"已支付过的课程");
                                break;
                            case 401:
                            case 403:
                                payView.onSignIn();
                                break;
                            default:
                                payView.onStatus(response.code(),"创建预支付订单失败");
                                break;
                        }
                    }
                });
    }

    /**
     * Same request and status handling as getGenrePingCharge; only the id is sent under
     * "courseId".
     */
    @Override
    public void getCoursePingCharge(String subject, String body, String channel, String courseId) {
        Map<String,Object> map = new ArrayMap<>();
        map.put("subject",subject);
        map.put("body",body);
        map.put("channel",channel);
        map.put("source","Android");
        map.put("courseId",courseId);
        map.put("app","uni");
        api.getCharge(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getPingCharge", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        int code = response.code();
                        switch (code){
                            case 200:
                            case 204:
                                Gson gson = new Gson();
                                String ss = gson.toJson(response.body());
                                payView.onCharge(ss);
                                break;
                            case 400:
                                payView.onStatus(400,"已支付过的课程");
                                break;
                            case 401:
                            case 403:
                                payView.onSignIn();
                                break;
                            default:
                                payView.onStatus(response.code(),"创建预支付订单失败");
                                break;
                        }
                    }
                });
    }

    /**
     * Starts WXPayEntryActivity from the caller's own package name, for example
     * com.example.app.wxapi.WXPayEntryActivity, with the charge JSON as an extra. The result comes
     * back to the caller's onActivityResult under requestCode.
     */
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
     * Redeems an activation code. A successful redemption returns the updated user, which is
     * stored locally.
     */
    @Override
    public void typeCode(String code) {
        Map<String,Object> map = new ArrayMap<>(1);
        map.put("code",code);
        // No unsubscribeOn is set here, unlike the charge requests; the work still runs on io and
        // the results arrive on the main thread.
        api.activationCode(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    // Only 200, 204, 400 and 403 produce a view callback; any other code, such as
                    // 401 or 500, ends without one.
                    @Override
                    public void onNext(Response<User> response) {
                        int code = response.code();
                        switch (code) {
                            case 200:
                            case 204:
                                User user = response.body();
                                if (user != null) {
                                    // The returned user does not carry a token, so the current
                                    // token from TokenUtil is copied onto it before save2db stores
                                    // it.
                                    String token = TokenUtil.token;
                                    user.setUserToken(token);
                                    save2db(user);
                                    payView.onStatus(response.code(), "激活完成");
                                } else {
                                    // A success code with an empty body is reported as a failed
                                    // activation, asking the user to sign in again.
                                    payView.onStatus(response.code(), "激活失败，请尝试重新登录");
                                }
                                break;
                            case 400:
                                payView.onStatus(response.code(), "激活码错误，请重新输入");
                                break;
                            // 403 asks the user to sign in first; unlike the charge methods, 401
                            // is not handled here.
                            case 403:
                                payView.onStatus(response.code(), "请先登录");
                                break;
                        }
                    }
                });

    }


}
