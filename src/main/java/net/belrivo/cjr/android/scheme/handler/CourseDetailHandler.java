/*
 * Opens the course detail screen after login. The payload must carry course_id; the segment and
 * section to jump to are optional and fall back to defaults.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;

import net.belrivo.cjr.android.course.CourseDetailsFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

public class CourseDetailHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject json) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    if (json != null && json.has("course_id")) {
                        String courseId = json.getString("course_id");
                        // Missing keys fall back to segment_index "0" and an empty section_id, so
                        // the fragment always finds all three keys. For example, {"course_id":5}
                        // yields course_id "5", because getString coerces numbers, plus
                        // segment_index "0" and section_id "".
                        String jumpSegmentIndex = json.has("segment_index") ? json.getString("segment_index") : "0";
                        String sectionId = json.has("section_id") ? json.getString("section_id") : "";
                        Bundle bundle = new Bundle();
                        bundle.putString("course_id", courseId);
                        bundle.putString("segment_index", jumpSegmentIndex);
                        bundle.putString("section_id", sectionId);
                        NavigationUtils.openFragment(context, CourseDetailsFragment.class.getName(), bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
