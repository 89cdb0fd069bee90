/*
 * Fetches an exam's result by exam_id and passes it to ExamResultView.showExamResult. Each request
 * runs through RxTransformers.unwrapTransformer() and is bound to the view's dispose scope. Its
 * Disposable is collected so that start() can cancel loads still in progress.
 */
package net.belrivo.cjr.android.exam_center.presenter;

import java.util.HashMap;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.response.bean.ExamResultData;

public class ExamResultPresenter implements ExamCenterContract.ExamResultPresenter {
    private final ExamCenterContract.ExamResultView view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ApiService apiService;

    public ExamResultPresenter(ExamCenterContract.ExamResultView view) {
        this.view = view;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        apiService = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void loadExamResult(String examId) {
        HashMap<String,String> params = new HashMap<>();
        // examId goes into the map unchecked; HashMap accepts a null value here.
        params.put("exam_id",examId);
        io.reactivex.disposables.Disposable d = apiService.getExamResult(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ExamResultData>() {
                    @Override
                    public void onSuccess2(ExamResultData response) {
                        // Null responses are ignored and the view is not called.
                        if(response!=null){
                            view.showExamResult(response);
                        }
                    }
                });
        disposables.add(d);
    }

    @Override
    public void start() {
        // Disposes pending requests; the CompositeDisposable stays reusable for later
        // loadExamResult calls.
        disposables.clear();
    }
}
