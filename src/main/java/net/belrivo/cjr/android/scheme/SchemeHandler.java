/*
 * Contract for every routed scheme: open something from a context plus parameters, which may be
 * null.
 */
package net.belrivo.cjr.android.scheme;

import android.content.Context;

import org.json.JSONObject;

/**
 * scheme 处理器接口
 *
 */

public interface SchemeHandler {

    void handle(Context context, JSONObject parameters);
}
