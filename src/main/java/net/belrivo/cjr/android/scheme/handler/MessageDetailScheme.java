/*
 * After LoginUtils.requireLogin passes, reads message_id from the scheme JSON and opens
 * MessageDetailFragment by class name, with the id in a Bundle under the key "id".
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;

import net.belrivo.cjr.android.mine.MessageDetailFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * Description:消息中心
 */
public class MessageDetailScheme implements SchemeHandler {
    @Override
    public void handle(final Context context, final JSONObject json) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    // A null JSON is ignored only after the login requirement has been met.
                    if (json == null) {
                        return;
                    }
                    // Only the key's presence is checked; an empty message_id still opens the
                    // fragment, with an empty id.
                    if (json.has("message_id")) {
                        String id = json.getString("message_id");
                        Bundle bundle = new Bundle();
                        // The scheme's message_id is renamed to "id" in the Bundle. For example,
                        // {"message_id":"7"} gives id "7".
                        bundle.putString("id", id);
                        NavigationUtils.openFragment(context, MessageDetailFragment.class.getName(), bundle);
                    }
                } catch (Exception exp) {
                    // A JSONException from getString or a navigation failure is printed and
                    // swallowed.
                    exp.printStackTrace();
                }
            }
        });
    }
}
