/*
 * Opens the plan list page from the afterLogin callback of LoginUtils.requireLogin, ignoring the
 * parameters. The try block wraps only the requireLogin call, so an exception thrown by that call
 * is logged and swallowed rather than reaching the router's catch.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;

import net.belrivo.cjr.android.plan.PlanListFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * description：活动车
 */
public class PlanListSchemeHandler implements SchemeHandler {
    @Override
    public void handle(Context context, JSONObject parameters) {
        try {
            LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
                @Override
                public void afterLogin() {
                    NavigationUtils.openFragment(context, PlanListFragment.class.getName());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
