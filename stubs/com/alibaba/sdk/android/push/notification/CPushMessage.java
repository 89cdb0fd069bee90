/*
 * Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push.*, not served by any registry):
 * a pushed message. No message ever arrives through the stand-in.
 */
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
}
