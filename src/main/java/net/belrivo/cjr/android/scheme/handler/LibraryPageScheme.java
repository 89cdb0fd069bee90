/*
 * After LoginUtils.requireLogin passes, opens LibraryPageFragment by class name with no arguments.
 * The JSON parameter, named bundle here, is never read, so any scheme parameters are ignored.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;

import net.belrivo.cjr.android.library.LibraryPageFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * Description:知识库
 */
public class LibraryPageScheme implements SchemeHandler {
    @Override
    public void handle(final Context context, JSONObject bundle) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    // A null context returns before navigation, since openFragment needs it to
                    // show the page.
                    if (context == null) {
                        return;
                    }
                    NavigationUtils.openFragment(context, LibraryPageFragment.class.getName());
                } catch (Exception exp) {
                    // Navigation errors are printed and swallowed rather than passed to
                    // LoginUtils.
                    exp.printStackTrace();
                }
            }
        });
    }
}
