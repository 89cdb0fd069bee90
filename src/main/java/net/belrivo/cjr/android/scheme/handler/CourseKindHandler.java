/*
 * Opens CourseKindFragment after login. The payload's title and item_id are mapped to the
 * fragment's column_title and channel_id, and a preselected topic may be added.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;

import net.belrivo.cjr.android.course.CourseKindFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

public class CourseKindHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject json) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    // Both title and item_id are required. Unlike most handlers here, context is
                    // checked as well, so a null context opens nothing instead of reaching the
                    // navigator.
                    if (context != null && json != null && json.has("title") && json.has("item_id")) {
                        String title = json.getString("title");
                        String channelId = json.getString("item_id");
                        Bundle bundle = new Bundle();
                        bundle.putString("column_title", title);
                        bundle.putString("channel_id", channelId);
                        // select_topic_id is copied only when present. When no topic is given, the
                        // key is absent from the bundle rather than empty.
                        if (json.has("select_topic_id")) {
                            String selectTopicId = json.getString("select_topic_id");
                            bundle.putString("select_topic_id", selectTopicId);
                        }
                        NavigationUtils.openFragment(context, CourseKindFragment.class.getName(), bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
