/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * sign-in and watch set-up. There is no Vhall service: login answers success with a user made from
 * the account, and initWatch answers success with a webinar whose status is the requested type
 * (1 live, 4 playback), a room id equal to the watch id and a token made up here. Callbacks are
 * posted on the main thread. Only the members the app calls.
 */
package com.vhall.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vhall.business.data.UserInfo;
import com.vhall.business.data.WebinarInfo;
import com.vhall.business.data.source.UserInfoDataSource;
import com.vhall.business.data.source.WebinarInfoDataSource;

import java.util.UUID;

public class VhallSDK {
    private static final String TAG = "VhallSDK";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The signed-in user; null until login succeeds. */
    public static UserInfo user;

    private static boolean logEnable;

    private VhallSDK() {
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    /**
     * Only logs the key; appSecret is ignored and no check of the app's keys is made here, unlike
     * the Vhall SDK's init.
     */
    public static void init(Context ctx, String appKey, String appSecret) {
        log("init " + appKey);
    }

    /** The signed-in user's id, or "" before login. */
    public static String getUserId() {
        UserInfo current = user;
        return current == null || current.user_id == null ? "" : current.user_id;
    }

    public static boolean isLogin() {
        return user != null;
    }

    public static void login(final String account, String password, final UserInfoDataSource.UserInfoCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                UserInfo info = new UserInfo();
                info.user_id = account;
                info.nick_name = account;
                user = info;
                log("login " + account);
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }
        });
    }

    /**
     * @param type 1 to watch live, 4 to watch the playback
     */
    public static void initWatch(final String watchId, String email, final String nickname, String password, final int type,
                                 final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        // The email and password are ignored, so a webinar that asks for a password still opens
        // here.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (user != null && !TextUtils.isEmpty(nickname)) {
                    user.nick_name = nickname;
                }
                WebinarInfo info = new WebinarInfo();
                info.webinar_id = watchId;
                info.status = type == 4 ? 4 : 1;
                info.vss_room_id = watchId;
                info.vss_token = UUID.randomUUID().toString();
                info.join_id = UUID.randomUUID().toString();
                log("initWatch " + watchId + " status " + info.status);
                if (callback != null) {
                    callback.onWebinarInfoLoaded("", info);
                }
            }
        });
    }

    private static void log(String message) {
        if (logEnable) {
            Log.d(TAG, message);
        }
    }
}
