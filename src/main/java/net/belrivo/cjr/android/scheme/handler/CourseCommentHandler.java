/*
 * Routes a comment deep link to one of three course screens after login. course_type picks the
 * screen, and the comment id and optional reply id are passed along with it. course_id,
 * course_type and comment_id are required; reply_id may be absent.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.belrivo.cjr.android.course.CourseDetailsFragment;
import net.belrivo.cjr.android.course.CourseOriginalDetailFragment;
import net.belrivo.cjr.android.course.MasterFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

public class CourseCommentHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject json) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    // All three keys must be present. If any is missing, no screen opens and no
                    // error is shown.
                    if (json.has("course_id") && json.has("course_type") && json.has("comment_id")) {
                        String courseId = json.getString("course_id");
                        String courseType = json.getString("course_type");
                        String commentId = json.getString("comment_id");
                        // replyId stays null when reply_id is absent, and that null is put into
                        // the bundle as is. Every target therefore sees a missing reply as a null
                        // replay_id.
                        String replyId = null;
                        if (json.has("reply_id")) {
                            replyId = json.getString("reply_id");
                        }
                        // Type "1" opens the course detail screen, keyed by course_id and flagged
                        // with new_course "1". For example, course_type "2" with course_id "7"
                        // instead opens MasterFragment with column_id "7". Any other type value
                        // matches no branch and opens nothing.
                        if (TextUtils.equals(courseType, "1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("course_id", courseId);
                            bundle.putString("new_course", "1");
                            bundle.putString("comment_id", commentId);
                            bundle.putString("replay_id", replyId);
                            NavigationUtils.openFragment(context, CourseDetailsFragment.class.getName(), bundle);
                        } else if (TextUtils.equals(courseType, "2")) {
                            // Types "2" and "3" pass course_id under the column_id key, not
                            // course_id. The two branches differ only in the fragment they open.
                            Bundle bundle = new Bundle();
                            bundle.putString("comment_id", commentId);
                            bundle.putString("replay_id", replyId);
                            bundle.putString("column_id", courseId);
                            NavigationUtils.openFragment(context, MasterFragment.class.getName(), bundle);
                        } else if (TextUtils.equals(courseType, "3")) {
                            // 原创
                            Bundle bundle = new Bundle();
                            bundle.putString("comment_id", commentId);
                            bundle.putString("replay_id", replyId);
                            bundle.putString("column_id", courseId);
                            NavigationUtils.openFragment(context, CourseOriginalDetailFragment.class.getName(), bundle);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
