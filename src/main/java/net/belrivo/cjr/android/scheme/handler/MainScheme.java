/*
 * After LoginUtils.requireLogin passes, starts MainActivity only if AppStateUtils reports the app
 * is not already running. Before starting it, the handler takes a brand type from the stored user
 * data, applies it with ThemeHelper, and passes it in the launch Bundle. The JSON parameter is not
 * read.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.belrivo.cjr.android.helper.ThemeHelper;
import net.ralmevio.android.utils.AppStateUtils;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.json.JSONObject;

/**
 * Opens the main screen after login unless the app is already running.
 */
public class MainScheme implements SchemeHandler {
    @Override
    public void handle(Context context, JSONObject bundle) {
        // context is not declared final but is never reassigned, so the anonymous listener can
        // still capture it.
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                // If the app is already running, nothing happens and no new MainActivity is
                // started.
                if (!AppStateUtils.isAppRunning(context)) {
                    Bundle bd = new Bundle();
                    String brandType;
                    // getUserDBData is called twice, once for the null check and once to read
                    // brandType. Without stored user data the brand type falls back to "0".
                    if (UserDataUtils.getUserDBData() != null) {
                        brandType = UserDataUtils.getUserDBData().brandType;
                    } else {
                        brandType = "0";
                    }
                    // The theme is set from the same brandType that goes into the Bundle, and it
                    // is set before the activity starts. For example, with no user data, theme
                    // value "0" is applied and type_brand_type is "0".
                    ThemeHelper.setThemeByValue(brandType);
                    bd.putString("type_brand_type", brandType);
                    // launch_from marks this start as coming from a scheme, so MainActivity can
                    // tell it apart from other launches.
                    bd.putString("launch_from", "launch_from_scheme");
                    NavigationUtils.startActivity(context, MainActivity.class, bd);
                }
            }
        });
    }
}
