/*
 * Builds parameter maps for the account, profile, course, package and tracking calls of a Retrofit
 * UserApi and returns them as RxJava Observables. Most calls are wrapped by the BasePresenter
 * helpers doResponseRequest or doRequest; the code senders and the avatar upload instead set their
 * own schedulers. Login-style calls attach a doOnNext step that refreshes the token, saves the
 * returned User to Realm under that token, broadcasts a login refresh and logs out of EMService.
 * loadCurrentUserFromDB finds the user again by that same token, so it depends on those writes.
 * Tracking events that fail are saved to Realm as JSON rows, and clearLecturesBean resends them
 * and deletes each row once a response arrives.
 */
package org.beltavio.wanmenuni.presenter;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.realm.Realm;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.api.UserApi;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.ImageTextBean;
import org.beltavio.wanmenuni.bean.LecturesBean;
import org.beltavio.wanmenuni.bean.MaiDianJsonBean;
import org.beltavio.wanmenuni.bean.Recommendin;
import org.beltavio.wanmenuni.bean.SetMealTabBean;
import org.beltavio.wanmenuni.bean.SetMealTabPackageBean;
import org.beltavio.wanmenuni.bean.TaskBean;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.service.IM.EMService;
import org.beltavio.wanmenuni.utils.TokenUtil;
import org.beltavio.wanmenuni.utils.UIDTool;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Side effects are attached with doOnNext or doOnError, so they run only when a caller subscribes,
 * and again on each new subscription to the same Observable.
 */
public class UserPresenter extends BasePresenter implements IUserPresenter {

    /**
     * Created once in the constructor from the shared RetrofitApiFactory instance and used by
     * every request method below.
     */
    private UserApi userApi;
    public UserPresenter() {
        userApi = RetrofitApiFactory.getInstance().createRetrofitApi(UserApi.class);
    }

    @Override
    public Observable<ResponseBean<User>> login(String name, String password) {
        // The map keys are the parameter names handed to UserApi, so renaming a key changes what
        // is sent.
        Map<String, Object> map = new ArrayMap<>();
        map.put("account", name);
        map.put("password", password);
        // doOnNext runs before the subscriber receives the response, so by the time the UI sees a
        // successful login the user is already stored and the broadcast sent; unsuccessful
        // responses pass through with no side effects.
        return doResponseRequest(userApi.login(map))
                .doOnNext(new Action1<ResponseBean<User>>() {
                    @Override
                    public void call(ResponseBean<User> userResponseBean) {
                        if (userResponseBean.isSuccess()) {
//                            去获取新token
                            TokenUtil.getTokenReady();
                            User user = userResponseBean.getBody();
                            // TokenUtil.token is read only after getTokenReady, so the saved user
                            // carries whatever token that call leaves behind, and
                            // loadCurrentUserFromDB later matches on exactly this value.
                            user.setUserToken(TokenUtil.token);
                            save2db(user);
                            
//                            发送刷新界面广播
                            Intent refreshIntent = new Intent("action_receiver");
                            // The boolean extra marks this action_receiver broadcast as a login
                            // event; the same action and extra are sent by every login-style
                            // method here.
                            refreshIntent.putExtra("extra_action_login", true);
                            OneManApplication.getApplication().sendBroadcast(refreshIntent);

//                            退出环信账号
                            EMService.getInstance().logout();
                        }
                    }
                });
    }

