/*
 * Loads the paged study-history list and finishes a course. loadSyllabus relies on the
 * CompositeDisposable cleared by start(), while finishCourse relies only on the view's AutoDispose
 * scope, so each request is stopped a different way. finishCourse calls onCourseFinished whether
 * the request succeeds or fails.
 */
package net.belrivo.cjr.android.study.presenter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.api.StudyApi;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.SyllabusListData;

/**
 * 学习历程presenter
 */
public class SyllabusPresenterImpl implements StudyContract.SyllabusPresenter {

    private final StudyApi api;
    private StudyContract.SyllabusView view;
    private CompositeDisposable disposables;

    public SyllabusPresenterImpl(StudyContract.SyllabusView syllabusView) {
        this.view = syllabusView;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(StudyApi.class);
    }

    @Override
    public void loadSyllabus(String page, String size) {
        // loadSyllabus("1", "10") sends {page=1, size=10}.
        Map<String, String> data = new HashMap<>();
        data.put("page", page);
        data.put("size", size);
        // Not bound to the view lifecycle; only start() through the set stops it. The page size
        // is sent under the key "size".
        Disposable d = api.getSyllabusList(data)
                .compose(RxTransformers.unwrapTransformer())
                .subscribeWith(new BaseObserver<SyllabusListData>() {
                    @Override
                    public void onSuccess2(SyllabusListData syllabusListData) {
                        view.showSyllabus(syllabusListData);
                    }
                });
        disposables.add(d);
    }

    @Override
    public void finishCourse(String courseId) {
        Map<String, String> data = new HashMap<>();
        data.put("course_id", courseId);
        // Not added to the set, so start() does not stop it; only the view lifecycle binding ends
        // it.
        api.deleteCourse(data)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {

                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                        view.onCourseFinished();
                    }

                    // Overriding handleError skips BaseObserver's default error handling, so a
                    // failed request looks the same to the view as a successful one.
                    @Override
                    public void handleError(ApiException e) {
                        view.onCourseFinished();
                    }
                });
    }

    @Override
    public void start() {
        // clear() rather than dispose() keeps the set open, so loadSyllabus calls made after
        // start() are still tracked.
        disposables.clear();
    }

}
