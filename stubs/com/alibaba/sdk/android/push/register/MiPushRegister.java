/*
 * Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push.*, not served by any registry):
 * registration of the Xiaomi push channel. There is no such channel here: the call is only
 * logged. Only the members the app calls.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class MiPushRegister {

    private MiPushRegister() {
    }

    /**
     * appId and appKey are ignored here; the real call uses them to register with the Xiaomi
     * channel.
     */
    public static void register(Context context, String appId, String appKey) {
        Log.d("AliyunPush", "Xiaomi channel not available; registration skipped");
    }
}
