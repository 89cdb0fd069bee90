/*
 * After LoginUtils.requireLogin passes, opens LiveHomeFragment by class name with no arguments.
 * The JSON parameter is ignored, and unlike the other handlers shown, this callback has neither a
 * null check nor a try/catch.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;

import net.belrivo.cjr.android.live.LiveHomeFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * Description:直播首页
 */
public class LiveHomeScheme implements SchemeHandler {
    @Override
    public void handle(final Context context, JSONObject bundle) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                NavigationUtils.openFragment(context, LiveHomeFragment.class.getName());
            }
        });
    }
}
