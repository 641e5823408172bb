/*
 * Declares Retrofit endpoints for genres, majors, sorts, course lists, search, recommendations,
 * view history, comments, banners, splash data and the app version. Each method returns an RxJava
 * Observable, and every absolute URL bypasses the Retrofit base URL. Several methods share one
 * path and differ only in their parameters or in the type the body is parsed into.
 */
package org.beltavio.wanmenuni.api;

import java.util.List;
import java.util.Map;

import org.beltavio.wanmenuni.bean.Advertisement;
import org.beltavio.wanmenuni.bean.AppVersion;
import org.beltavio.wanmenuni.bean.Comment;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.ForeverVip;
import org.beltavio.wanmenuni.bean.Genre;
import org.beltavio.wanmenuni.bean.Major;
import org.beltavio.wanmenuni.bean.OnlineViewHistory;
import org.beltavio.wanmenuni.bean.Recommend;
import org.beltavio.wanmenuni.bean.Sort;
import org.beltavio.wanmenuni.bean.SplashBean;
import org.beltavio.wanmenuni.bean.live.LiveChannel;
import org.beltavio.wanmenuni.bean.main.HomePackage;
import org.beltavio.wanmenuni.bean.main.PactBanner;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface MainActivityApi {
    /**
     * Reads from the packages path, filtered by the given app value; getGenres below instead fixes
     * app=uni in the URL.
     */
    @GET("https://api.campus-learning.example/4.0/content/genres/packages")
    Observable<List<Genre>> getGenresByApp(@Query("app") String app);


    @GET("https://api.campus-learning.example/4.0/content/majors/packages")
    Observable<List<Major>> getMajorsByApp(@Query("app") String app);

    @GET("https://api.campus-learning.example/4.0/content/genres?app=uni")
    Observable<List<Genre>> getGenres();

    @GET("https://api.campus-learning.example/4.0/content/majors")
    Observable<List<Major>> getMajors(@Query("genre") String genre);

    @GET("https://api.campus-learning.example/4.0/content/sorts")
    Observable<List<Sort>> getSorts();

    @GET("https://api.campus-learning.example/4.0/content/courses")
    Observable<List<Course>> getCourse(@Query("packageId") String packageId, @Query("sort") String sort, @Query("major") String major,@Query("free") boolean free, @Query("type") String type, @Query("order") String order, @Query("orderValue") String orderValue, @Query("page") int page, @Query("limit") int limit, @Query("t") String t);

    /**
     * Same request as the overload above, without the free parameter.
     */
    @GET("https://api.campus-learning.example/4.0/content/courses")
    Observable<List<Course>> getCourse(@Query("packageId") String packageId, @Query("sort") String sort, @Query("major") String major, @Query("type") String type, @Query("order") String order, @Query("orderValue") String orderValue, @Query("page") int page, @Query("limit") int limit, @Query("t") String t);

    /**
     * Sends only the major filter, with no paging.
     */
    @GET("https://api.campus-learning.example/4.0/content/courses")
    Observable<List<Course>> getCourse(@Query("major") String major);

    /* 课程需要查询的名称key  */
    @GET("https://api.campus-learning.example/4.0/content/courses")
    Observable<List<Course>> searchCourseByName(@Query("name") String courseName);

    @GET("https://api.campus-learning.example/4.0/content/recommendations")
    Observable<List<Recommend>> getRecommends();

    @GET("https://api.campus-learning.example/4.0/content/courses/record")
    Observable<List<Course>> getRecordCourse(@Query("major") String id);

    @GET("https://api.campus-learning.example/4.0/content/advertisement")
    Observable<Advertisement> getAdvertisment(@Query("code") String code);

    /**
     * Sends the given sizes as query values, for example width=1080&height=1920.
     */
    @GET("https://api.campus-learning.example/4.0/content/splashes")
    Observable<SplashBean> getSplashes(@Query("width") int screen_width, @Query("height") int screen_height);

    /**
     * Same path as getOnlineViewHistories below; both parse into OnlineViewHistory lists.
     */
    @GET("https://api.campus-learning.example/4.0/me/histories")
    Observable<List<OnlineViewHistory>> request4ChannelViewHistory();

    /*  点播界面课程详情  */
    @GET("https://api.campus-learning.example/4.0/content/courses/{id}")
    Observable<Course> getCourseById(@Path("id") String id);

    @GET("https://api.campus-learning.example/4.0/content/blocks")
    Observable<List<HomePackage>> getHomeBlocks();

    @GET("https://api.campus-learning.example/4.0/me/histories")
    Observable<List<OnlineViewHistory>> getOnlineViewHistories();

    /**
     * limit caps how many courses are requested.
     */
    @GET("https://api.campus-learning.example/4.0/content/courses/recommendation")
    Observable<List<Course>> getRecommend(@Query("limit") int limit);

    /**
     * Sort order and a limit of 20 are fixed in the URL, so the method takes no parameters.
     */
    @GET("https://api.campus-learning.example/4.0/content/courses?type=live&order=openingAt&limit=20")
    Observable<List<LiveChannel>> getLatestLiveCourse();

    /**
     * Same fav path as LiveApi.like, with the body parsed as a plain Object.
     */
    @POST("https://api.campus-learning.example/4.0/content/courses/{id}/fav")
    Observable<Object> favCourse(@Path("id") String id);

    @GET("https://api.campus-learning.example/4.0/content/lectures/{id}/comments")
    Observable<List<Comment>> request4Comments(@Path("id") String id);

    /**
     * The Response wrapper exposes the status and headers alongside the parsed Comment, and the
     * map is serialized as the request body.
     */
    @POST("https://api.campus-learning.example/4.0/content/lectures/{id}/comments")
    Observable<Response<Comment>> sendComment(@Path("id") String id, @Body Map<String, Object> params);

    /**
     * Posts to like, a separate path from fav.
     */
    @POST("https://api.campus-learning.example/4.0/content/courses/{id}/like")
    Observable<Object> likeCourse(@Path("id") String id);

    @GET("https://api.campus-learning.example/4.0/main/apk-version")
    Observable<AppVersion> getApkVersion();

    /**
     * The hot-search path is POSTed with a map body here, and getHotSearch reads it back with
     * page, limit and contextType.
     */
    @POST("https://api.campus-learning.example/4.0/content/hot-search")
    Observable<Response<Object>> setHotSearch(@Body Map<String, Object> params);

    @GET("https://api.campus-learning.example/4.0/content/hot-search")
    Observable<List<Course>> getHotSearch(@Query("limit") int limit, @Query("contextType") String contextType, @Query("page") int page);

    @GET("https://api.campus-learning.example/4.0/content/common")
    Observable<ForeverVip> getForeverVip();

    @GET("https://api.campus-learning.example/4.0/content/mobile-banners")
    Observable<List<PactBanner>> getPactBanner();
}
