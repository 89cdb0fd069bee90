/*
 * Routes a live item by type after LoginUtils.requireLogin passes. It reads type and live_id from
 * the scheme JSON and builds a Bundle holding live_id. Types "1" and "2" open WatchFragment with a
 * live_form marking live or playback. Type "3" opens LiveAdvanceDetailFragment, and any other type
 * opens nothing.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.belrivo.cjr.android.live.LiveAdvanceDetailFragment;
import net.belrivo.cjr.android.live.WatchFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * Description:直播观看
 */
public class LiveWatchScheme implements SchemeHandler {
    @Override
    public void handle(final Context context, final JSONObject json) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    if (json == null) {
                        return;
                    }
                    // Both keys must be present. If either is missing, no fragment opens and no
                    // error is raised.
                    if (json.has("type") && json.has("live_id")) {
                        String type = json.getString("type");
                        String live_id = json.getString("live_id");
                        // Empty strings for either value are treated like missing keys and skip
                        // navigation.
                        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(live_id)) {
                            Bundle bundle = new Bundle();
                            // live_id is added before branching, so every route gets it under the
                            // same key as the scheme.
                            bundle.putString("live_id", live_id);
                            if (TextUtils.equals("1", type)) {
                                bundle.putString("live_form", "live_living");
                                // For example, {"type":"1","live_id":"42"} opens WatchFragment
                                // with live_id "42" and live_form "live_living".
                                NavigationUtils.openFragment(context, WatchFragment.class.getName(), bundle);
                            } else if (TextUtils.equals("2", type)) {
                                bundle.putString("live_form", "live_playback");
                                // Same fragment as type "1"; only live_form differs
                                // ("live_playback"), so WatchFragment must tell the two modes
                                // apart by that key.
                                NavigationUtils.openFragment(context, WatchFragment.class.getName(), bundle);
                            } else if (TextUtils.equals("3", type)) {
                                // This branch passes the Class object rather than its name, a
                                // different openFragment overload. Its Bundle carries only live_id
                                // and no live_form.
                                NavigationUtils.openFragment(context, LiveAdvanceDetailFragment.class, bundle);
                            }
                        }
                    }
                } catch (Exception exp) {
                    // JSON and navigation errors are printed and swallowed, so a malformed payload
                    // opens nothing.
                    exp.printStackTrace();
                }
            }
        });
    }
}
