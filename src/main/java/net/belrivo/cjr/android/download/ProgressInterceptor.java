/*
 * Passes each request on unchanged and returns the response with its body wrapped in
 * ProgressResponseBody, so the listener hears progress as the caller reads the body.
 */
package net.belrivo.cjr.android.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 拦截器：把响应体换成 ProgressResponseBody，读取时回调下载进度
 */
public class ProgressInterceptor implements Interceptor {

    private DownloadListener listener;

    public ProgressInterceptor(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }
}
