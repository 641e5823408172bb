/*
 * Declares Retrofit payment endpoints for charging, listing Currency options and activating codes,
 * each returned as an RxJava Observable.
 */
package org.beltavio.wanmenuni.api;

import java.util.List;
import java.util.Map;

import org.beltavio.wanmenuni.bean.Currency;
import org.beltavio.wanmenuni.bean.User;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface PayApi {
    /*  充值  */
    @POST("https://api.campus-learning.example/4.0/payment/charge")
    Observable<Response<Object>> charge(@Body Map<String, Object> params);

    @POST("https://api.campus-learning.example/4.0/payment/charge")
    Observable<Response<Object>> charge2(@Body Map<String, Object> params);

    @GET("https://api.campus-learning.example/4.0/pricing/balance")
    Observable<List<Currency>> getChargeSample();

    /**
     * This is the only relative path here: the leading slash resolves it against the host of the
     * Retrofit base URL, not the absolute API host.
     */
    @POST("/pingpp/charge")
    Observable<Response<Object>> getCharge(@Body Map<String, Object> params);

    @POST("https://api.campus-learning.example/4.0/payment/code")
    Observable<Response<User>> activationCode(@Body Map<String, Object> params);

    /**
     * Same code endpoint as activationCode, but the body is parsed as Object instead of User.
     */
    @POST("https://api.campus-learning.example/4.0/payment/code")
    Observable<Response<Object>> newActivationCode(@Body Map<String, Object> params);
}
