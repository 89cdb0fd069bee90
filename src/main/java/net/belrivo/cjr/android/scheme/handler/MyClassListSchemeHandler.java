/*
 * Opens the user's class list from the afterLogin callback supplied to LoginUtils.requireLogin.
 * The JSON parameters are unused, so no class or project filter can be passed through the scheme.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;

import net.belrivo.cjr.android.project.MyClassListFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * description：我的班级
 */
public class MyClassListSchemeHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject parameters) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                NavigationUtils.openFragment(context, MyClassListFragment.class.getName());
            }
        });
    }
}
