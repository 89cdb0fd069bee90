/*
 * Builds QQ share requests and holds the single Tencent SDK instance. Callers pack the share
 * fields into a Bundle, which is sent to QQShareActivity under the qq_share extra. That activity
 * then calls the SDK, so the keys written here are the ones it reads back.
 */
package net.belrivo.cjr.android.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.Tencent;

import net.belrivo.cjr.android.R;

public class QQShareHelper {

    /**
     * Created lazily by initSdk with the first context passed in; contexts passed on later calls
     * are ignored.
     */
    private static Tencent qqApi;

    public static void initSdk(Context context) {
        if (qqApi == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (QQShareHelper.class) {
                if (qqApi == null) {
                    qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", context, "com.example.share.provider");
                }
            }
        }
    }

    public static Tencent getInstance(Context context) {
        if (qqApi == null) {
            initSdk(context);
        }
        return qqApi;
    }


    /**
     * 分享链接到QQ
     */
    public static void shareToQQ(Context context, String shareType, String targetUrl, String imageUrl, String title, String summary, String videoType, String videoId) {
        Bundle params = new Bundle();
        // In the local-image branch, imageUrl is used as a file path, and targetUrl, title,
        // summary and the video keys are all dropped, so no share report can follow.
        if (TextUtils.equals(shareType, "share_type_local_image")) {
            //使用本地图片分享
            params.putString("imageLocalUrl", imageUrl);
            params.putInt("req_type", 5);
        } else {
            params.putString("targetUrl", targetUrl);
            params.putString("title", title);
            params.putString("imageUrl", imageUrl);
            // A null or empty summary is sent as a single space instead of being left out.
            params.putString("summary", TextUtils.isEmpty(summary) ? " " : summary);
            params.putInt("req_type", 1);
            if (!TextUtils.isEmpty(videoType)) {
                params.putString("share_video_type", videoType);
            }
            if (!TextUtils.isEmpty(videoId)) {
                params.putString("share_video_id", videoId);
            }
        }
        // appName is added on both branches, after the type-specific keys.
        params.putString("appName", context.getString(R.string.app_name));
        Intent intent = new Intent(context, QQShareActivity.class);
        intent.putExtra("qq_share", params);
        context.startActivity(intent);
    }

    public static void shareLocalImage(Context context, String imagePath) {
        Bundle params = new Bundle();

        params.putString("imageLocalUrl", imagePath);
        params.putString("appName", context.getString(R.string.app_name));
        params.putInt("req_type", 5);
        Intent intent = new Intent(context, QQShareActivity.class);
        intent.putExtra("qq_share", params);
        context.startActivity(intent);
    }

    /**
     * Whether QQ (com.tencent.mobileqq) is installed.
     */
    public static boolean isInstalled(Context context) {
        // getPackageInfo throws NameNotFoundException when the package is absent, which becomes
        // false here.
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
