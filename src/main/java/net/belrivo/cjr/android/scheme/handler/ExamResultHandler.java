/*
 * Opens ExamResultFragment after login, passing the payload's examId on as single_exam_id.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.belrivo.cjr.android.exam_center.ExamResultFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

public class ExamResultHandler implements SchemeHandler {
    @Override
    public void handle(Context context, JSONObject json) {
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    // The context, the payload and the examId key are all required. If any of them
                    // is missing, nothing opens and the exception handler is not reached.
                    if (context != null && json != null && json.has("examId")) {
                        String examId = json.getString("examId");
                        // An empty examId returns out of afterLogin. The login flow still runs,
                        // but the user ends on the current screen.
                        if (TextUtils.isEmpty(examId)) return;
                        Bundle bundle = new Bundle();
                        bundle.putString("single_exam_id", examId);
                        NavigationUtils.openFragment(context, ExamResultFragment.class.getName(), bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
