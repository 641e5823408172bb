package org.beltavio.wanmenuni.interecptors;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.utils.NetworkUtil;

/**
 * Offline caching: without a network the request is answered from the HTTP cache only.
 */
public class HttpCacheInterceptor implements Interceptor {

    /**
     * How long a cached answer may serve while offline: 4 weeks.
     */
    private static final int MAX_STALE_SECONDS = 60 * 60 * 24 * 28;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean online = NetworkUtil.getNetWorkType(OneManApplication.getApplication()) != 0;
        if (!online) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response response = chain.proceed(request);
        String cacheControl = online ? "public, max-age=0"
                : "public, only-if-cached, max-stale=" + MAX_STALE_SECONDS;
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", cacheControl)
                .build();
    }
}
