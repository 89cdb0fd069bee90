/*
 * Requires login and then starts CustomScanActivity as an activity rather than a fragment. The
 * payload is ignored, so every link routed here opens the same activity.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;

import net.belrivo.cjr.android.discover.CustomScanActivity;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

public class ScanHandler implements SchemeHandler {
    @Override
    public void handle(Context context, JSONObject json) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                NavigationUtils.startActivity(context, CustomScanActivity.class);
            }
        });
    }
}
