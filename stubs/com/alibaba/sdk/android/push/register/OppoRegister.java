/*
 * Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push.*, not served by any registry):
 * registration of the OPPO push channel. There is no such channel here: the call is only
 * logged. Only the members the app calls.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class OppoRegister {

    private OppoRegister() {
    }

    /**
     * appKey and appSecret are ignored here; the real call uses them to register with the OPPO
     * channel.
     */
    public static void register(Context context, String appKey, String appSecret) {
        Log.d("AliyunPush", "OPPO channel not available; registration skipped");
    }
}
