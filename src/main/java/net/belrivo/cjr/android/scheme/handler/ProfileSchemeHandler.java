/*
 * Opens another user's profile page for the uid given in the parameters, inside the
 * LoginUtils.requireLogin callback.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.json.JSONObject;

/**
 * description：个人主页
 */
public class ProfileSchemeHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject parameters) {
        try {
            if (parameters == null || !parameters.has("uid"))return;
            // uid is read before the login step, so a missing uid returns without asking for login
            // at all.
            String uid = parameters.getString("uid");
            LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
                @Override
                public void afterLogin() {
                    // 不打开自己的个人主页
                    if(TextUtils.isEmpty(uid)||TextUtils.equals(UserDataUtils.getUid(),uid))return;
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", uid);
                    // A profile opened from a scheme always gets user_type 1.
                    bundle.putString("user_type", "1");
                    NavigationUtils.openFragment(context, NewProfileFragment.class.getName(), bundle);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
