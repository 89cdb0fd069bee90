/*
 * Sends a learner's answers and progress marks to ExamRecordApi on behalf of an AnswerView. Only
 * submitAnswer passes a result back to the view: the response is unwrapped into ExamData and
 * shown. Its subscription is tied both to the view's auto-dispose scope and to the disposables set
 * that start clears. reportProgress, cancelProgress and reportSection each post four string
 * parameters and ignore both the result and any error.
 */
package net.belrivo.cjr.android.exam.contract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ExamRecordApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.ExamData;

public class AnswerPresenterImpl implements ExamContract.AnswerPresenter {

    private ExamContract.AnswerView view;
    private final ExamRecordApi api;
    /**
     * Holds only submitAnswer subscriptions; CompositeDisposable.clear in start disposes any
     * answer still in flight and leaves the set usable for later calls.
     */
    private final CompositeDisposable disposables;

    public AnswerPresenterImpl(ExamContract.AnswerView view) {
        this.view = view;
        timeoutMillis = 90 * 1000L;
        api = RetrofitClient.createService(ExamRecordApi.class);
        disposables = new CompositeDisposable();

    }

    @Override
    public void submitAnswer(String recordId, String questionId, List<String> optionIdList, String hand) {

        // The map is Object-typed because option_id carries the whole List of chosen option ids
        // rather than a string, so a multi-choice answer goes out as a single entry.
        Map<String, Object> params = new HashMap<>();
        params.put("record_id", recordId);
        params.put("question_id", questionId);
        params.put("option_id", optionIdList);
        params.put("hand", hand);

        Disposable disposable = api.submitExamAnswer(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ExamData>() {
                    @Override
                    public void handleError(ApiException e) {
                        // Code 10101 only shows the server's message and the view is not sent
                        // onSubmitComplete; any other code goes through BaseObserver's default
                        // handling first and then onSubmitComplete.
                        if (e.getCode() == 10101) {
                            view.showErrorMessage(e.getMessage());
                        } else {
                            super.handleError(e);
                            view.onSubmitComplete();
                        }
                    }

                    @Override
                    public void onSuccess2(ExamData examData) {
                        view.showExam(examData);
                    }
                });
        // Tracking it here lets start cancel a pending submit even while the view's scope is still
        // alive.
        disposables.add(disposable);
    }

    private long timeoutMillis;

    @Override
    public void reportProgress(String uid, String courseId, String sectionId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("course_id", courseId);
        params.put("section_id", sectionId);
        params.put("type", type);

        // Fire-and-forget: there is no getAutoDisposeScope and nothing is added to disposables, so the
        // call outlives start, and its errors are dropped.
        api.setHistory(params)
                .compose(RxTransformers.checkTransformer())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void handleError(ApiException e) {
                    }

                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                    }
                });

    }

    @Override
    public void cancelProgress(String uid, String courseId, String sectionId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("course_id", courseId);
        params.put("section_id", sectionId);
        params.put("type", type);
        // Sends the same four parameters as reportProgress but to resetHistory, with the same
        // untracked subscription and an empty handleError that drops failures.
        api.resetHistory(params)
                .compose(RxTransformers.checkTransformer())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void handleError(ApiException e) {
                    }

                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                    }
                });

    }

    @Override
    public void reportSection(String uid, String courseId, String sectionId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("course_id", courseId);
        params.put("section_id", sectionId);
        params.put("type", type);

        // Calls setHistory, the same endpoint as reportProgress, with the same parameters.
        api.setHistory(params)
                .compose(RxTransformers.checkTransformer())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void handleError(ApiException e) {
                    }

                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                    }
                });

    }

    @Override
    public void start() {
        // Disposes tracked subscriptions, which here are only submitAnswer calls; the three
        // history requests are never added and keep running.
        disposables.clear();
    }
}
