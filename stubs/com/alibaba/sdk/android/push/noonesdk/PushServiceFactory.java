/*
 * Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push.*, not served by any registry):
 * the push entry point. There is no push service: register() answers onSuccess (posted on the main
 * thread) with this install's device id, a random id made on first use and kept in
 * SharedPreferences. Only the members the app calls.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static final String TAG = "AliyunPush";
    private static final String PREFS = "aliyun_push_stand_in";
    private static final String KEY_DEVICE_ID = "device_id";

    private static final PushService SERVICE = new PushService();
    private static Context appContext;

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static final class PushService implements CloudPushService {
        private final Handler main = new Handler(Looper.getMainLooper());
        private int logLevel;

        @Override
        public void setLogLevel(int level) {
            // The level only decides whether register() logs the id; unlike the real SDK, it
            // changes no other logging.
            logLevel = level;
        }

        @Override
        public void register(final Context context, final CommonCallback callback) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    Context ctx = context != null ? context : appContext;
                    if (ctx == null) {
                        if (callback != null) {
                            callback.onFailed("-1", "PushServiceFactory.init(Context) has not been called");
                        }
                        return;
                    }
                    String deviceId = deviceId(ctx);
                    if (logLevel > 0) {
                        Log.d(TAG, "registered, device id " + deviceId);
                    }
                    if (callback != null) {
                        callback.onSuccess(deviceId);
                    }
                }
            });
        }

        @Override
        public String getDeviceId() {
            return appContext == null ? null : deviceId(appContext);
        }

        private static synchronized String deviceId(Context context) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEVICE_ID, id).apply();
            }
            return id;
        }
    }
}
