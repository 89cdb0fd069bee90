/*
 * Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push.*, not served by any registry):
 * registration of the Meizu push channel. There is no such channel here: the call is only
 * logged. Only the members the app calls.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {

    private MeizuRegister() {
    }

    /**
     * appId and appKey are ignored here; the real call uses them to register with the Meizu
     * channel.
     */
    public static void register(Context context, String appId, String appKey) {
        Log.d("AliyunPush", "Meizu channel not available; registration skipped");
    }
}
