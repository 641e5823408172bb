/*
 * The activity is the landing screen that offers sign-up, password login, study without logging
 * in, and OAuth logins through the Umeng social controller for SHARE_MEDIA.RENREN, SINA and QQ.
 * onCreate reads the LOGOUT, RELOGIN, LOGGEDIN and VALIDTOKEN intent extras to reset the shared
 * DataManager session or to jump straight to GenreActivity. Each third-party method installs an
 * SSO handler on DataManager's shared mController, runs doOauthVerify, and on a result that has a
 * uid sends a ThirdPartyUserInfo to DataManager.thirdPartyLoginWithCompletion. The Handler reply
 * picks the next screen: what 0 persists data and opens GenreActivity, what 5 fetches the platform
 * profile and opens SignupActivity, and any other code goes to ViewHelper's failure handling.
 * third_party_name records which of weiboLogin or qqLogin ran last, so onActivityResult can route
 * the SSO result to the matching handler.
 */
package org.beltavio.wanmenuni;

import org.beltavio.wanmenuni.activity.SplashActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renn.rennsdk.RennClient;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;

import java.util.Map;

import org.beltavio.wanmenuni.models.ThirdPartyUserInfo;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class MainEntranceActivity extends FragmentActivity {

    //人人认证相关
    private static final String APP_ID = "YOUR_RENREN_APP_ID";
    /**
     * APP_ID, API_KEY and SECRET_KEY are used together twice: by RennClient.init in onCreate and
     * by the RenrenSsoHandler that renrenLogin builds.
     */
    private static final String API_KEY = "YOUR_RENREN_API_KEY";
    private static final String SECRET_KEY = "YOUR_RENREN_SECRET_KEY";
    private static final String SCOPE = "all"; //授权的接口类型

    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    private static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * These fields are assigned from the layout in onCreate. The loading helpers below toggle
     * their clickability, so onCreate must run before any login flow starts.
     */
    private Button signupButton;
    private Button loginButton;
    private Button startStudyButton;
    private ImageButton renrenLoginButton;
    private ImageButton weiboLoginButton;
    /**
     * This progress circle is shown while DataManager's third-party login request is pending. It
     * is found in onCreate, so calling the loading helpers earlier would dereference null.
     */
    private ProgressBar loading;

    /**
     * This is the RennClient singleton for this context, initialised and configured once per
     * onCreate.
     */
    private RennClient rennClient;
    private RenrenSsoHandler renrenSsoHandler;
    /**
     * A new SinaSsoHandler is created on every weiboLogin call, replacing the previous one.
     * onActivityResult forwards results to it only while third_party_name is 0.
     */
    private SinaSsoHandler mSsoHandler;
    /**
     * A new UMQQSsoHandler is created on every qqLogin call. onActivityResult forwards results to
     * it only while third_party_name is 1.
     */
    private UMQQSsoHandler umqqSsoHandler;
    /**
     * weiboLogin sets this to 0 and qqLogin sets it to 1. As an int field it starts at 0, and
     * renrenLogin does not change it.
     */
    private int third_party_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen window flag is set first, before super.onCreate and before the content
        // view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_entrance);
        // Reports the app start to the Umeng push agent. This runs on every creation of the
        // activity, including re-creation.
        PushAgent.getInstance(this).onAppStart();

        signupButton = (Button)this.findViewById(R.id.signup_button);
        loginButton = (Button)this.findViewById(R.id.login_button);
        startStudyButton = (Button)this.findViewById(R.id.start_study_button);
        renrenLoginButton = (ImageButton)this.findViewById(R.id.renren_login_button);
        loading = (ProgressBar)this.findViewById(R.id.progress_circle);

        // The same three credentials are later passed to RenrenSsoHandler. The client also gets
        // the bearer token type and a scope value set here.
        rennClient = RennClient.getInstance(this);
        rennClient.init(APP_ID, API_KEY, SECRET_KEY);

        rennClient.setTokenType("bearer");
        rennClient.setScope("");

        // The extras are checked in priority order, and only the first true flag is acted on. For
        // example, an intent with both LOGOUT and LOGGEDIN set to true only logs out and reloads,
        // and does not forward to GenreActivity.
        if (getIntent().getBooleanExtra("LOGOUT", false)) {
            // logout runs before loadData, so the data is reloaded after the session has been
            // cleared.
            DataManager.getInstance().logout(this);
            DataManager.getInstance().loadData(this);
        } else if (getIntent().getBooleanExtra("RELOGIN", false)) {
            // RELOGIN only clears the in-memory current user without calling logout, then reloads
            // the data.
            DataManager.getInstance().setCurrentUser(null);
            DataManager.getInstance().loadData(this);
        } else if (getIntent().getBooleanExtra("LOGGEDIN", false)) {
            // A valid token gives entrance code 2 and any other case gives 3. Either way
            // GenreActivity opens immediately, and this activity is not finished, so it stays
            // behind it.
            if (getIntent().getBooleanExtra("VALIDTOKEN", false)) {
                loggedIn(2);
            } else {
                loggedIn(3);
            }
        }
    }

    /**
     * The entrance code travels under the ENTRANCE key. This file passes 2 and 3 from onCreate,
     * and the third-party success branches put 1 under the same key directly.
     */
    public void loggedIn(int entrance) {
        Intent intent = new Intent(this, GenreActivity.class);
        intent.putExtra("ENTRANCE", entrance);
        this.startActivity(intent);
    }

    /**
     * Opens the normal sign-up screen. The View argument is not read.
     */
    public void onSignupButtonClicked(View view) {
        Intent intent = new Intent(this, NormalSignUpActivity.class);
        this.startActivity(intent);
    }

    /**
     * ViewHelper owns the dialog and everything after it. This screen only passes itself, null and
     * the MAIN_ENTRANCE constant.
     */
    public void onLoginButtonClicked(View view){
        ViewHelper.getInstance().showLoginDialog(this, null, ViewHelper.MAIN_ENTRANCE);
    }

    /**
     * Opens GenreActivity directly without any DataManager call, so no session is created or
     * cleared on this path.
     */
    public void startStudy(View view) {
        Intent intent = new Intent(this, GenreActivity.class);
        intent.putExtra("entrance", 0);
        this.startActivity(intent);
    }

    /**
     * A new Renren SSO handler is installed on the shared mController config on each call,
     * replacing whatever handler an earlier login set. This method does not touch
     * third_party_name.
     */
    public void renrenLogin(View view) {
        renrenSsoHandler = new RenrenSsoHandler(this, APP_ID, API_KEY, SECRET_KEY);
        DataManager.getInstance().mController.getConfig().setSsoHandler(renrenSsoHandler);

        // doOauthVerify reports its outcome through this listener. onError and onCancel only show
        // a toast, which leaves the buttons alone because the spinner starts only after a uid
        // arrives.
        DataManager.getInstance().mController.doOauthVerify(MainEntranceActivity.this, SHARE_MEDIA.RENREN, new SocializeListeners.UMAuthListener() {
            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                Toast.makeText(MainEntranceActivity.this, "授权失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // 获取uid
                if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
                    // Success requires a non-null bundle with a non-empty uid. A missing or empty
                    // uid falls through to the failure toast in the else branch.
                    Toast.makeText(MainEntranceActivity.this, "授权成功", Toast.LENGTH_SHORT).show();

                    // Logs only the key names of the auth bundle, under the tag renren, and not
                    // their values.
                    for (String key : value.keySet()) {
                        Log.d("renren", key);
                    }
                    String mAccessToken;
                    // The token is the first non-null value among access_token, access_key and
                    // access_secret. For example, a bundle holding only access_key="k" yields "k".
                    // If none of the three is present, null is passed on in ThirdPartyUserInfo.
                    mAccessToken = value.getString("access_token");
                    if (mAccessToken == null) {
                        mAccessToken = value.getString("access_key");
                        if (mAccessToken == null) {
                            mAccessToken = value.getString("access_secret");
                        }
                    }

                    // uid is final so the nested Handler and profile listener can capture it and
                    // pass it to SignupActivity.
                    final String uid = value.getString("uid");

                    final String provider = "renren";
                    // The no-argument Handler binds to the Looper of the thread running this
                    // callback, so DataManager's reply is handled on that same thread.
                    android.os.Handler thirdPartyLoggedInHandler = new android.os.Handler() {
                        @Override
                        public void handleMessage(Message userMsg) {
                            // what 0 means the server accepted the third-party account. The
                            // spinner is stopped, state is persisted, and GenreActivity opens with
                            // entrance 1.
                            if (userMsg.what == 0) {
                                MainEntranceActivity.this.stopLoadingAnimation();
                                DataManager.getInstance().persistData(MainEntranceActivity.this);
                                Intent intent = new Intent(MainEntranceActivity.this, GenreActivity.class);
                                intent.putExtra("ENTRANCE", 1);
                                MainEntranceActivity.this.startActivity(intent);
                            } else if (userMsg.what == 5) {
                                // what 5 triggers a second request for the platform profile. The
                                // spinner keeps running across it and is stopped in both branches
                                // of onComplete.
                                DataManager.getInstance().mController.getPlatformInfo(MainEntranceActivity.this, SHARE_MEDIA.RENREN, new SocializeListeners.UMDataListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onComplete(int status, Map<String, Object> info) {
                                        // Only status 200 with a non-null map counts as success.
                                        // Anything else toasts the status; for example, status 500
                                        // shows "发生错误：500".
                                        if (status == 200 && info != null) {
                                            for (String key : info.keySet()) {
                                                Log.d("renren", key + " -> " + info.get(key));
                                            }
                                            MainEntranceActivity.this.stopLoadingAnimation();
                                            // These reads assume that screen_name,
                                            // profile_image_url and gender are all present in
                                            // info. Calling toString on a missing key's null would
                                            // throw before SignupActivity opens.
                                            String name = info.get("screen_name").toString();
                                            Intent intent = new Intent(MainEntranceActivity.this, SignupActivity.class);
                                            intent.putExtra("NAME", name);

                                            intent.putExtra("SIGNUP_MODE", SignupActivity.MODE_RENREN);
                                            intent.putExtra("UID", uid);

                                            intent.putExtra("AVATAR", info.get("profile_image_url").toString());
                                            // Gender "2" maps to 2 and "1" maps to 1. Any other
                                            // value leaves GENDER out of the intent entirely.
                                            if (info.get("gender").toString().equalsIgnoreCase("2")) {
                                                intent.putExtra("GENDER", 2);
                                            } else if (info.get("gender").toString().equalsIgnoreCase("1")) {
                                                intent.putExtra("GENDER", 1);
                                            }
                                            MainEntranceActivity.this.startActivity(intent);
                                        } else {
                                            MainEntranceActivity.this.stopLoadingAnimation();
                                            ViewHelper.getInstance().toastMessage(MainEntranceActivity.this, "发生错误：" + status);
                                        }
                                    }
                                });
                            } else {
                                // Any other code stops the spinner and hands the code plus msg.obj
                                // to ViewHelper. obj must be a String or null, or the cast throws
                                // ClassCastException.
                                MainEntranceActivity.this.stopLoadingAnimation();
                                ViewHelper.getInstance().handleRequestFailure(MainEntranceActivity.this, userMsg.what, (String)userMsg.obj);
                            }
                        }
                    };

                    // The spinner starts just before the request, so the buttons stay unclickable
                    // until one of the handler's branches stops it.
                    MainEntranceActivity.this.startLoadingAnimation();
                    DataManager.getInstance().thirdPartyLoginWithCompletion(new ThirdPartyUserInfo(provider, mAccessToken, uid), thirdPartyLoggedInHandler);
                } else {
                    Toast.makeText(MainEntranceActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(MainEntranceActivity.this, "已取消", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }
        });
    }

    /**
     * Always pairs the spinner with disabling the buttons, and stopLoadingAnimation undoes both.
     */
    public void startLoadingAnimation() {
        disableButtons();
        loading.setVisibility(View.VISIBLE);
    }

    public void stopLoadingAnimation() {
        enableButtons();
        loading.setVisibility(View.GONE);
    }

    /**
     * Only these four buttons are toggled, and enableButtons mirrors the same set, so a new button
     * has to be added to both methods.
     */
    public void disableButtons() {
        signupButton.setClickable(false);
        loginButton.setClickable(false);
        startStudyButton.setClickable(false);
        renrenLoginButton.setClickable(false);
    }
    public void enableButtons() {
        signupButton.setClickable(true);
        loginButton.setClickable(true);
        startStudyButton.setClickable(true);
        renrenLoginButton.setClickable(true);
    }
    /**
     * Setting third_party_name to 0 before authorising makes onActivityResult forward the SSO
     * result to mSsoHandler. The rest of the flow matches renrenLogin, with provider weibo,
     * SHARE_MEDIA.SINA and MODE_WEIBO, and without logging the bundle keys.
     */
    public void weiboLogin(View view) {
        this.third_party_name = 0;
        this.mSsoHandler = new SinaSsoHandler();

        DataManager.getInstance().mController.getConfig().setSsoHandler(mSsoHandler);
        DataManager.getInstance().mController.doOauthVerify(this, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                Toast.makeText(MainEntranceActivity.this, "授权失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // 获取uid
                if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
                    Toast.makeText(MainEntranceActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                    //这里拿到openid或者token之后，向自己的服务端申请校验，并且设置自己的登陆态
                    String mAccessToken;
                    // Same token fallback as in renrenLogin: access_token first, then access_key,
                    // then access_secret, and possibly null.
                    mAccessToken = value.getString("access_token");
                    if (mAccessToken == null) {
                        mAccessToken = value.getString("access_key");
                        if (mAccessToken == null) {
                            mAccessToken = value.getString("access_secret");
                        }
                    }

                    final String uid = value.getString("uid");
                    // The provider string goes to DataManager inside ThirdPartyUserInfo alongside
                    // the token and uid. The three flows send renren, weibo and qq_connect.
                    final String provider = "weibo";

                    // The reply codes are handled exactly as in the Renren flow: 0 logs in, 5
                    // fetches the profile for sign-up, and anything else is a failure.
                    android.os.Handler thirdPartyLoggedInHandler = new android.os.Handler() {
                        @Override
                        public void handleMessage(Message userMsg) {
                            if (userMsg.what == 0) {
                                MainEntranceActivity.this.stopLoadingAnimation();
                                DataManager.getInstance().persistData(MainEntranceActivity.this);
                                Intent intent = new Intent(MainEntranceActivity.this, GenreActivity.class);
                                intent.putExtra("ENTRANCE", 1);
                                MainEntranceActivity.this.startActivity(intent);
                            } else if (userMsg.what == 5) {
                                DataManager.getInstance().mController.getPlatformInfo(MainEntranceActivity.this, SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {
                                    @Override
                                    public void onStart() {

                                    }
                                    @Override
                                    public void onComplete(int status, Map<String, Object> info) {
                                        // As in the Renren flow, a non-200 status or a null map
                                        // stops the spinner and shows the status in a toast.
                                        if (status == 200 && info != null) {
                                            MainEntranceActivity.this.stopLoadingAnimation();
                                            String name = info.get("screen_name").toString();
                                            Intent intent = new Intent(MainEntranceActivity.this, SignupActivity.class);
                                            intent.putExtra("NAME", name);

                                            intent.putExtra("SIGNUP_MODE", SignupActivity.MODE_WEIBO);
                                            intent.putExtra("UID", uid);

                                            intent.putExtra("AVATAR", info.get("profile_image_url").toString());
                                            // Same numeric gender mapping as the Renren flow.
                                            // Values other than "2" or "1" leave GENDER unset.
                                            if (info.get("gender").toString().equalsIgnoreCase("2")) {
                                                intent.putExtra("GENDER", 2);
                                            } else if (info.get("gender").toString().equalsIgnoreCase("1")) {
                                                intent.putExtra("GENDER", 1);
                                            }
                                            MainEntranceActivity.this.startActivity(intent);
                                        } else {
                                            MainEntranceActivity.this.stopLoadingAnimation();
                                            ViewHelper.getInstance().toastMessage(MainEntranceActivity.this, "发生错误：" + status);
                                        }
                                    }
                                });
                            } else {
                                MainEntranceActivity.this.stopLoadingAnimation();
                                ViewHelper.getInstance().handleRequestFailure(MainEntranceActivity.this, userMsg.what, (String)userMsg.obj);
                            }
                        }
                    };

                    MainEntranceActivity.this.startLoadingAnimation();
                    // Starts the spinner and the server login with provider weibo. The Handler
                    // above owns every way out of the loading state.
                    DataManager.getInstance().thirdPartyLoginWithCompletion(new ThirdPartyUserInfo(provider, mAccessToken, uid), thirdPartyLoggedInHandler);
                } else {
                    Toast.makeText(MainEntranceActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(MainEntranceActivity.this, "已取消", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }
        });
    }
    /**
     * Setting third_party_name to 1 makes onActivityResult forward the SSO result to
     * umqqSsoHandler instead of the Weibo handler.
     */
    public void qqLogin(View view){
        this.third_party_name = 1;
        umqqSsoHandler = new UMQQSsoHandler(MainEntranceActivity.this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        DataManager.getInstance().mController.getConfig().setSsoHandler(umqqSsoHandler);

        DataManager.getInstance().mController.doOauthVerify(this, SHARE_MEDIA.QQ,
                new SocializeListeners.UMAuthListener() {

                    @Override
                    public void onError(SocializeException e, SHARE_MEDIA platform) {
                        Toast.makeText(MainEntranceActivity.this, "授权失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
                            Toast.makeText(MainEntranceActivity.this, "授权成功", Toast.LENGTH_LONG).show();
                            //这里拿到openid或者token之后，向自己的服务端申请校验，并且设置自己的登陆态
                            String mAccessToken;
                            // Same token fallback: access_token, then access_key, then
                            // access_secret. The result can still be null.
                            mAccessToken = value.getString("access_token");
                            if (mAccessToken == null) {
                                mAccessToken = value.getString("access_key");
                                if (mAccessToken == null) {
                                    mAccessToken = value.getString("access_secret");
                                }
                            }

                            final String uid = value.getString("uid");
                            // The QQ account is identified to DataManager with the provider string
                            // qq_connect.
                            final String provider = "qq_connect";

                            android.os.Handler thirdPartyLoggedInHandler = new android.os.Handler() {
                                @Override
                                public void handleMessage(Message userMsg) {
                                    if (userMsg.what == 0) {
                                        MainEntranceActivity.this.stopLoadingAnimation();
                                        DataManager.getInstance().persistData(MainEntranceActivity.this);
                                        Intent intent = new Intent(MainEntranceActivity.this, GenreActivity.class);
                                        intent.putExtra("ENTRANCE", 1);
                                        MainEntranceActivity.this.startActivity(intent);
                                    } else if (userMsg.what == 5) {
                                        DataManager.getInstance().mController.getPlatformInfo(MainEntranceActivity.this, SHARE_MEDIA.QQ, new SocializeListeners.UMDataListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onComplete(int status, Map<String, Object> info) {
                                                // The platform profile is used for sign-up only when
                                                // status is 200 and info is non-null. Otherwise the
                                                // status is shown.
                                                if (status == 200 && info != null) {
                                                    MainEntranceActivity.this.stopLoadingAnimation();
                                                    String name = info.get("screen_name").toString();
                                                    Intent intent = new Intent(MainEntranceActivity.this, SignupActivity.class);
                                                    intent.putExtra("NAME", name);

                                                    intent.putExtra("SIGNUP_MODE", SignupActivity.MODE_QQ);
                                                    intent.putExtra("UID", uid);

                                                    intent.putExtra("AVATAR", info.get("profile_image_url").toString());
                                                    // QQ reports gender as text rather than digits, so
                                                    // "女" (female) maps to 2 and "男" (male) maps to 1,
                                                    // matching the numeric codes used by the other two
                                                    // flows. Any other text leaves GENDER unset.
                                                    if (info.get("gender").toString().equalsIgnoreCase("女")) {
                                                        intent.putExtra("GENDER", 2);
                                                    } else if (info.get("gender").toString().equalsIgnoreCase("男")) {
                                                        intent.putExtra("GENDER", 1);
                                                    }
                                                    MainEntranceActivity.this.startActivity(intent);
                                                } else {
                                                    MainEntranceActivity.this.stopLoadingAnimation();
                                                    ViewHelper.getInstance().toastMessage(MainEntranceActivity.this, "发生错误：" + status);
                                                }
                                            }
                                        });
                                    } else {
                                        // As in the other flows, unknown codes stop the spinner
                                        // and go to ViewHelper with obj cast to String.
                                        MainEntranceActivity.this.stopLoadingAnimation();
                                        ViewHelper.getInstance().handleRequestFailure(MainEntranceActivity.this, userMsg.what, (String)userMsg.obj);
                                    }
                                }
                            };

                            MainEntranceActivity.this.startLoadingAnimation();
                            // Starts the spinner and sends the QQ credentials. The reply arrives
                            // on the Handler built just above.
                            DataManager.getInstance().thirdPartyLoginWithCompletion(new ThirdPartyUserInfo(provider, mAccessToken, uid), thirdPartyLoggedInHandler);
                        } else {
                            Toast.makeText(MainEntranceActivity.this, "授权失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(MainEntranceActivity.this, "已取消", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }
                });
    }

    /**
     * The SSO result goes to the Weibo handler when third_party_name is 0 and mSsoHandler exists,
     * and to the QQ handler when it is 1 and umqqSsoHandler exists. Otherwise the result goes to
     * super. For example, before any login third_party_name is 0 but mSsoHandler is null, so super
     * receives the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** 使用SSO授权必须添加如下代码 */
        if (this.third_party_name == 0 && mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        } else if (this.third_party_name == 1 && umqqSsoHandler != null) {
            umqqSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities above an existing SplashActivity in the task. The EXIT
        // extra is left for SplashActivity to read, and this activity finishes itself after
        // starting it.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
        this.finish();

    }

    /**
     * Delegates the whole forgotten-password flow to ViewHelper's dialog. This screen holds no
     * state for it.
     */
    public void onForgetPasswordPressed(View view) {
        ViewHelper.getInstance().showForgetPasswordDialog(this);
    }
}
