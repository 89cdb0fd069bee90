/*
 * Opens InformationPageFragment after login. A column can be preselected by copying the payload's
 * select_column_id into the column_id argument.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;

import net.belrivo.cjr.android.information.InformationPageFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

public class InformationHandler implements SchemeHandler {
    @Override
    public void handle(Context context, JSONObject json) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    // A null payload opens nothing. A non-null one always opens the page, even
                    // with no keys; in that case the bundle is passed on empty.
                    if (json != null) {
                        Bundle bundle = new Bundle();
                        if (json.has("select_column_id")) {
                            bundle.putString("column_id", json.getString("select_column_id"));
                        }
                        NavigationUtils.openFragment(context, InformationPageFragment.class.getName(), bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
