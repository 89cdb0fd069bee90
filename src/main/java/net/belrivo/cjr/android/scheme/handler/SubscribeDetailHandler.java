/*
 * Opens SubscribeDetailFragment after login for the class named by the payload's class_id. The id
 * is passed on under the same key.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.belrivo.cjr.android.interact_class.SubscribeDetailFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

public class SubscribeDetailHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject json) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    if (json != null) {
                        // class_id is read with getString and no has check. A missing key throws
                        // JSONException, which the catch below absorbs, and nothing opens.
                        String index = json.getString("class_id");
                        // An empty id is treated like a missing one: no screen opens.
                        if (!TextUtils.isEmpty(index)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("class_id", index);
                            NavigationUtils.openFragment(context, SubscribeDetailFragment.class.getName(), bundle);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
