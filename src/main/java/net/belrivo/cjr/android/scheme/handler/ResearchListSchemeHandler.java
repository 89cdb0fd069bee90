/*
 * Opens the research list page from the afterLogin callback of LoginUtils.requireLogin, with no
 * arguments and no use of the parameters. The surrounding try only covers the requireLogin call,
 * so its exceptions are logged instead of propagating to the router.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;

import net.belrivo.cjr.android.customization.study.ResearchListFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * description：运营项目
 */
public class ResearchListSchemeHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject parameters) {
        try {
            LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
                @Override
                public void afterLogin() {
                    NavigationUtils.openFragment(context, ResearchListFragment.class.getName());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
