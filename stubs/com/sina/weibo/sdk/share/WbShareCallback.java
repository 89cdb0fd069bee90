/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk; the served io.github.sinaweibosdk:core has
 * another API and needs native libraries that do not load here):
 * the result of a share, delivered through IWBAPI.doResultIntent.
 */
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

public interface WbShareCallback {
    void onComplete();

    void onError(UiError error);

    void onCancel();
}
