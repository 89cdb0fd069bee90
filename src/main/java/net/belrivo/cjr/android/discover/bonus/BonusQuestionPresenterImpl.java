/*
 * Drives the bonus quiz: loading the current question, swapping it for another, and submitting a
 * chosen option. Each action sends one request through the bonus service and maps success and
 * failure to separate view callbacks. Depending on which step failed, the view shows a load error,
 * a status code or a submit error. loadQuestion and changeQuestion unwrap the reply into
 * BonusQuestionData, while submitAnswer uses the check transformer and receives a CommonResponse.
 */
package net.belrivo.cjr.android.discover.bonus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.api.BonusApi;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.BonusQuestionData;

/**
 * Each request is added to the composite so start() can drop all of them at once; requests are also
 * tied to the view's lifecycle through getAutoDisposeScope.
 */
public class BonusQuestionPresenterImpl implements DiscoverContract.BonusQuestionPresenter {
    private DiscoverContract.BonusQuestionView view;
    private final BonusApi api;
    private final CompositeDisposable disposables;

    public BonusQuestionPresenterImpl(DiscoverContract.BonusQuestionView view) {
        this.view = view;
        api = RetrofitClient.createService(BonusApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadQuestion() {
        Disposable disposable = api.getBonusQuestion()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<BonusQuestionData>() {
                    @Override
                    public void handleError(ApiException error) {
                        // super.handleError runs first, so the base observer's own handling still
                        // happens before the view switches to its load-error state.
                        super.handleError(error);
                        view.showLoadError();
                    }

                    @Override
                    public void onSuccess2(BonusQuestionData questionData) {
                        view.showQuestion(questionData);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void changeQuestion() {
        Disposable disposable = api.refreshBonusQuestion()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<BonusQuestionData>() {
                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        // Unlike loadQuestion, a failed refresh passes the ApiException's numeric
                        // code to the view. This lets the view react to the specific status rather
                        // than a generic error.
                        view.showStatus(e.getCode());
                    }

                    @Override
                    public void onSuccess2(BonusQuestionData data) {
                        view.showResult(data);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void submitAnswer(String questionId, String answerId) {
        // The chosen answer is sent under the key optionId, even though the parameter is named
        // answerId.
        Map<String, String> params = new HashMap<>();
        params.put("questionId", questionId);
        params.put("optionId", answerId);
        // This request is not added to the composite, so start() does not cancel it; only
        // getAutoDisposeScope ends it.
        Disposable disposable = api.submitBonusExam(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.showSubmitError();
                    }

                    @Override
                    public void onSuccess2(CommonResponse response) {
                        // The response body is ignored; only success versus failure reaches the
                        // view.
                        view.showSubmitSuccess();
                    }
                });
    }

    @Override
    public void start() {
        // clear() disposes any load or refresh request still pending but keeps the composite open
        // for new ones.
        disposables.clear();
    }
}
