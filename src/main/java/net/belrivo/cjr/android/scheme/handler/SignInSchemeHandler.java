/*
 * Opens the sign-in page for a project from the afterLogin callback of LoginUtils.requireLogin. It
 * forwards project_id and translates sign_type into the page's own numbering.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.belrivo.cjr.android.discover.SignInFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * description：签到
 */
public class SignInSchemeHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject parameters) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    // Both keys are required, but only after login, so a URL missing either one
                    // still asks for login and then opens nothing.
                    if (parameters == null || !parameters.has("project_id") || !parameters.has("sign_type"))return;
                    String projectId = parameters.getString("project_id");
                    String sign_type = parameters.getString("sign_type");
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", projectId);
                    // 页面使用的签到类型与 scheme 中的取值相反
                    if(TextUtils.equals(sign_type,"1")){
                        bundle.putString("sign_type", "2");
                    }else if(TextUtils.equals(sign_type,"2")){
                        bundle.putString("sign_type", "1");
                    }
                    NavigationUtils.openFragment(context, SignInFragment.class.getName(), bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
