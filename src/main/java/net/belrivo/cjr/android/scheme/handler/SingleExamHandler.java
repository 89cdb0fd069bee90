/*
 * Opens SingleExamFragment after login, passing the payload's examId and exam_type on as
 * single_exam_id and single_exam_type.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.belrivo.cjr.android.exam_center.SingleExamFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

public class SingleExamHandler implements SchemeHandler {
    @Override
    public void handle(Context context, JSONObject json) {

        try{
            // Both keys are read before the login prompt, so a payload lacking either never asks
            // the user to log in. Read errors are caught here rather than inside the callback.
            if(json.has("examId")&&json.has("exam_type")) {
                String examId = json.getString("examId");
                String examType=json.getString("exam_type");
                LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
                    @Override
                    public void afterLogin() {
                        // An empty examId is only noticed after login, so the user may log in and
                        // then stay on the current screen.
                        if (TextUtils.isEmpty(examId)) return;
                        Bundle bundle = new Bundle();
                        bundle.putString("single_exam_id", examId);
                        bundle.putString("single_exam_type",examType);
                        NavigationUtils.openFragment(context, SingleExamFragment.class.getName(), bundle);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
