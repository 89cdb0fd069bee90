/*
 * Opens the home CourseListFragment after login with fixed arguments, ignoring the payload.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;

import net.belrivo.cjr.android.customization.home.CourseListFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

public class CourseListHandler implements SchemeHandler {
    @Override
    public void handle(Context context, JSONObject json) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                Bundle bundle = new Bundle();
                // type "2" and auto_refresh true are constants. Every link routed here therefore
                // produces the same list, which is asked to refresh when it opens.
                bundle.putString("type", "2");
                bundle.putBoolean("auto_refresh", true);
                NavigationUtils.openFragment(context, CourseListFragment.class.getName(), bundle);
            }
        });

    }
}
