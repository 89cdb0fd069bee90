/*
 * Builds one shared OkHttp client and a Retrofit tied to the current base URL. Every createService
 * call reads UrlConfig.getBaseUrl and rebuilds the Retrofit only when that URL differs from the
 * one stored. The OkHttp client is reused across rebuilds, and services created before a change
 * keep the old URL.
 */
package net.belrivo.cjr.android.base2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端
 * <p>
 * One OkHttp client (HeaderInterceptor, 15 s timeouts) and one Retrofit per base URL, with Gson
 * for the JSON bodies and RxJava2 Observables as return types. The Retrofit is rebuilt when
 * UrlConfig's base URL changes (for example after SplashActivity switches the environment), so
 * services created afterwards talk to the new server.
 */
public class RetrofitClient {

    private static final int TIMEOUT_SECONDS = 15;

    /**
     * One client for every Retrofit built, so the interceptor and timeouts stay the same after a
     * URL change.
     */
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    private RetrofitClient() {
    }

    /**
     * 创建接口服务
     */
    public static <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * Same as createService.
     */
    public static <T> T create(Class<T> service) {
        return createService(service);
    }

    /**
     * Synchronized, so two threads that both see a new URL don't both build; it is also the only
     * caller of getOkHttpClient, which has no lock of its own.
     */
    private static synchronized Retrofit getRetrofit() {
        String baseUrl = UrlConfig.getBaseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    private static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }
}
