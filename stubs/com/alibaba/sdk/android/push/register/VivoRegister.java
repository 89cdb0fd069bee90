/*
 * Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push.*, not served by any registry):
 * registration of the vivo push channel. There is no such channel here: the call is only
 * logged. Only the members the app calls.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class VivoRegister {

    private VivoRegister() {
    }

    public static void register(Context context) {
        Log.d("AliyunPush", "vivo channel not available; registration skipped");
    }
}