    /* 设置交易密码*/
    @Override
    public Observable<ResponseBean<User>> tradePassWord(String oldPassword,String password,String confirmPassword) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("oldPassword", oldPassword);
        map.put("password", password);
        map.put("confirmPassword", confirmPassword);
        // On success this runs the same steps as login, so setting a trade password also replaces
        // the stored user and token, broadcasts a login refresh and logs out of EMService.
        return doResponseRequest(userApi.tradePassWord(map))
                .doOnNext(new Action1<ResponseBean<User>>() {
                    @Override
                    public void call(ResponseBean<User> userResponseBean) {
                        if (userResponseBean.isSuccess()) {
//                            去获取新token
                            TokenUtil.getTokenReady();
                            User user = userResponseBean.getBody();
                            user.setUserToken(TokenUtil.token);
                            save2db(user);

//                            发送刷新界面广播
                            Intent refreshIntent = new Intent("action_receiver");
                            refreshIntent.putExtra("extra_action_login", true);
                            OneManApplication.getApplication().sendBroadcast(refreshIntent);

//                            退出环信账号
                            EMService.getInstance().logout();
                        }
                    }
                });

    }
    /*注册  */
    @Override
    public Observable<ResponseBean<User>> signUp(String mobile, String password, String code) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("password", password);
        map.put("account", mobile);
        map.put("code", code);
        // The provider value is the same for every sign-up made through this method.
        map.put("provider", "uni");
        return doResponseRequest(userApi.signUp(map))
                .doOnNext(new Action1<ResponseBean<User>>() {
                    @Override
                    public void call(ResponseBean<User> userResponseBean) {
                        User user = userResponseBean.getBody();
                        // Success is judged by the body holding a non-empty id rather than by
                        // isSuccess, so a null body or blank id skips every side effect.
                        if (user!=null && !TextUtils.isEmpty(user.getId())) {

                            //去获取新token
                            TokenUtil.getTokenReady();
                            user.setUserToken(TokenUtil.token);
                            save2db(user);

                            //发送刷新界面广播
                            Intent refreshIntent = new Intent("action_receiver");
                            refreshIntent.putExtra("extra_action_login", true);
                            OneManApplication.getApplication().sendBroadcast(refreshIntent);

                            //退出环信账号
                            EMService.getInstance().logout();
                        }
                    }
                });
    }

    //    第三方登录
    @Override
    public Observable<ResponseBean<User>> thirdPartyLogin(String unionid, String thirdtype, String nickname) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("unionid", unionid);
        map.put("thirdtype", thirdtype);
        map.put("nickname", nickname);
        return doResponseRequest(userApi.thirdPartyLogin(map))
                .doOnNext(new Action1<ResponseBean<User>>() {
                    @Override
                    public void call(ResponseBean<User> userResponseBean) {
                        if (userResponseBean.isSuccess()) {
                            User user = userResponseBean.getBody();
                            // Requires both isSuccess and a non-null id; an empty-string id passes
                            // this check, whereas signUp's TextUtils test would reject it.
                            if (null != user.getId()) {
                                //去获取新token
                                TokenUtil.getTokenReady();
                                user.setUserToken(TokenUtil.token);
                                save2db(user);

                                //发送刷新界面广播
                                Intent refreshIntent = new Intent("action_receiver");
                                refreshIntent.putExtra("extra_action_login", true);
                                OneManApplication.getApplication().sendBroadcast(refreshIntent);
                                //退出环信账号
                                EMService.getInstance().logout();
                            }
                        }
                    }
                });
    }

    //    绑定手机号
    @Override
    public Observable<ResponseBean<User>> thirdPartyBind(String unionid, String thirdtype, String nickname, String code, String account, String password) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("unionid", unionid);
        map.put("thirdtype", thirdtype);
        map.put("nickname", nickname);
        map.put("code", code);
        map.put("account", account);
        map.put("password", password);
        // Binding an account with a code and password ends in the same token refresh, save,
        // broadcast and EMService logout as login.
        return doResponseRequest(userApi.thirdPartyBind(map))
                .doOnNext(new Action1<ResponseBean<User>>() {
                    @Override
                    public void call(ResponseBean<User> userResponseBean) {
                        if (userResponseBean.isSuccess()) {
//                            去获取新token
                            TokenUtil.getTokenReady();
                            User user = userResponseBean.getBody();
                            user.setUserToken(TokenUtil.token);
                            save2db(user);

//                            发送刷新界面广播
                            Intent refreshIntent = new Intent("action_receiver");
                            refreshIntent.putExtra("extra_action_login", true);
                            OneManApplication.getApplication().sendBroadcast(refreshIntent);

//                            退出环信账号
                            EMService.getInstance().logout();
                        }
                    }
                });
    }

    //    验证码登录
    @Override
    public Observable<ResponseBean<User>> verificationCodeLogin(String account, String code) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("account", account);
        map.put("code", code);
        // There is no doOnNext here, so a code login returns the user without saving it or
        // broadcasting; setUserAfterLogin performs those steps for a user the caller passes in.
        return doResponseRequest(userApi.verificationCodeLogin(map));
    }

    //    第三方登录解绑
    @Override
    public Observable<ResponseBean<Object>> thirdLoginUnbundling(String unionid, String thirdtype) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("unionid", unionid);
        map.put("thirdtype", thirdtype);
        return doResponseRequest(userApi.thirdLoginUnbundling(map));
    }

    //  第三方登录绑定
    @Override
    public Observable<ResponseBean<Object>> thirdLoginBundling(String unionid, String thirdtype) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("unionid", unionid);
        map.put("thirdtype", thirdtype);
        return doResponseRequest(userApi.thirdLoginBundling(map));
    }

    //    判断是否设置了密码
    @Override
    public Observable<ResponseBean<Object>> isSettingPassWord() {
        // The body is typed Object, so the caller has to read the server's answer itself.
        return doResponseRequest(userApi.isSettingPassWord());
    }

    //    获取已经绑定的第三方账号列表
    @Override
    public Observable<ResponseBean<Object>> thirdLoginList() {
        return doResponseRequest(userApi.thirdLoginList());
    }


    @Override
    public Observable<ResponseBean<User>> request4UserInformation() {
        // The fetched profile is not written to Realm here, unlike the result of updateUserInfo.
        return doResponseRequest(userApi.request4UserInformation());
    }

    @Override
    public Observable<ResponseBean<Object>> getCode(String account, String businessType) {
        // Uses the sendCode overload that takes account and type as separate arguments, and wraps
        // it in doResponseRequest, unlike the map-based code senders below.
        return  doResponseRequest(userApi.sendCode(account,businessType));
    }

