/*
 * Reads the ignore_cache value from the scheme JSON and uses LoginUtils to decide whether to show
 * the login page. No login is required before this handler runs.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.text.TextUtils;

import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;

import org.json.JSONObject;

/**
 * ignore_cache "0" opens the login page when not logged in; "1" logs out first, then opens it.
 */
public class CacheControlScheme implements SchemeHandler {
    @Override
    public void handle(final Context context, JSONObject json) {
        try {
            // A null JSON means nothing to act on, so the handler returns quietly.
            if (json == null) {
                return;
            }
            if (json.has("ignore_cache")) {
                String ignore_cache = json.getString("ignore_cache");
                // TextUtils.equals compares strings, so only exactly "0" or "1" take effect; any
                // other value, such as "2", does nothing.
                if (TextUtils.equals("0", ignore_cache)) {
                    if (!LoginUtils.isLoggedIn()){
                        LoginUtils.launchLoginPage(context, true);
                    }
                }else if(TextUtils.equals("1", ignore_cache)){
                    LoginUtils.logout(context);
                    LoginUtils.launchLoginPage(context, true);
                }
            }
        } catch (Exception exp) {
            // A JSONException from getString, or any failure from LoginUtils, is printed and
            // swallowed, so the caller never sees it.
            exp.printStackTrace();
        }
    }
}
