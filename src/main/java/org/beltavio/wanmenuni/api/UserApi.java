package org.beltavio.wanmenuni.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.ImageTextBean;
import org.beltavio.wanmenuni.bean.Major;
import org.beltavio.wanmenuni.bean.OnlineViewHistory;
import org.beltavio.wanmenuni.bean.PackageDetail;
import org.beltavio.wanmenuni.bean.Recommendin;
import org.beltavio.wanmenuni.bean.SetMealTabBean;
import org.beltavio.wanmenuni.bean.SetMealTabPackageBean;
import org.beltavio.wanmenuni.bean.TaskBean;
import org.beltavio.wanmenuni.bean.User;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 功能：
 * 用户相关API
 */
public interface UserApi {
    /**
     * 注册账号
     * @param maps
     */
    @POST("https://api.learning.example/4.0/main/signup")
    Observable<Response<User>> signUp(@Body Map<String,Object> maps);

    /**
     * 普通登录账号
     * @param maps
     */
    @POST("https://api.learning.example/4.0/main/signin")
    Observable<Response<User>> login(@Body Map<String,Object> maps);

    /**
     * 验证码登录
     *
     * @param maps
     */
    @POST("https://api.learning.example/4.0/main/fast-signin")
    Observable<Response<User>> verificationCodeLogin(@Body Map<String, Object> maps);

    /**
     * 获取用户信息
     */
    @GET("https://api.learning.example/4.0/me/profile")
    Observable<Response<User>> request4UserInformation();

    /**
     * 重设密码
     * @param maps
     */
    @POST("https://api.learning.example/4.0/main/forgot")
    Observable<Response<Object>> resetPassword(@Body Map<String,Object> maps);

    /**
     * 更新用户信息
     * @param maps
     */
    @PUT("https://api.learning.example/4.0/me/profile")
    Observable<Response<User>> updateUserInfo(@Body Map<String,Object> maps);


    /**
     * 获取用户的课程列表
     */
    @GET("https://api.learning.example/4.0/me/courses/fav")
    Observable<List<Course>> getUserCourse();

    /**
     * 获取我买过的课程
     */
    @GET("https://api.learning.example/4.0/me/courses/combination")
    Observable<List<Course>> getPaidCourse();

    /**
     * 获取我买过的课程体系
     */
    @GET("https://api.learning.example/4.0/me/majors")
    Observable<List<Major>> getPaidMajors();
    /**
     * 获取我买过的套餐
     */
    @GET("https://api.learning.example/4.0/me/packages")
    Observable<List<PackageDetail>> getPaidPackages();
    /**
     * 获取专项训练课程
     */
    @GET("https://api.learning.example/4.0/content/courses")
    Observable<List<Course>> getSpecialClass(@Query("specialTraining") String id, @Query("limit") int length);


    /**
     * 发送验证码
     * @param maps
     */
    @POST("https://api.learning.example/4.0/main/v2/verification-code")
    Observable<Response<Object>> sendCode(@Body Map<String,Object> maps);


    /**
     * 判断是否设置过支付密码
     */
    @GET("https://api.learning.example/4.0/me/password-exists")
    Observable<Response<Object>> isSettingPassWord();

    /**
     * 修改支付密码
     *
     * @param maps
     */
    @PUT("https://api.learning.example/4.0/me/password")
    Observable<Response<User>> tradePassWord(@Body Map<String, Object> maps);

    /**
     * 获取证书
     */
    @GET("https://api.learning.example/4.0/me/certificates")
    Observable<Response<Object>> getMeCertificate();

    /**
     * 上传头像
     *
     * @param imgFile
     */
    @Multipart
    @POST("https://api.learning.example/4.0/me/profile/pictures")
    Observable<ResponseBody> uploadAvatar(@Part MultipartBody.Part imgFile);

    /**
     * 获取任务列表信息
     */
    @GET("https://api.learning.example/4.0/me/task")
    Observable<List<TaskBean>> getTask();
    /**
     * 签到
     */
    @POST("https://api.learning.example/4.0/me/daily-signin")
    Observable<Response<Object>> signIn();


    /**
     * 第三方登录
     *
     * @param maps
     */
    @POST("https://api.learning.example/4.0/main/third-login")
    Observable<Response<User>> thirdPartyLogin(@Body Map<String, Object> maps);

    /**
     * 第三方账号绑定登录
     *
     * @param maps
     */
    @POST("https://api.learning.example/4.0/main/third-signin")
    Observable<Response<User>> thirdPartyBind(@Body Map<String, Object> maps);

