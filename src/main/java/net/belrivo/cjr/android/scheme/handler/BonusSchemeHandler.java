/*
 * Opens the bonus page with no arguments from the afterLogin callback passed to
 * LoginUtils.requireLogin. The incoming JSON parameters are never read, so any params are ignored.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;

import net.belrivo.cjr.android.discover.BonusFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * description：
 * 奖励页
 */
public class BonusSchemeHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject parameters) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                NavigationUtils.openFragment(context, BonusFragment.class.getName(),null);
            }
        });
    }
}
