/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the signed-in user and comment sending. There is no comment server: a comment is accepted
 * (onSuccess, posted on the main thread). Only the members the app calls.
 */
package com.vhall.business.data.source;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vhall.business.VhallSDK;
import com.vhall.business.data.RequestCallback;
import com.vhall.business.data.UserInfo;
import com.vhall.business.data.source.local.UserInfoLocalDataSource;
import com.vhall.business.data.source.remote.UserInfoRemoteDataSource;

public class UserInfoRepository {
    private static UserInfoRepository instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    private UserInfoRepository() {
    }

    /**
     * Both data sources are ignored; only one instance is ever made.
     */
    public static synchronized UserInfoRepository getInstance(UserInfoRemoteDataSource remote, UserInfoLocalDataSource local) {
        if (instance == null) {
            instance = new UserInfoRepository();
        }
        return instance;
    }

    /** The user signed in through VhallSDK.login, or null. */
    public UserInfo getUserInfoFromLocal(Context context) {
        return VhallSDK.user;
    }

    public void sendComment(String webinarId, String content, String userId, final RequestCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
