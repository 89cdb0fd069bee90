/*
 * Submits a share or settings request to a caller-supplied endpoint path, with an email and one of
 * three id layouts, then shows the server message through the view. The subscription is bound only
 * to the view's AutoDispose scope. No disposable set is kept, so start() has nothing to cancel.
 */
package net.belrivo.cjr.android.course.presenter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;

public class ResourceShareModel implements CourseContract.CourseSettingsPresenter {
    private final CommunityApi api;
    private CourseContract.CourseSettingsView view;

    public ResourceShareModel(CourseContract.CourseSettingsView view) {
        this.view = view;
        api = RetrofitClient.createService(CommunityApi.class);
    }

    @Override
    public void submitCourseSettings(String url, String id, String courseId, String resourceId,
                                     String classId, String email) {
        Map<String, String> params = new HashMap<>();
        // Class resources need resource, project and class ids; otherwise the id or the section id is sent
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(resourceId) && !TextUtils.isEmpty(classId)) {
            // With id "5", resourceId "9" and classId "3", the request sends resource_id=5,
            // project_id=9 and class_id=3. With only id "5" it sends id=5, and with id empty it
            // falls back to section_id taken from courseId.
            params.put("resource_id", id);
            params.put("project_id", resourceId);
            params.put("class_id", classId);
        } else if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        } else {
            params.put("section_id", courseId);
        }
        // email is added in every branch, whatever its value.
        params.put("email", email);
        // The path comes from the caller, so this one method can post to different endpoints.
        api.submitByUrl(url, params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {
                        view.showSettingsResult(data.msg);
                    }
                });
    }

    @Override
    public void start() {

    }
}