//    获取当前登陆账户 从数据库中获取
    @Override
    public User loadCurrentUserFromDB() {
        Realm realm = Realm.getDefaultInstance();
        // Returns the first User whose userToken equals the current token, or null when no row
        // matches, for example when the token changed without a new save.
        return realm.where(User.class).equalTo("userToken", TokenUtil.token).findFirst();
    }
//重置密码
    @Override
    public Observable<ResponseBean<Object>> resetUserPassword(String account, String password, String code) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("account",account);
        map.put("password",password);
        map.put("code",code);
        return doResponseRequest(userApi.resetPassword(map));
    }

    @Override
    public Observable<ResponseBean<Object>> authenticationIdCrad(String realName, String realIdCardNumber) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("realName",realName);
        map.put("realIdCardNumber",realIdCardNumber);
        // Name and ID number are sent as given; nothing is stored locally.
        return doResponseRequest(userApi.authenticationIdCrad(map));
    }

    @Override
    public Observable<ResponseBean<User>> updateUserInfo(String name, String birthday, String school, String education, String industry, String occupation) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("name",name);
        map.put("birthday",birthday);
        map.put("school",school);
        map.put("education",education);
        map.put("industry",industry);
        map.put("occupation",occupation);
       return doResponseRequest(userApi.updateUserInfo(map)).doOnNext(new Action1<ResponseBean<User>>() {
            @Override
            public void call(ResponseBean<User> userResponseBean) {
                if (userResponseBean.isSuccess()){
                    User user = userResponseBean.getBody();
                    // The current token is set on the returned user before saving so that
                    // loadCurrentUserFromDB can still find the row; no broadcast or EMService
                    // logout follows.
                    user.setUserToken(TokenUtil.token);
                    save2db(user);
                }

            }
        });
    }

    @Override
    public Observable<Response<Object>> sendSignUpCode(String mobile) {
        // Capacity 2 matches the two keys; the three map-based code senders differ only in
        // businessType: signup, signin or forgot.
        ArrayMap<String, Object> map = new ArrayMap<>(2);
        map.put("account", mobile);
        map.put("businessType", "signup");
        // Bypasses doResponseRequest and returns the raw Retrofit Response, so the caller sees the
        // HTTP status; the call runs on the io scheduler and the result arrives on the Android
        // main thread.
        return userApi.sendCode(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Response<Object>> sendSignInCode(String mobile) {
        ArrayMap<String, Object> map = new ArrayMap<>(2);
        map.put("account", mobile);
        map.put("businessType", "signin");
        return userApi.sendCode(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    @Override
    public Observable<ResponseBean<Object>> sendForgotCode(String account) {
        ArrayMap<String, Object> map = new ArrayMap<>(2);
        map.put("account", account);
        map.put("businessType", "forgot");
        // Unlike the sign-up and sign-in senders, the forgot-password code goes through
        // doResponseRequest and yields a ResponseBean.
        return  doResponseRequest(userApi.sendCode(map));
    }

    @Override
    public Observable<ResponseBody> uploadAvatar(String path){
        File imgFile = new File(path);
        // The file is labelled image/jpg whatever its real format and sent as the part named
        // picture with its own file name, e.g. path /sdcard/a.jpg is uploaded as a.jpg.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("picture",
                imgFile.getName(), fileBody);
        // Returns the raw ResponseBody, so the caller parses the upload result.
        return userApi.uploadAvatar(part).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setUserAfterLogin(User user) {
        // getTokenReady is not called here, so the user is saved under whatever TokenUtil.token
        // already holds; a null user does nothing at all.
        if (user != null) {
            user.setUserToken(TokenUtil.token);
            save2db(user);

            //发送刷新界面广播
            Intent refreshIntent = new Intent("action_receiver");
            refreshIntent.putExtra("extra_action_login", true);
            OneManApplication.getApplication().sendBroadcast(refreshIntent);

            //退出环信账号
            EMService.getInstance().logout();
        }
    }

    @Override
    public Observable<List<Course>> getSpecialClass() {
        // The two arguments are fixed here; doRequest yields the bare list, whereas
        // doResponseRequest keeps the ResponseBean wrapper.
        return doRequest(userApi.getSpecialClass("true", 0));
    }

    @Override
    public Observable<ResponseBean<Object>> getLearnMoney() {
        return doResponseRequest(userApi.getLearnMoney());
    }

    @Override
    public Observable<ResponseBean<Object>> getHotCouser(String limit) {
    // The second argument is always course; only the limit comes from the caller.
    return doResponseRequest(userApi.getHotCourse(limit,"course"));
    }

    @Override
    public Observable<List<ImageTextBean>> getImagetext(String limit, String page, String type, String isTop, String isEssential, String courseId) {
        // Arguments are passed through unchanged and in the same order as the API method.
        return doRequest(userApi.getImagetext(  limit,   page,   type,   isTop,   isEssential,  courseId));
    }

    @Override
    public Observable<List<ImageTextBean>> getImagetextByCourse(String id) {
        return doRequest(userApi.getImagetextByCourse(id));
    }

    @Override
    public Observable<ResponseBean<Object>> getMeCertificate() {
        return doResponseRequest(userApi.getMeCertificate());
    }

    @Override
    public Observable<ResponseBean<Object>> signIn() {
    return doResponseRequest(userApi.signIn());
    }

    @Override
    public Observable<List<TaskBean>> getTask() {
        return doRequest(userApi.getTask());
    }

    @Override
    public Observable<List<Recommendin>> getRecommendCourse(String majorId, String courseId, String limit) {
        return doRequest(userApi.getRecommendCourse(majorId,courseId,limit));
    }

    @Override
    public Observable<SetMealTabPackageBean> getSetMealTabPackages(String id) {
        // Note the singular/plural pair: this returns one package bean, getSetMealTabPackage below
        // returns a list, both keyed by the same id argument.
        return doRequest(userApi.getSetMealTabPackages(id));
    }

    @Override
    public Observable<List<SetMealTabBean>> getSetMealTab() {
        return doRequest(userApi.getSetMealTab());
    }

    @Override
    public Observable<List<SetMealTabPackageBean>> getSetMealTabPackage(String id) {
        return doRequest(userApi.getSetMealTabPackage(id));
    }

    @Override
    public Observable<ResponseBean<Object>> getMaidian( String type, String eventKey,
                                                       String eventName, String course,
                                                       String lecture, String startWatchAt,
                                                       String startAt, String duration,
                                                       boolean offline, List<List<String>>sections) {
        // offline stays a Boolean and sections a nested list inside the map rather than being
        // turned into strings.
        Map<String, Object> map = new ArrayMap<>();
        map.put("type",type);
        map.put("eventKey",eventKey);
        map.put("eventName",eventName);
        map.put("course",course);
        map.put("lecture",lecture);
        map.put("startWatchAt",startWatchAt);
        map.put("startAt",startAt);
        map.put("duration",duration);
        map.put("offline",offline);
        map.put("sections",sections);
        // doOnError saves the event and then lets the error continue to the subscriber; it fires
        // for any error that doResponseRequest emits, not only a lost connection.
        return doResponseRequest(userApi.getMaidian(map)).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                // The bean holds the same ten fields as the map, so clearLecturesBean can rebuild
                // the identical call from the saved JSON.
                LecturesBean lecturesBean = new LecturesBean();
                lecturesBean.setEventKey(eventKey);
                lecturesBean.setEventName(eventName);
                lecturesBean.setType(type);
                lecturesBean.setCourse(course);
                lecturesBean.setLecture(lecture);
                lecturesBean.setStartWatchAt(startWatchAt);
                lecturesBean.setStartAt(startAt);
                lecturesBean.setDuration(duration);
                lecturesBean.setOffline(offline);
                lecturesBean.setSections(sections);
                Gson gson = new Gson();
                String jsonStr = gson.toJson(lecturesBean);
                MaiDianJsonBean maiDianJsonBean = new MaiDianJsonBean();
                maiDianJsonBean.setJson(jsonStr);
                // A fresh UID gives each failed event its own row, so two identical failed events
                // are stored twice and later replayed twice.
                maiDianJsonBean.setId(UIDTool.getUUID());
                save2db(maiDianJsonBean);
            }
        });
    }


    //    上传埋点数据（没有wifi时）
    @Override
    public Observable<ResponseBean<Object>> getNoWifiMaiDian( String type, String eventKey,
                                                           String eventName, String course,
                                                           String lecture, String startWatchAt,
                                                           String startAt, String duration,
                                                           boolean offline, List<List<String>> sections) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("type",type);
        map.put("eventKey",eventKey);
        map.put("eventName",eventName);
        map.put("course",course);
        map.put("lecture",lecture);
        map.put("startWatchAt",startWatchAt);
        map.put("startAt",startAt);
        map.put("duration",duration);
        map.put("offline",offline);
        map.put("sections",sections);
        // No doOnError here, so a replay that fails again does not store a second copy; the
        // original row stays for the next run.
        return doResponseRequest(userApi.getMaidian(map));
    }

