/*
 * Declares Retrofit endpoints for live courses. Each returns an RxJava Observable that sends its
 * request when subscribed. Every URL is absolute, so these requests ignore the Retrofit base URL.
 * In the list methods, the fixed status query picks the course set, and any @Query page and limit
 * values are appended to it.
 */
package org.beltavio.wanmenuni.api;

import java.util.List;
import java.util.Map;

import org.beltavio.wanmenuni.bean.live.Channel;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.bean.live.Playback;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface LiveApi {

    /**
     * Paged list: page=2 and limit=10 produce ?status=serializing&page=2&limit=10.
     */
    @GET("https://api.campus-learning.example/4.0/content/courses?status=serializing")
    Observable<List<LiveChannel>> getLiveList(@Query("page") int page, @Query("limit") int limit);

    @GET("https://api.campus-learning.example/4.0/content/courses?status=disconnected")
    Observable<List<LiveChannel>> getHomeLiveDisconnected();

    @GET("https://api.campus-learning.example/4.0/content/courses?status=connected")
    Observable<List<LiveChannel>> getHomeLives();

    /**
     * Uses the same finished-status query as getLivePlayBackList, but sends no page or limit.
     */
    @GET("https://api.campus-learning.example/4.0/content/courses?status=finished")
    Observable<List<LiveChannel>> getHomePlayBackLives();

    @GET("https://api.campus-learning.example/4.0/content/courses?status=finished")
    Observable<List<LiveChannel>> getLivePlayBackList(@Query("page") int page, @Query("limit") int limit);

    /*  直播详情  */
    @GET("https://api.campus-learning.example/4.0/content/courses/{id}")
    Observable<Channel> getLiveDetail(@Path("id") String id);

    /**
     * Unlike the content lists above, these me queries take no parameters and parse into Channel
     * rather than LiveChannel.
     */
    @GET("https://api.campus-learning.example/4.0/me/courses?type=live&status=serializing")
    Observable<List<Channel>> request4MyChannels();

    @GET("https://api.campus-learning.example/4.0/me/courses/combination?type=live&status=finished")
    Observable<List<Channel>> request4MyFinishedChannels();

    @GET("https://api.campus-learning.example/4.0/me/courses/fav?type=live")
    Observable<List<Channel>> request4FocusedChannels();

    /**
     * 判断用户能否在相应主题下发布直播间消息
     *
     * @param app 应用标识
     * @param gid 消息将要发布的主题 ID
     * @param uid 要验证的用户的 ID
     */
    @GET("https://api.campus-learning.example/4.0/messages/check-user-group-mute/{app}/{gid}/{uid}")
    Observable<Response<Object>> getGroupMute(@Path("app") String app, @Path("gid") String gid, @Path("uid") String uid);

    /**
     * 获取即时通讯账号信息
     */
    @GET("https://api.campus-learning.example/4.0/messages/signup")
    Observable<Map<String, Object>> request4IMAccount();

    /**
     * 获取课程的回放信息
     *
     * @param id 课程 id
     */
    @GET("https://api.campus-learning.example/4.0/content/courses/{id}/playbacks")
    Observable<Playback> getPlaybackDetail(@Path("id") String id);


    /* 点赞 */
    @POST("https://api.campus-learning.example/4.0/content/courses/{id}/fav")
    Observable<Object> like(@Path("id") String id);

    /**
     * The Response wrapper lets the caller read the HTTP status and error body, not only the
     * parsed body. The map is turned into the request body by the Retrofit converter.
     */
    @POST("https://api.campus-learning.example/4.0/messages/courses/{id}/messages")
    Observable<Response<Object>> sendPaperMessage(@Path("id") String id, @Body Map<String, Object> body);
}
