/*
 * After login, opens the scan login page and hands it the full scheme parameters as one JSON
 * string under params. No keys are checked here, so the page receives the JSON exactly as
 * SchemeRouter parsed it.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;

import net.belrivo.cjr.android.login.ScanLoginFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * description：扫一扫登录
 */
public class ScanLoginSchemeHandler implements SchemeHandler {
    @Override
    public void handle(Context context, JSONObject parameters) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    LogUtils.logInfo("dev", "===========params obj===========");
                    Bundle bundleArgs = new Bundle();
                    // When the URL carried no params, parameters is null, so toString throws. The
                    // catch only logs it, so no page opens.
                    bundleArgs.putString("params", parameters.toString());
                    NavigationUtils.openFragment(context, ScanLoginFragment.class.getName(), bundleArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
