/*
 * Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push.*, not served by any registry):
 * the push service. Only the members the app calls.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void setLogLevel(int level);

    /** Registers this device for push; onSuccess carries the device id. */
    void register(Context context, CommonCallback callback);

    /** The id that register reported; null before PushServiceFactory.init. */
    String getDeviceId();
}
