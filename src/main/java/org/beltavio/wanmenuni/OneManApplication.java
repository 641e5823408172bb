/*
 * Application subclass that sets up the app's global services once per process start and exposes
 * shared state through static and instance accessors. onCreate stores the instance in a static
 * field, then in order sets up crash reporting, the share platforms, the token, the UI helper,
 * logging, push, the IM and customer-service clients and Realm with a versioned migration, and
 * finally obtains the user presenter. getApplication and getUserAgent read the static field and
 * getCurrentUser reads the presenter, so each gives a usable result only after onCreate has run.
 */
package org.beltavio.wanmenuni;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.webkit.WebSettings;

import com.apkfuns.logutils.LogUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.umeng.UMMsgHandler;
import org.beltavio.wanmenuni.utils.AppUtil;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.RealmUtil;
import org.beltavio.wanmenuni.utils.TokenUtil;

/**
 * Description: 管理全局资源
 */
public class OneManApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate and null before then; getUserAgent passes it to WebSettings, so it too
     * depends on onCreate having run.
     */
    static OneManApplication application;
    public static OneManApplication getApplication(){
        return application;
    }

    private IUserPresenter userPresenter;
    /**
     * Schema version set on every configuration built by getRealmConfiguration, and the bound the
     * migration compares old versions against.
     */
    private static final int REALM_VERSION_CODE = 14;
    static RealmMigration migration = new RealmMigration() {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            // Only files older than version 14 are handed to RealmUtil.update, with the versions
            // Realm supplies; e.g. a file at 12 opened at 14 calls update(realm, 12, 14).
            if (oldVersion < REALM_VERSION_CODE) {
                RealmUtil.update(realm, oldVersion, newVersion);
            }
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files here, before onCreate runs, so classes outside the main
        // dex can be resolved during startup.
        MultiDex.install(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses only getApplicationContext, so it can run before the static application field is
        // set.
        initBugly();
        application = this;
        AppUtil.register(this);
        UMShareAPI.get(this);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET",
                "http://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        Config.DEBUG = false;
//       其他初始化
        TokenUtil.getTokenReady();
        CommonUI.getInstance().register(getApplicationContext());
        configLogUtils();
        handlerCustomMessage();
        initEM();
        initKefu();
        // Realm.init must come before setDefaultConfiguration and any other Realm call; afterwards
        // the default instance opens the same file getRealmConfiguration describes.
        Realm.init(this);
        Realm.setDefaultConfiguration(getRealmConfiguration());
        // Assigned last; until this line getCurrentUser returns null.
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
    }

    private void initDrakeetWatch() {
    }
    /**
     * 初始化客服SDK
     * */
    private void initKefu() {
        ChatClient.Options options = new ChatClient.Options();
        /**设置自己申请的appkey*/
        options.setAppkey("YOUR_KEFU_APP_KEY");
        /**设置自己申请的租户 Id ----多租户使用*/
        options.setTenantId("YOUR_KEFU_TENANT_ID");
        /**初始化*/
        if (!ChatClient.getInstance().init(this, options)) {
                /* 当`ChatClient`初始化不成功时，无法使用环信SDK其它功能。
                * 请您仔细检查appkey是否正确。
                */
            Log.e("OneMainApplication", "ChatClient init failed");
        }
    }
    /**
     * 初始化环信SDK
     * */
    private void initEM() {
        //环信初始化
        EMOptions options = new EMOptions();
        // With auto login on, the IM client restores the previous session when it is initialised.
        options.setAutoLogin(true);
        // 获取当前进程 id
        int pid = android.os.Process.myPid();
        // 获取当前进程名
        String processAppName = AppUtil.getAppName(pid, this);

        // 如果 APP 启用了远程的 service，此 application:onCreate 会被调用 2 次。
        // 为了防止环信 SDK 被初始化 2 次，需要判断当前进程名是否为 APP 包名，从而避免初始化 2 次
        if (processAppName == null ||!processAppName.equalsIgnoreCase(getPackageName())) {
            Log.e("OneMainApplication", "enter the service process!");

            // 则此 application::onCreate 是被 service 调用的，直接返回
        }else{
            EMClient.getInstance().init(this, options);
            EMClient.getInstance().setDebugMode(false);
        }
    }
    /**
     * Realm only compacts a file with no open instances; the boolean result is discarded, so
     * callers cannot tell whether compaction happened.
     */
    public void compactRealm() {
        Realm.compactRealm(getRealmConfiguration());
    }
    /**
     * Builds a new configuration on every call; all callers open the same "beltavio.realm" file at
     * version 14.
     */
    public static RealmConfiguration getRealmConfiguration() {
        return new RealmConfiguration.Builder()
                .name("beltavio.realm").schemaVersion(REALM_VERSION_CODE)
                .migration(migration).build();
    }
    private void initBugly(){
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Sets up push: resource package, registration, a click handler for custom actions and
     * UMMsgHandler as the handler for incoming messages.
     */
    private void handlerCustomMessage(){
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // Derived from the R class name, e.g. "org.beltavio.wanmenuni.R" becomes
        // "org.beltavio.wanmenuni".
        mPushAgent.setResourcePackageName(R.class.getName().replace(".R",""));
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                // On successful registration the device token is only logged under the tag
                // "pushtoken".
                Log.d("pushtoken",s);
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // Clicks on notifications with a custom action are only logged.
                LogUtils.d(uMessage);
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        UmengMessageHandler umengMessageHandler = new UmengMessageHandler(){
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                return super.getNotification(context, uMessage);
            }
        };
        mPushAgent.setMessageHandler(new UMMsgHandler());
    }


    private void configLogUtils() {
        // Logging is switched on unconditionally, with every tag prefixed by "beltavio-uni".
        LogUtils.configAllowLog = true;
        LogUtils.configTagPrefix = "beltavio-uni";
    }

    /**
     * Logged in means TokenUtil.token is any non-empty string.
     */
    public boolean isLogin() {
        return !TokenUtil.token.equals("");
    }

    /**
     * Reads the current user from the local database through the presenter set at the end of
     * onCreate, and returns null before then.
     */
    public User getCurrentUser(){
        if(userPresenter != null){
            return userPresenter.loadCurrentUserFromDB();
        }else {
            return null;
        }
    }

    /**
     * Prefers the WebView default user agent on API 17 and up, falling back to the http.agent
     * system property on older versions or when that call throws. It then escapes every control or
     * non-ASCII character, so the result holds only printable ASCII.
     */
    public static String getUserAgent() {
        String userAgent;
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(application);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
