/*
 * Opens SignInFragment after login. It forwards the payload's project_id, class_id, course_id and
 * sign_id under the same keys.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;

import net.belrivo.cjr.android.discover.SignInFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

public class SignInHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject json) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    // All four keys must be present or nothing opens. Values are copied without
                    // checks, so an empty id reaches the fragment unchanged.
                    if (json != null && json.has("project_id") && json.has("class_id") && json.has("course_id") && json.has("sign_id")) {
                        // getString coerces numeric values, so a sign id sent as the number 9
                        // becomes "9".
                        String projectIndex = json.getString("project_id");
                        String classIndex = json.getString("class_id");
                        String courseIndex = json.getString("course_id");
                        String signIndex = json.getString("sign_id");
                        Bundle bundle = new Bundle();
                        bundle.putString("project_id", projectIndex);
                        bundle.putString("class_id", classIndex);
                        bundle.putString("course_id", courseIndex);
                        bundle.putString("sign_id", signIndex);
                        // sign_type is not read from the payload. Every link handled here sends
                        // the constant "3".
                        bundle.putString("sign_type", "3");
                        NavigationUtils.openFragment(context, SignInFragment.class.getName(), bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