//    处理没有来网时的埋点数据
    @Override
    public void clearLecturesBean() {
        Realm realm = Realm.getDefaultInstance();
        // Every saved event is read in one query; an empty table or null list skips the loop and
        // just closes the Realm.
        List<MaiDianJsonBean>list =realmResult2List(realm.where(MaiDianJsonBean.class).findAll());
        if (list !=null && list.size() >0){
            for (int i = 0; i <list.size() ; i++) {
                final MaiDianJsonBean maiDianJsonBean = list.get(i);
                String json = maiDianJsonBean.getJson();
                // The id is copied into a final local before subscribing so the callback can find
                // and delete the exact row later without holding the Realm object.
                final String id =   maiDianJsonBean.getId();
                Gson gson = new Gson();
                LecturesBean lecturesBean = gson.fromJson(json, LecturesBean.class);
                // Events with an empty startWatchAt are never resent and never deleted, so they
                // stay in the table across calls.
                if (!TextUtils.isEmpty(lecturesBean.getStartWatchAt())){
                    getNoWifiMaiDian(lecturesBean.getType(),
                            lecturesBean.getEventKey(),
                            lecturesBean.getEventName(), lecturesBean.getCourse(),
                            lecturesBean.getLecture(), lecturesBean.getStartWatchAt(), lecturesBean.
                                    getStartAt(), lecturesBean.getDuration(),
                            lecturesBean.isOffline(), lecturesBean.getSections()).
                            subscribe(new Subscriber<ResponseBean<Object>>() {
                                @Override
                                public void onCompleted() {

                                }

                                // Errors are ignored, so the row survives and is retried on a
                                // later call.
                                @Override
                                public void onError(Throwable e) {
                                }
                                @Override
                                public void onNext(ResponseBean<Object> objectResponseBean) {
                                    // A separate Realm instance is opened because the outer one is
                                    // closed at the end of this method, possibly before the
                                    // response arrives; the delete must happen inside a write
                                    // transaction.
                                    Realm realm = Realm.getDefaultInstance();
                                    realm.beginTransaction();
                                    // Any response that reaches onNext deletes its row, whatever
                                    // the response body says.
                                    realm.where(MaiDianJsonBean.class).
                                            equalTo("id",id).findFirst().deleteFromRealm();
                                    realm.commitTransaction();
                                    realm.close();
                                    }
                            });

                }

            }
        }
        // Closes the instance opened at the start; replays already started keep running and open
        // their own instances when they delete.
        realm.close();
    }
}
