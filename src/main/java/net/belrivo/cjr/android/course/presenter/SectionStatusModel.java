/*
 * Marks a section complete on the server and, on success, tells the view through
 * onSectionCompleted. The request is tied to the view's AutoDispose scope and also kept in a
 * disposable set that start() clears, so either one can cancel it. Errors go to BaseObserver's
 * default handling.
 */
package net.belrivo.cjr.android.course.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;

public class SectionStatusModel implements CourseContract.CourseStatusPresenter {
    private final CommunityApi api;
    private final CompositeDisposable disposables;
    private final CourseContract.CourseStatusView view;

    public SectionStatusModel(CourseContract.CourseStatusView view) {
        this.view = view;
        api = RetrofitClient.createService(CommunityApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void completeSection(String sectionId) {
        HashMap<String, String> params = new HashMap<>();
        // Only the section id is sent, and the message in the CommonResponse is not passed on.
        params.put("section_id", sectionId);
        Disposable disposable = api.completeCourseAction(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {
                        view.onSectionCompleted();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Clearing leaves the set open for further completeSection calls.
        disposables.clear();
    }
}
