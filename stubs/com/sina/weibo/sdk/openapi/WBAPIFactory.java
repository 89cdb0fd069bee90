/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk; the served io.github.sinaweibosdk:core has
 * another API and needs native libraries that do not load here):
 * makes IWBAPI instances. There is no Weibo here: a share is taken as done. shareMessage posts
 * the activity's onActivityResult on the main thread (as Weibo's share screen would on return),
 * and doResultIntent then reports onComplete for that share; without a pending share it reports
 * onCancel. Only the members the app calls.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.lang.reflect.Method;

public class WBAPIFactory {

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new WeiboApi(context);
    }

    private static final class WeiboApi implements IWBAPI {
        private static final String TAG = "WeiboSDK";
        private static final int REQUEST_CODE_SHARE = 10001;

        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private AuthInfo authInfo;
        private boolean sharePending;

        WeiboApi(Context context) {
            this.context = context;
        }

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public boolean isWBAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * The message and clientOnly are never read, and nothing is shown or sent where the SDK
         * would open Weibo's share screen; this only calls onActivityResult with request code
         * 10001, RESULT_OK and an empty Intent.
         */
        @Override
        public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
            if (!(context instanceof Activity)) {
                Log.w(TAG, "shareMessage needs an Activity to report the result to");
                return;
            }
            final Activity activity = (Activity) context;
            sharePending = true;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) {
                        return;
                    }
                    try {
                        Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                                int.class, int.class, Intent.class);
                        onActivityResult.setAccessible(true);
                        onActivityResult.invoke(activity, REQUEST_CODE_SHARE, Activity.RESULT_OK, new Intent());
                    } catch (ReflectiveOperationException e) {
                        Log.e(TAG, "could not report the share result", e);
                    }
                }
            });
        }

        /**
         * data is never read: the outcome depends only on whether shareMessage ran since the last
         * call, and onError is never called.
         */
        @Override
        public void doResultIntent(Intent data, WbShareCallback callback) {
            boolean shared = sharePending;
            sharePending = false;
            if (callback == null) {
                return;
            }
            if (shared) {
                callback.onComplete();
            } else {
                callback.onCancel();
            }
        }
    }
}
