/*
 * Lazily created shared holder for the network stack. Its constructor configures one Gson instance
 * and one OkHttpClient with an on-disk response cache. createRetrofitApi then builds Retrofit
 * service implementations on top of them. Every service made through it shares the same base URL,
 * client, cache and JSON rules.
 */
package org.beltavio.wanmenuni.factory;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.RealmObject;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.interecptors.HttpCacheInterceptor;
import org.beltavio.wanmenuni.interecptors.HttpLoggingInterceptor;
import org.beltavio.wanmenuni.interecptors.HttpTokenInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 初始化工厂类
 */
public class RetrofitApiFactory {

    static RetrofitApiFactory instance;

    Gson gson;

    OkHttpClient client;

    String SERVER_PATH = "https://api.school.example";

    /**
     * Field initialisers run before the constructor, so the application object must already be
     * available when getInstance is first called. Responses are cached in a responses folder under
     * the app cache directory.
     */
    private File httpCacheDirectory = new File(OneManApplication.getApplication().getCacheDir(), "responses");
    /**
     * 10 * 1024 * 1024 = 10485760 bytes, the size limit given to the OkHttp response cache.
     */
    private int cacheSize = 10 * 1024 * 1024; // 10 MiB
    private Cache cache = new Cache(httpCacheDirectory, cacheSize);

    public static RetrofitApiFactory getInstance() {
        if (instance == null) {
            instance = new RetrofitApiFactory();
        }
        return instance;
    }

    private RetrofitApiFactory() {
        init();
    }


    private void init() {
        // Only fields marked with Expose are read or written, and null fields are written out
        // rather than dropped. Dates use a pattern with milliseconds and a zone offset.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Skips fields whose declared type is exactly RealmObject; equals is used,
                        // so fields typed as a RealmObject subclass are kept.
                        return f.getDeclaredClass().equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }).serializeNulls()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        HttpCacheInterceptor cacheInterceptor = new HttpCacheInterceptor();
        HttpTokenInterceptor mTokenInterceptor =new HttpTokenInterceptor();
        HttpLoggingInterceptor mlogInterceptor = new HttpLoggingInterceptor();

        mlogInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The token interceptor is a network interceptor, so it runs only for requests that reach
        // the network, not for answers served from cache. The cache interceptor is an application
        // interceptor and sees every call. Failed connections are retried, and connecting times
        // out after 9 seconds.
        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(9, TimeUnit.SECONDS)
                .addNetworkInterceptor(mTokenInterceptor)
                .addInterceptor(cacheInterceptor)
                .cache(cache)
                .build();
    }

    public <T> T createRetrofitApi(Class<T> cls)
    {
        // A new Retrofit is built on each call, but all of them share the one client and Gson. The
        // RxJava adapter lets service methods return Observable types.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SERVER_PATH)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();


        T retrofitApi = retrofit.create(cls);
        return retrofitApi;
    }
}
