/*
 * Posts the params map to the share endpoint and emits the parsed response as an Object.
 */
package org.beltavio.wanmenuni.api;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ShareApi {
    @POST("https://api.campus-learning.example/4.0/share")
    Observable<Object> getShareMessage(@Body Map<String, Object> params);
}
