/*
 * OkHttp interceptor that rebuilds every outgoing request with a fixed set of headers. The headers
 * are read fresh at call time, so a login or brand change applies to the next request without
 * rebuilding the client. Every value goes through headerValue, so null becomes empty and
 * characters OkHttp rejects become '?'. getUserAgent is public so the same string can be used
 * outside requests.
 */
package net.belrivo.cjr.android.base2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;

import net.belrivo.cjr.android.MyApplicationLike;
import net.ralmevio.android.utils.UserDataUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共请求头
 * <p>
 * Every API request carries the signed-in user (token, uid, brand_id; empty or "0" when logged
 * out), the platform and app version, and the app's user agent. Bodyless calls such as
 * reportFlower rely on these headers alone to tell the server who is asking.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // header() replaces any value the request already had under that name rather than adding a
        // second one.
        Request request = original.newBuilder()
                .header("token", headerValue(UserDataUtils.getToken()))
                .header("uid", headerValue(UserDataUtils.getUid()))
                .header("brand_id", headerValue(UserDataUtils.getBrandId()))
                .header("platform", "android")
                .header("version", headerValue(getAppVersion()))
                .header("User-Agent", headerValue(getUserAgent()))
                .build();
        return chain.proceed(request);
    }

    /**
     * 应用标识, also appended to the WebView user agent so H5 pages know they run in the app:
     * "cjr_android/{version} (Android {release}; {model})"
     */
    public static String getUserAgent() {
        // With model "M1" the string ends "; M1)"; the raw model is used here, and only the
        // request header is passed through headerValue.
        return "cjr_android/" + getAppVersion()
                + " (Android " + nonNull(Build.VERSION.RELEASE) + "; " + nonNull(Build.MODEL) + ")";
    }

    private static String getAppVersion() {
        Context context = MyApplicationLike.mContext;
        if (context != null) {
            // Any failure, including an unknown package name, is printed and falls back to an
            // empty version.
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (info != null && !TextUtils.isEmpty(info.versionName)) {
                    return info.versionName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Empty when the application context isn't set yet or versionName is empty.
        return "";
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * OkHttp rejects header values with characters outside printable ASCII (a device model may
     * have some); those are replaced with '?'.
     */
    private static String headerValue(String value) {
        value = nonNull(value);
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Keeps only 0x20–0x7E, so a tab or an accented letter such as "é" becomes '?'.
            builder.append(c >= 0x20 && c < 0x7f ? c : '?');
        }
        return builder.toString();
    }
}
