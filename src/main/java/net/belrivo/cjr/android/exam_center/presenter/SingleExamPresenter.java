/*
 * Drives the single-exam screen: loadSingleExam fetches the questions and loadSingleExamPage
 * submits one answer, each reporting back to SingleExamView. Both share one pipeline: unwrap the
 * response, bind to the view's dispose scope, and register in a CompositeDisposable that start()
 * clears. Their error handlers call back into the view after a failure.
 */
package net.belrivo.cjr.android.exam_center.presenter;

import android.text.TextUtils;

import java.util.HashMap;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.response.bean.SingleExamData;

public class SingleExamPresenter implements ExamCenterContract.SingleExamPresenter {
    private final ExamCenterContract.SingleExamView view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ApiService apiService;

    public SingleExamPresenter(ExamCenterContract.SingleExamView view) {
        this.view = view;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        apiService = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void start() {
        disposables.clear();
    }

    @Override
    public void loadSingleExam(String singleExamId, String type) {
        HashMap<String,String> params = new HashMap<>();
        // exam_type is sent only when type is non-empty; exam_id is always sent.
        if(!TextUtils.isEmpty(type)){
            params.put("exam_type",type);
        }
        params.put("exam_id",singleExamId);
        io.reactivex.disposables.Disposable d = apiService.getSingleExam(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<SingleExamData>() {
                    @Override
                    public void onSuccess2(SingleExamData response) {
                        view.showSingleExam(response);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Code 13001 only triggers showNetworkError and skips the base error
                        // handling. Any other code runs the base handling, then asks the view to
                        // recompute the list height.
                        if(e.getCode()==13001){
                            view.showNetworkError();
                        }else {
                            super.handleError(e);
                            view.calculateListHeight();
                        }
                    }
                });
        disposables.add(d);
    }

    @Override
    public void loadSingleExamPage(String recordId, String contextId, String questionId, String optionId, String hand) {
        HashMap<String,String> params = new HashMap<>();
        // Keys differ from the argument names: contextId is sent as question_id, questionId as
        // option_id, and optionId as answer_option_id.
        params.put("record_id",recordId);
        params.put("question_id",contextId);
        params.put("option_id",questionId);
        params.put("answer_option_id",optionId);
        params.put("hand",hand);
        io.reactivex.disposables.Disposable d = apiService.submitExamAnswer(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<SingleExamData>() {
                    @Override
                    public void onSuccess2(SingleExamData response) {
                        view.showSingleExamResult(response);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // The base error handling runs first, then the view's setupRecyclerView,
                        // on every failed submit.
                        super.handleError(e);
                        view.setupRecyclerView();
                    }
                });
        disposables.add(d);
    }


}
