/*
 * Stand-in for the QQ Connect open SDK (com.tencent.tauth, not served by any registry):
 * sharing into QQ. There is no QQ here: shareToQQ reports completion straight away (onComplete
 * with an empty JSON object, posted on the main thread), so nothing comes back later through
 * onActivityResultData/handleResultData, which report false (not handled). Only the members the
 * app calls.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {
    private final String appId;
    private final Handler main = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** @param fileProviderAuthority authority of the app's FileProvider for local images */
    public static Tencent createInstance(String appId, Context context, String fileProviderAuthority) {
        return new Tencent(appId);
    }

    /**
     * Shares what the params describe (keys "req_type", "targetUrl", "title", "imageUrl", "summary",
     * "imageLocalUrl", "appName").
     */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(new JSONObject());
                }
            }
        });
    }

    /**
     * Always false here, so no share result ever comes through it; in the QQ SDK this call passes
     * QQ's returned result to the listener.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
