/*
 * Opens a project's detail page from the afterLogin callback of LoginUtils.requireLogin, passing
 * project_id under the same key.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;

import net.belrivo.cjr.android.project.ProjectFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * description：项目详情
 */
public class ProjectSchemeHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject parameters) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    // Validation happens after login, so a URL without project_id still goes
                    // through the login step. JSON errors are logged and swallowed, so nothing
                    // opens.
                    if (parameters == null || !parameters.has("project_id"))return;
                    String project_id = parameters.getString("project_id");
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", project_id);
                    NavigationUtils.openFragment(context, ProjectFragment.class.getName(), bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
