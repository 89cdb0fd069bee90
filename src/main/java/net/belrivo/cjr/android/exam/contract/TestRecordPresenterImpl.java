/*
 * Fetches one page of exam test records for a TestRecordView and passes the unwrapped
 * TestRecordData to showTestRecords. The request lives only as long as the view's auto-dispose
 * scope. Failures get BaseObserver's default handling because handleError is not overridden.
 */
package net.belrivo.cjr.android.exam.contract;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ExamRecordApi;
import net.belrivo.cjr.android.response.bean.TestRecordData;

public class TestRecordPresenterImpl implements ExamContract.TestRecordPresenter {

    private final ExamRecordApi api;

    private CompositeDisposable disposables;

    private ExamContract.TestRecordView view;

    /**
     * The view is stored before any request, since loadTestRecords needs both its auto-dispose
     * scope and its showTestRecords callback.
     */
    public TestRecordPresenterImpl(ExamContract.TestRecordView view) {
        this.view = view;
        api = RetrofitClient.createService(ExamRecordApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadTestRecords(String
                                        examType, String
                                        courseId, String
                                        sectionId, String
                                        page, String pageSize) {
        // Keys are the server's parameter names; page and page_size arrive as strings, so callers
        // format the numbers themselves.
        Map<String, String> params = new HashMap<>();
        params.put("exam_type", examType);
        params.put("course_id", courseId);
        params.put("section_id", sectionId);
        params.put("page", page);
        params.put("page_size", pageSize);
        // Requests started here are not added to disposables, so start does not stop them;
        // view.getAutoDisposeScope alone ties them to the view.
        api.getExamCourseList(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<TestRecordData>() {
                    @Override
                    public void onSuccess2(TestRecordData examCourseData) {
                        view.showTestRecords(examCourseData);
                    }
                });
    }

    @Override
    public void start() {
        disposables.clear();
    }

}
