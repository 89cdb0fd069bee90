/*
 * Creates a new Weibo API object for the given context on every call, with no caching.
 */
package net.belrivo.cjr.android.share;

import android.content.Context;

import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

/**
 * @description: 获取IWBAPI
 */

public class WeiboApiHelper {
    /**
     * 创建分享实例
     */
    public static IWBAPI createWeiboApi(Context context) {
        return WBAPIFactory.createWBAPI(context);
    }

}
