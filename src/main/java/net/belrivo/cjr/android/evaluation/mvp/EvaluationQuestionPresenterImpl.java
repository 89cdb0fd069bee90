/*
 * Loads the questions of one evaluation record and submits answers to it, reporting results to the
 * question view. Both calls build a query map, call the service, unwrap the response and bind the
 * subscription to the view's auto-dispose scope. The resulting Disposable is also kept in a shared
 * CompositeDisposable that start() clears. Errors first go through BaseObserver's own handling.
 * For one server code they then go to a separate login-expired callback for each call, so the view
 * can tell a failed load from a failed submit.
 */
package net.belrivo.cjr.android.evaluation.mvp;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.api.EvaluationApi;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.EvaluationQuestionData;
import net.belrivo.cjr.android.response.bean.EvaluationSubmitData;

public class EvaluationQuestionPresenterImpl implements EvaluationContract.EvaluationQuestionPresenter {

  private EvaluationContract.EvaluationQuestionView view;

  private final CompositeDisposable disposables;
  private final EvaluationApi apiService;

  public EvaluationQuestionPresenterImpl(EvaluationContract.EvaluationQuestionView view) {
    this.view = view;
    disposables = new CompositeDisposable();
    apiService = RetrofitClient.createService(EvaluationApi.class);
  }

  @Override
  public void loadQuestion(String recordId, String recordUserId) {
    Map<String, String> params = new HashMap<>();
    params.put("rid", recordId);
    // ruid is optional: for an empty or null recordUserId the key is left out of the request
    // rather than sent empty.
    if (!TextUtils.isEmpty(recordUserId)) {
      params.put("ruid", recordUserId);
    }
    Disposable disposable = apiService.fetchRatingQuestions(params)
            .compose(RxTransformers.<EvaluationQuestionData>unwrapTransformer())
            .as(view.getAutoDisposeScope())
            .subscribeWith(new BaseObserver<EvaluationQuestionData>() {
                @Override
                public void onSuccess2(EvaluationQuestionData data) {
                    view.showQuestion(data);
                }

                @Override
                public void handleError(ApiException apiException) {
                    super.handleError(apiException);
                    //登录超时
                    if (apiException.getCode() == 100013) {
                        view.onQuestionLoginExpired();
                    }
                }
            });
    // Kept so start() can dispose an in-flight load along with any pending submit.
    disposables.add(disposable);
  }

  @Override
  public void submitAnswer(String recordId, String recordUserId, String questionId, String optionId, String content, boolean mandatory) {
    Map<String, String> params = new HashMap<>();
    params.put("rid", recordId);
    params.put("ruid", recordUserId);
    params.put("qid", questionId);
    params.put("oid", optionId);
    params.put("content", content);
    // mandatory=false leaves the key out entirely, so the request carries either mandatory=1 or no
    // mandatory key at all.
    if (mandatory) {
      params.put("mandatory", "1");
    }
      Disposable disposable = apiService.submitRating(params)
              .compose(RxTransformers.<EvaluationSubmitData>unwrapTransformer())
              .as(view.getAutoDisposeScope())
              .subscribeWith(new BaseObserver<EvaluationSubmitData>() {
                  @Override
                  public void onSuccess2(EvaluationSubmitData data) {
                      view.showSubmitResult(data);
                  }

                  @Override
                  public void handleError(ApiException apiException) {
                      super.handleError(apiException);
                      //登录超时
                      if (apiException.getCode() == 100013) {
                          view.onSubmitLoginExpired();
                      }
                  }
              });
      disposables.add(disposable);
  }

  @Override
  public void start() {
    disposables.clear();
  }
}
