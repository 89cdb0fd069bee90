/*
 * Opens a questionnaire page inside the afterLogin callback of LoginUtils.requireLogin. It copies
 * four ids from the parameters into the page bundle under identical keys.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;

import net.belrivo.cjr.android.discover.QuestionnaireFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * description：问卷调查
 */
public class QuestionnaireSchemeHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject parameters) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    // All four keys must exist, or the callback returns with no page. has checks
                    // presence, not content, so an empty string is forwarded as is. Because this
                    // check runs after login, a bad URL still asks for login first.
                    if (parameters == null || !parameters.has("project_id") || !parameters.has("class_id") || !parameters.has("course_id") || !parameters.has("question_id"))
                        return;
                    String project_id = parameters.getString("project_id");
                    String class_id = parameters.getString("class_id");
                    String course_id = parameters.getString("course_id");
                    String question_id = parameters.getString("question_id");
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", project_id);
                    bundle.putString("class_id", class_id);
                    bundle.putString("course_id", course_id);
                    bundle.putString("question_id", question_id);
                    NavigationUtils.openFragment(context, QuestionnaireFragment.class.getName(), bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