    /**
     * 绑定第三方登录
     *
     * @param maps
     */
    @POST("https://api.learning.example/4.0/me/thirdparties")
    Observable<Response<Object>> thirdLoginBundling(@Body Map<String, Object> maps);

    /**
     * 解绑第三方登录
     *
     * @param maps
     */
    @PUT("https://api.learning.example/4.0/me/thirdparties")
    Observable<Response<Object>> thirdLoginUnbundling(@Body Map<String, Object> maps);

    /**
     * 获取第三方登录列表
     */
    @GET("https://api.learning.example/4.0/me/thirdparties")
    Observable<Response<Object>> thirdLoginList();

    /**
     * 获取学习币
     */
    @GET("https://api.learning.example/4.0/pricing/v2/balance")
    Observable<Response<Object>> getLearnMoney();

    /**
     * 获取套餐标签
     */
    @GET("https://api.learning.example/4.0/content/sale-sorts")
    Observable<List<SetMealTabBean>> getSetMealTab();

    /**
     * 获取套餐包
     */
    @GET("https://api.learning.example/4.0/content/packages/{id}")
    Observable<List<SetMealTabPackageBean>> getSetMealTabPackage(@Path("id") String id);

    /**
     * 获取套餐包
     */
    @GET("https://api.learning.example/4.0/content/packages/{id}")
    Observable<SetMealTabPackageBean> getSetMealTabPackages(@Path("id") String id);
    /**
     * 推荐课程
     */
    @GET("https://api.learning.example/4.0/content/courses/recommendation")
    Observable<List<Recommendin>> getRecommendCourse(@Query("majorId") String majorId,
                                                     @Query("courseId") String courseId, @Query("limit") String limit);

    /**
     * 文章列表
     */
    @GET("https://api.learning.example/4.0/content/contents")
    Observable<List<ImageTextBean>> getImagetext(@Query("limit") String limit, @Query("page") String page,
                                                 @Query("type") String type,
                                                 @Query("isTop") String isTop,
                                                 @Query("isEssential") String isEssential,
                                                 @Query("courseId") String courseId
    );

    /**
     * 文章列表
     */
    @GET("https://api.learning.example/4.0/content/contents")
    Observable<List<ImageTextBean>> getImagetextByCourse(@Query("courseId") String courseId);

    /**
     * 埋点数据上报
     *
     * @param maps
     */
    @POST("https://api.learning.example/4.0/data/fire-base")
    Observable<Response<Object>> getMaidian(@Body Map<String, Object> maps);

    /**
     * 身份证认证
     *
     * @param maps
     */
    @POST("https://api.learning.example/4.0/me/realname-auth")
    Observable<Response<Object>> authenticationIdCrad(@Body Map<String, Object> maps);


    /**
     * 查询线上观看历史记录
     */
    @GET("https://api.learning.example/4.0/me/histories")
    Observable<List<OnlineViewHistory>> request4OnlineViewHistoryList();

    /**
     * 查询频道观看历史记录
     */
    @GET("https://api.learning.example/4.0/me/histories")
    Observable<List<OnlineViewHistory>> request4ChannelViewHistory();

    /**
     * 保存线上观看历史记录
     */
    @POST("https://api.learning.example/4.0/me/histories")
    Observable<Response<Object>> saveOnlineViewHistory(@Body Map<String, Object> maps);

    /**
     * 保存频道观看历史记录
     */
    @POST("https://api.learning.example/4.0/me/histories")
    Observable<Response<Object>> saveChannelViewHistory(@Body Map<String, Object> maps);

    /**
     * 删除频道观看历史记录
     */
    @DELETE("https://api.learning.example/4.0/me/histories")
    Observable<Response<Object>> deleteChannelViewHistory();

    /**
     * 删除线上观看历史记录
     */
    @DELETE("https://api.learning.example/4.0/me/histories")
    Observable<Response<Object>> deleteOnlineViewHistory();

    /**
     * 发送验证码
     * @param account
     * @param businessType
     */
    @GET("https://api.learning.example/4.0/main/verification-code")
    Observable<Response<Object>> sendCode(@Query("account") String account, @Query("businessType") String businessType);

    /**
     * 热门课程
     */
    @GET("https://api.learning.example/4.0/content/hot-search")
    Observable<Response<Object>> getHotCourse(@Query("limit") String limit, @Query("contextType") String contextType);
}
