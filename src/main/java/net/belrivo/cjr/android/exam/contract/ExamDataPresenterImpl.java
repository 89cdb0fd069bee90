/*
 * Loads an exam and a list of recommended courses for an ExamDataView, and submits a finished
 * record, all through ExamRecordApi. The two loads unwrap their responses into beans and pass them
 * to the view. They are tracked in disposables so that start can cancel them, while submitRecord
 * is tied only to the view's auto-dispose scope. ApiException codes choose the view callback in
 * loadExam; submitRecord reports completion on either outcome.
 */
package net.belrivo.cjr.android.exam.contract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ExamRecordApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.RecommendCourseData;

public class ExamDataPresenterImpl implements ExamContract.ExamDataPresenter {

    private ExamContract.ExamDataView view;
    private final ExamRecordApi api;

    private final CompositeDisposable disposables;

    public ExamDataPresenterImpl(ExamContract.ExamDataView view) {
        this.view = view;
        api = RetrofitClient.createService(ExamRecordApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadExam(String courseId, String sectionId, String examType) {
        Map<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("section_id", sectionId);
        params.put("exam_type", examType);
        Disposable disposable = api.challengeExam(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ExamData>() {
                    @Override
                    public void handleError(ApiException e) {
                        // 30001 is tested before 10101; a code matching neither falls to
                        // BaseObserver's default handling and the view gets no exam-specific
                        // callback.
                        if (e.getCode() == 30001) {
                            view.showExpiredExam();
                        } else if (e.getCode() == 10101) {
                            view.showErrorMessage(e.getMessage());
                        } else {
                            super.handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess2(ExamData examData) {
                        view.showExam(examData);
                    }
                });
        // Added so that start can cancel the load as well as getAutoDisposeScope.
        disposables.add(disposable);
    }

    @Override
    public void loadRecommendCourses() {
        // No handleError override, so a failure gets BaseObserver's default handling and
        // showRecommendCourses is not called.
        Disposable disposable = api.getRecommendCourses()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<RecommendCourseData>() {
                    @Override
                    public void onSuccess2(RecommendCourseData data) {
                        view.showRecommendCourses(data);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void submitRecord(String recordId, String courseId, String sectionId) {

        // The record id goes out under the key rid, where submitAnswer uses record_id.
        Map<String, String> params = new HashMap<>();
        params.put("rid", recordId);
        params.put("course_id", courseId);
        params.put("section_id", sectionId);

        // The CommonResponse content is never read; unlike the two loads this subscription is not
        // added to disposables, so start leaves it running and only the view's scope ends it.
        api.deleteExamRecord(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.onSubmitComplete();
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Completion is reported on failure too, with no message, so the view
                        // proceeds either way.
                        view.onSubmitComplete();
                    }
                });
    }

    @Override
    public void start() {
        // Disposes any pending loadExam and loadRecommendCourses requests.
        disposables.clear();
    }

}
