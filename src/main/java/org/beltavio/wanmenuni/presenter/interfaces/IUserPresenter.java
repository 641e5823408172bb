/*
 * Declares account and content operations: verification codes, password, code and third-party
 * login, sign-up, password and profile changes, and content queries. All but three methods return
 * an Rx Observable the caller subscribes to. Wrapping differs by method: most give ResponseBean,
 * the sign-up and sign-in code calls give a retrofit Response, uploadAvatar gives an OkHttp
 * ResponseBody, and content queries give bare lists or beans.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

import java.util.List;

import okhttp3.ResponseBody;

import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.ImageTextBean;
import org.beltavio.wanmenuni.bean.Recommendin;
import org.beltavio.wanmenuni.bean.SetMealTabBean;
import org.beltavio.wanmenuni.bean.SetMealTabPackageBean;
import org.beltavio.wanmenuni.bean.TaskBean;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.bean.network.ResponseBean;

import retrofit2.Response;

import rx.Observable;

public interface IUserPresenter {

    /**
     * 找回密码发送验证码
     *
     * @param phone
     */
    Observable<ResponseBean<Object>> sendForgotCode(String phone);

    /**
     * 注册发送验证码
     *
     * @param phone
     */
    Observable<Response<Object>> sendSignUpCode(String phone);

    /**
     * 登录发送验证码
     *
     * @param phone
     */
    Observable<Response<Object>> sendSignInCode(String phone);

    /**
     * 验证码登录
     *
     * @param phone
     * @param code
     */
    Observable<ResponseBean<User>> verificationCodeLogin(String phone, String code);

    /**
     * 登录
     *
     * @param phone
     * @param password
     */
    Observable<ResponseBean<User>> login(String phone, String password);

    /**
     * 注册
     *
     * @param phone
     * @param password
     * @param code
     */
    Observable<ResponseBean<User>> signUp(String phone, String password, String code);

    /**
     * 验证码重设用户密码
     *
     * @param phone
     * @param password
     * @param verifyCode
     */
    Observable<ResponseBean<Object>> resetUserPassword(String phone, String password, String verifyCode);

    /**
     * 上传头像
     *
     * @param filePath
     */
    Observable<ResponseBody> uploadAvatar(String filePath);

    /**
     * 更新性别,年龄,昵称,头像,个性签名,城市
     */
    Observable<ResponseBean<User>> updateUserInfo(String gender, String age, String nickname, String avatar, String signature, String city);

    /**
     * A plain call that takes a User object directly, unlike the Observable-returning login
     * methods.
     */
    void setUserAfterLogin(User user);

    /**
     * Returns the User synchronously rather than through an Observable.
     */
    User loadCurrentUserFromDB();

    Observable<ResponseBean<User>> request4UserInformation();

    Observable<ResponseBean<Object>> signIn();

    /**
     * The third non-Observable method in this interface.
     */
    void clearLecturesBean();

    Observable<ResponseBean<Object>> authenticationIdCrad(String idCard, String name);

    Observable<ResponseBean<Object>> isSettingPassWord();

    /**
     * Takes type before phone.
     */
    Observable<ResponseBean<Object>> getCode(String type, String phone);

    Observable<ResponseBean<User>> tradePassWord(String userName, String passWord, String code);

    Observable<ResponseBean<Object>> getLearnMoney();

    /**
     * The list, bundling and unbundling calls pass type before openId.
     */
    Observable<ResponseBean<Object>> thirdLoginList();

    Observable<ResponseBean<Object>> thirdLoginBundling(String type, String openId);

    Observable<ResponseBean<Object>> thirdLoginUnbundling(String type, String openId);

    /**
     * Here openid comes before type, the reverse of the bundling calls, so the two groups are easy
     * to mix up.
     */
    Observable<ResponseBean<User>> thirdPartyLogin(String openid, String type, String nickName);

    Observable<ResponseBean<User>> thirdPartyBind(String openid, String type, String nickName,String img, String phone, String code);

    Observable<ResponseBean<Object>> getMeCertificate();

    Observable<ResponseBean<Object>> getHotCouser(String appId);

    Observable<List<ImageTextBean>> getImagetext(String categoryId,String teacherId,String courseId,String important,String sourceType,String maxCount);

    Observable<List<TaskBean>> getTask();

    /**
     * getNoWifiMaiDian takes exactly the same ten parameters in the same order. stageDetailName is
     * a list of string lists.
     */
    Observable<ResponseBean<Object>> getMaidian(String event, String courseId,String genreId,String courseName,String stageId,String majorId,String userName,String currentTime,boolean status,List<List<String>> stageDetailName);

    Observable<List<SetMealTabBean>> getSetMealTab();

    Observable<List<SetMealTabPackageBean>> getSetMealTabPackage(String packageTypeID);

    /**
     * Despite its plural name, this returns a single SetMealTabPackageBean for one id.
     * getSetMealTabPackage returns a list by package type.
     */
    Observable<SetMealTabPackageBean> getSetMealTabPackages(String id);

    Observable<ResponseBean<Object>> getNoWifiMaiDian(String event, String courseId, String genreId, String courseName, String stageId, String majorId, String userName, String currentTime, boolean status, List<List<String>> stageDetailName);

    Observable<List<Course>> getSpecialClass();

    /**
     * Narrower form of getImagetext that filters only by courseId.
     */
    Observable<List<ImageTextBean>> getImagetextByCourse(String courseId);

    Observable<List<Recommendin>> getRecommendCourse(String courseId, String majorId, String tag);
}
