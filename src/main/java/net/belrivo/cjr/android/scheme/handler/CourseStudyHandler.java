/*
 * Opens CourseStudyFragment at once and ignores the payload. There is no requireLogin gate here,
 * unlike the other handlers, so a logged-out user reaches it directly.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;

import net.belrivo.cjr.android.customization.study.CourseStudyFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

public class CourseStudyHandler implements SchemeHandler {
    @Override
    public void handle(Context context, JSONObject json) {
        NavigationUtils.openFragment(context, CourseStudyFragment.class.getName());
    }
}
