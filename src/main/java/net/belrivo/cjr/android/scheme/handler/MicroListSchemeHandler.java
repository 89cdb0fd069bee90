/*
 * Opens the micro course list from a lambda passed as the LoginUtils.requireLogin callback. The
 * parameters are ignored, so every micro_course_list URL opens the same list with no arguments.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;

import net.belrivo.cjr.android.micro.MicroListFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * description：微课列表
 */
public class MicroListSchemeHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject parameters) {
        LoginUtils.requireLogin(context,()->{
            openMicroList(context);
        });
    }

    private static void openMicroList(Context context) {
        NavigationUtils.openFragment(context, MicroListFragment.class.getName());
    }

}
