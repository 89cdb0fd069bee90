/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * webinar data. There is no chat server, so the comment history is empty (reported on the main
 * thread). Only the members the app calls.
 */
package com.vhall.business.data.source;

import android.os.Handler;
import android.os.Looper;

import com.vhall.business.ChatServer;
import com.vhall.business.data.WebinarInfoRemoteDataSource;

import java.util.ArrayList;

public class WebinarInfoRepository {
    private static WebinarInfoRepository instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    private WebinarInfoRepository() {
    }

    /**
     * The remote source is ignored; only one instance is ever made.
     */
    public static synchronized WebinarInfoRepository getInstance(WebinarInfoRemoteDataSource remote) {
        if (instance == null) {
            instance = new WebinarInfoRepository();
        }
        return instance;
    }

    public void getCommentHistory(String webinarId, String roomId, String limit, String offset,
                                  final ChatServer.ChatRecordCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDataLoaded(new ArrayList<ChatServer.ChatInfo>());
                }
            }
        });
    }
}
