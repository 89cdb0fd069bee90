/*
 * Opens the detail page of a class in a project from the afterLogin callback of
 * LoginUtils.requireLogin. It forwards class_id unchanged.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;

import net.belrivo.cjr.android.project.ProjectSignUpClassDetailFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * description：项目班级详情
 */
public class ProjectClassDetailSchemeHandler implements SchemeHandler {
    @Override
    public void handle(Context context, JSONObject parameters) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    // The parameters are checked only after login, so a URL without class_id still
                    // triggers the login step before returning. has checks presence only, so an
                    // empty class_id is still forwarded.
                    if (parameters == null || !parameters.has("class_id"))return;
                    String class_id = parameters.getString("class_id");
                    Bundle bundle = new Bundle();
                    bundle.putString("class_id", class_id);
                    NavigationUtils.openFragment(context, ProjectSignUpClassDetailFragment.class.getName(), bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
