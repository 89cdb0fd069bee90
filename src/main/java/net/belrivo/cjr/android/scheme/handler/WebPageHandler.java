/*
 * Opens WebViewFragment after login for the url in the payload. Optional display settings are
 * copied across under keys with the h5_ prefix.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;

import net.belrivo.cjr.android.WebViewFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

public class WebPageHandler implements SchemeHandler {
    @Override
    public void handle(Context context, JSONObject json) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    if (json != null && json.has("url")) {
                        // Logs the whole payload, every key included, at info level once a url is
                        // known to be present.
                        LogUtils.logInfo("warner", "===========paramObj========" + json.toString());
                        String url = json.getString("url");
                        Bundle bundle = new Bundle();
                        // Each optional key is copied only when present, and always as a string. A
                        // boolean such as disable_refresh true arrives as "true". For example,
                        // {"url":"u","title":"T"} gives h5_title "T" and h5_url "u", and has no
                        // h5_source key.
                        if (json.has("title")) {
                            bundle.putString("h5_title", json.getString("title"));
                        }
                        if (json.has("disable_refresh")) {
                            bundle.putString("h5_disable_refresh", json.getString("disable_refresh"));
                        }
                        if (json.has("source")) {
                            bundle.putString("h5_source", json.getString("source"));
                        }
                        if (json.has("mid")) {
                            bundle.putString("h5_mid", json.getString("mid"));
                        }
                        if (json.has("extra_type")) {
                            bundle.putString("h5_extra_type", json.getString("extra_type"));
                        }
                        bundle.putString("h5_url", url);
                        // h5_from_scheme is always true here, which marks every page opened
                        // through this handler as coming from a scheme link.
                        bundle.putBoolean("h5_from_scheme", true);
                        NavigationUtils.openFragment(context, WebViewFragment.class.getName(), bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
