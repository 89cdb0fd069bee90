/*
 * Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push.*, not served by any registry):
 * registration of the Huawei push channel. There is no such channel here: the call is only
 * logged. Only the members the app calls.
 */
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Application application) {
        Log.d("AliyunPush", "Huawei channel not available; registration skipped");
    }
}
