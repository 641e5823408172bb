/*
 * Requests the account information as a single Me object through Retrofit and RxJava.
 */
package org.beltavio.wanmenuni.api;

import org.beltavio.wanmenuni.bean.Me;

import retrofit2.http.GET;

import rx.Observable;

public interface MeApi {
    /*  账户信息  */
    @GET("https://api.campus-learning.example/4.0/me")
    Observable<Me> request4AccountInfo();

}
