/*
 * Opens EvaluationQuestionFragment after login, passing the payload's rid on as evaluation_id.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;

import net.belrivo.cjr.android.evaluation.EvaluationQuestionFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

public class EvaluationHandler implements SchemeHandler {
    @Override
    public void handle(Context context, JSONObject json) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    // Only the presence of rid is checked. An empty value still opens the screen,
                    // unlike the certificate and exam-result handlers, which drop empty ids. A
                    // null payload or a missing rid leaves the user on the current screen after
                    // login.
                    if (json != null && json.has("rid")) {
                        String id = json.getString("rid");
                        Bundle bundle = new Bundle();
                        bundle.putString("evaluation_id", id);
                        NavigationUtils.openFragment(context, EvaluationQuestionFragment.class.getName(), bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
