/*
 * OkHttp interceptor that stamps every request with auth and client headers, sends it, and updates
 * the stored token from the response. The X-Token header is the lowercase MD5 of a fixed key
 * joined with the X-Time timestamp, so both headers must come from the same xTime value. After the
 * call it logs the method, URL, status code and the sent headers through LogUtil, with
 * Authorization masked.
 */
package org.beltavio.wanmenuni.interecptors;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.activity.SplashActivity;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.bean.eventbus.MineRefreshEvent;
import org.beltavio.wanmenuni.utils.AppUtil;
import org.beltavio.wanmenuni.utils.DateUtil;
import org.beltavio.wanmenuni.utils.LogUtil;
import org.beltavio.wanmenuni.utils.MD5;
import org.beltavio.wanmenuni.utils.TokenUtil;

public class HttpTokenInterceptor implements Interceptor {

    /**
     * Built once per interceptor instance from the application's user agent plus the SDK level and
     * a fixed version name.
     */
    String userAgent = OneManApplication.getUserAgent() + ",Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT
            + ",BuildConfig.VERSION_NAME:6.0.4";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        //发起请求
        String xTime = DateUtil.getUnixTimestamp();
        String xToken = MD5.getInstance().md5("YOUR_APP_KEY" + xTime);
        // removeHeader before addHeader replaces any User-Agent already on the request instead of
        // sending two.
        Request newRequest = request.newBuilder()
                .addHeader("Authorization", TokenUtil.token)
                .removeHeader("User-Agent")
                .addHeader("User-Agent", userAgent)
                .addHeader("Accept", "vnd.beltavio. v6+json")
                .addHeader("X-App", getAppTag())
                .addHeader("X-Token", xToken.toLowerCase())
                .addHeader("X-Time", xTime)
                .build();
        //接收响应
        Response response = chain.proceed(newRequest);
        int code = response.code();
        // On a 2xx response carrying an Authorization header, that value replaces the stored
        // token; a 2xx without it keeps the old one.
        if (code >= 200 && code < 300) {
            String responseToken = response.header("Authorization");
            if (responseToken != null)
                TokenUtil.writeToken(responseToken);
        } else if (code == 401 && OneManApplication.getApplication().isLogin()) {
            // Reached on a 401 only while the app reports a logged-in user: the token is cleared
            // and MineRefreshEvent(true) is posted, while a 401 when logged out changes nothing.
            TokenUtil.resetToken();
            EventBus.getDefault().post(new MineRefreshEvent(true));
        }
        requestLog(newRequest, response.code());
        requestHeaderLog(newRequest.headers());

        return response;
    }

    /**
     * 请求头
     *
     * @param headers
     */
    private void requestHeaderLog(Headers headers) {
        // Logs the headers of the request as sent, one name per line; headers.get returns the last
        // value when a name repeats.
        StringBuilder stringBuilderHeaders = new StringBuilder();
        stringBuilderHeaders.append("http response header === START\r\n");
        final Set<String> names = headers.names();
        for (String name : names) {
            // 不把令牌写入日志
            String value = "Authorization".equalsIgnoreCase(name) ? "***" : headers.get(name);
            stringBuilderHeaders.append(name + ": " + value + "\r\n");
        }
        stringBuilderHeaders.append("http response header === END");
        LogUtil.i(stringBuilderHeaders.toString());
    }

    private void requestLog(Request request, int code) {
        LogUtil.i("http response type === " + request.method());
        LogUtil.i("http response url === " + request.url().toString());
        LogUtil.i("http response code === " + code);

    }

    private String getAppTag() {
        String packageName = OneManApplication.getApplication().getPackageName();
        // Returns "uni" when "wanmenuni" occurs in the package name at an index above 0, and "mid"
        // otherwise, including when it is absent.
        return packageName.indexOf("wanmenuni") > 0 ? "uni" : "mid";
    }

    /**
     * 广播
     */
    private void sendBroadcast() {
        Intent intent = new Intent("action_receiver");
        intent.putExtra("extra_action_refresh", true);
        OneManApplication.getApplication().sendBroadcast(intent);
    }

    /**
     * 打开登录
     */
    private void openLogin(Response response) {
        String msg = TextUtils.isEmpty(response.message()) ? "登录状态过期，请重新登录" : response.message();
        Activity activity = AppUtil.getTopActivity();
        if (activity != null && activity instanceof SplashActivity) {
            MainActivity.openWithLoginMsg(activity, msg);
        }
    }
}
