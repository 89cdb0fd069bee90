/*
 * Opens a playback detail page from the afterLogin callback of LoginUtils.requireLogin. It reads
 * playback_id and vid from the parameters and passes them to the page.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.belrivo.cjr.android.interact_class.PlaybackDetailFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * description：直播回放详情
 */
public class PlaybackSchemeHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject parameters) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    if (parameters == null)return;
                    // getString throws when either key is absent, and the catch only logs it, so a
                    // missing id opens nothing. Empty values are rejected on the next check.
                    String playback_id = parameters.getString("playback_id");
                    String vid = parameters.getString("vid");
                    if (TextUtils.isEmpty(playback_id) || TextUtils.isEmpty(vid)) return;
                    Bundle bundle = new Bundle();
                    // Keys are renamed for the page: vid becomes video_id and playback_id becomes
                    // class_id.
                    bundle.putString("video_id", vid);
                    bundle.putString("class_id", playback_id);
                    NavigationUtils.openFragment(context,
                            PlaybackDetailFragment.class.getName(),
                            bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
