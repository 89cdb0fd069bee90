/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk; the served io.github.sinaweibosdk:core has
 * another API and needs native libraries that do not load here):
 * the Weibo API. Only the members the app calls.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;

public interface IWBAPI {
    void registerApp(Context context, AuthInfo authInfo);

    /** Whether the Weibo app is installed on this device. */
    boolean isWBAppInstalled();

    /** Starts a share; its result comes back through the activity's onActivityResult. */
    void shareMessage(WeiboMultiMessage message, boolean clientOnly);

    /** Hands the share result in the activity's onActivityResult data to the callback. */
    void doResultIntent(Intent data, WbShareCallback callback);
}
