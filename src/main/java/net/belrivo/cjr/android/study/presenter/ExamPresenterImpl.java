/*
 * Drives the exam screen. Each load method packs its arguments into a string map, calls a StudyApi
 * endpoint built by RetrofitClient, passes the response through an RxTransformers step and hands
 * the result to the matching ExamView method. Every subscription is scoped with the view's
 * AutoDispose scope, and the two load requests are also kept in a CompositeDisposable that start()
 * clears. completeSection notifies the view on success and on error alike.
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
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.ExamListData;

/**
 * 考试presenter
 */
public class ExamPresenterImpl implements StudyContract.ExamPresenter {

    /**
     * Held as the target of every success and error callback; nothing here clears it, so start()
     * only stops pending requests.
     */
    private StudyContract.ExamView view;
    /**
     * Holds the in-flight loads; clear() in start() disposes them but leaves the set open for
     * later adds, unlike dispose().
     */
    private final CompositeDisposable disposables;
    private final StudyApi api;

    public ExamPresenterImpl(StudyContract.ExamView examView) {
        view = examView;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(StudyApi.class);
    }

    @Override
    public void start() {
        disposables.clear();
    }

    @Override
    public void loadExamList(String page, String size) {
        // For loadExamList("2", "20") the request map is {page=2, page_size=20}, so the page size
        // goes under page_size, not size.
        Map<String, String> data = new HashMap<>();
        data.put("page", page);
        data.put("page_size", size);
        Disposable d = api.getExamList(data)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ExamListData>() {

                    @Override
                    public void onSuccess2(ExamListData examListData) {
                        view.showExamList(examListData);
                    }
                });
        // Tracked as well as bound to the view lifecycle, so start() can also end it early.
        disposables.add(d);
    }

    @Override
    public void loadExam(String type, String cid, String sid) {
        Map<String, String> data = new HashMap<>();
        data.put("exam_type", type);
        data.put("course_id", cid);
        data.put("section_id", sid);
        Disposable d = api.getExamIndex(data)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ExamData>() {

                    @Override
                    public void onSuccess2(ExamData data) {
                        view.showExam(data);
                    }

                    // Overriding handleError replaces BaseObserver's error handling for this
                    // request; the super call keeps that handling for every code but one.
                    @Override
                    public void handleError(ApiException e) {
                        // 该错误码的提示交给页面显示，其余走默认处理
                        if (e.getCode() == 10101) {
                            view.showError(e.getMessage());
                        } else {
                            super.handleError(e);
                        }
                    }
                });
        disposables.add(d);
    }

    @Override
    public void completeSection(String rid, String cid, String sid) {
        Map<String, String> data = new HashMap<>();
        // The first argument, declared as paperId in the contract, is sent under the key rid.
        data.put("rid", rid);
        data.put("course_id", cid);
        data.put("section_id", sid);
        // This request is not added to the set, so start() does not stop it; only the view
        // lifecycle binding ends it.
        api.deleteExamRecord(data)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                        view.onCompleted();
                    }

                    // Calling onCompleted here too gives the view the same callback whether or not
                    // the request succeeded, and BaseObserver's own error handling is not run.
                    @Override
                    public void handleError(ApiException e) {
                        view.onCompleted();
                    }
                });
    }

}
