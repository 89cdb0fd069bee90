/*
 * Opens ExamCenterFragment after login with two index values read from the payload, each
 * defaulting to "0".
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;

import net.belrivo.cjr.android.customization.study.ExamCenterFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

public class ExamCenterHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject json) {
        // Unlike most handlers here, a null context or payload returns before the login prompt.
        // The user is never asked to log in for a link that cannot open.
        if (context == null || json == null) return;

        try {
            // The payload is read before requireLogin, so the callback only captures the two final
            // strings. A missing key gives "0": {"segment_index":"2"} yields exam_index "2" and
            // single_exam_index "0".
            String segmentIndex = json.has("segment_index") ? json.getString("segment_index") : "0";
            String singleSegmentIndex = json.has("single_segmentIndex") ? json.getString("single_segmentIndex") : "0";
            LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
                @Override
                public void afterLogin() {
                    Bundle bundle = new Bundle();
                    bundle.putString("exam_index", segmentIndex);
                    bundle.putString("single_exam_index", singleSegmentIndex);
                    NavigationUtils.openFragment(context, ExamCenterFragment.class.getName(), bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
