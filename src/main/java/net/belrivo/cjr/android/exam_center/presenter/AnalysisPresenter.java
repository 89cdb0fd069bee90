/*
 * Loads the paged analysis of an exam for ExamAnalysisView and returns it through
 * showExamAnalysis. loadExamAnalysis picks the endpoint and id key and sends the request through
 * ApiService. It binds the subscription to the scope from getAutoDisposeScope and keeps it in a
 * CompositeDisposable that start() clears.
 */
package net.belrivo.cjr.android.exam_center.presenter;

import java.util.HashMap;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.response.bean.ExamAnalysisData;

public class AnalysisPresenter implements ExamCenterContract.ExamAnalysisPresenter {
    private final ExamCenterContract.ExamAnalysisView view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ApiService apiService;

    public AnalysisPresenter(ExamCenterContract.ExamAnalysisView view) {
        this.view = view;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        apiService = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void start() {
        // clear() disposes every pending request but leaves the container usable for later loads.
        disposables.clear();
    }

    @Override
    public void loadExamAnalysis(boolean isSingle, String id, String page, String pageSize) {
        String url = "";
        HashMap<String,String> params = new HashMap<>();
        // A single exam is sent as examId to v1/single/getParsing; otherwise id is sent as
        // record_id to v1/exam/getParsing.
        if(isSingle){
            url = "v1/single/getParsing";
            params.put("examId",id);
        }else {
            url = "v1/exam/getParsing";
            params.put("record_id",id);
        }
        // page and size are passed on as the caller's strings, without checks.
        params.put("page",page);
        params.put("size",pageSize);
        io.reactivex.disposables.Disposable d = apiService.getExamParsing(url, params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ExamAnalysisData>() {
                    @Override
                    public void onSuccess2(ExamAnalysisData response) {
                        // A null result is dropped, so the view keeps what it already shows.
                        if(response!=null ){
                            view.showExamAnalysis(response);
                        }
                    }
                });
        disposables.add(d);
    }
}
