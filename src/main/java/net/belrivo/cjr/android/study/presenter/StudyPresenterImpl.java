/*
 * Serves the main study screen: it builds the overview from two requests run together, loads and
 * answers the daily question, and finishes a course. Requests go through StudyApi from
 * RetrofitClient and land in StudyView callbacks. The overview, question and survey subscriptions
 * are kept in a CompositeDisposable that start() clears. finishStudyCourse is tied only to the
 * view's AutoDispose scope, and loadStudyOverview only to the set.
 */
package net.belrivo.cjr.android.study.presenter;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.api.StudyApi;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.ResponseDataFunction;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.EverydayQA;
import net.belrivo.cjr.android.response.bean.StudyDurationData;
import net.belrivo.cjr.android.response.bean.StudyRecordData;

/**
 * 学习presenter
 */
public class StudyPresenterImpl implements StudyContract.StudyPresenter {
    private StudyContract.StudyView view;
    private final CompositeDisposable disposables;
    private final StudyApi api;

    public StudyPresenterImpl(StudyContract.StudyView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(StudyApi.class);
    }

    @Override
    public void loadStudyOverview() {
        // zip waits for one item from each source and pairs them, so the view gets the overview
        // only once both getStudyDuration and getLatestStudyRecord have answered; an error from
        // either ends the whole stream and showStudyOverview is not called.
        Disposable d = Observable.zip(
                api.getStudyDuration().map(new ResponseDataFunction<StudyDurationData>()),
                api.getLatestStudyRecord().map(new ResponseDataFunction<StudyRecordData>()),
                new BiFunction<StudyDurationData, StudyRecordData, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(StudyDurationData duration, StudyRecordData record) throws Exception {
                        // Packs both results under the fixed keys duration and record; the view
                        // has to read them back with those exact keys and cast them to the data
                        // types.
                        Map<String, Object> data = new HashMap<>();
                        data.put("duration", duration);
                        data.put("record", record);
                        return data;
                    }
                }
        ).compose(RxTransformers.checkTransformer()).subscribeWith(new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess2(Map<String, Object> data) {
                view.showStudyOverview(data);
            }
        });
        disposables.add(d);
    }

    @Override
    public void loadEverydayQA() {
        Disposable d = api.getSurveyInfo()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<EverydayQA>() {

                    @Override
                    public void onSuccess2(EverydayQA data) {
                        view.showEverydayQA(data);
                    }

                });
        disposables.add(d);
    }

    @Override
    public void submitSurvey(String questionId, String qid) {
        Map<String, String> data = new HashMap<>();
        // For submitSurvey("12", "3") the body is {survey_id=12, option_id=3}: the questionId
        // argument is the survey id and qid the option id.
        data.put("survey_id", questionId);
        data.put("option_id", qid);
        Disposable d = api.addSurvey(data)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<EverydayQA>() {

                    @Override
                    public void onSuccess2(EverydayQA data) {
                        view.showSurveyResult(data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // 屏蔽错误提示
                    }

                });
        disposables.add(d);
    }

    @Override
    public void finishStudyCourse(String courseId) {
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
                        view.onStudyFinished();
                    }

                    @Override
                    public void handleError(ApiException e) {
                        view.onStudyFinished();
                    }
                });
    }

    @Override
    public void start() {
        // clear() disposes the tracked requests yet keeps the set usable, so loads issued after
        // start() are still tracked.
        disposables.clear();
    }

}
