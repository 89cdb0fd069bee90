/*
 * Opens the online project home page from the afterLogin callback of LoginUtils.requireLogin. No
 * bundle is passed, and the scheme parameters are not consulted.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;

import net.belrivo.cjr.android.project.ProjectHomeFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * description：线上项目首页
 */
public class ProjectHomeSchemeHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject parameters) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                NavigationUtils.openFragment(context, ProjectHomeFragment.class.getName());
            }
        });
    }
}
