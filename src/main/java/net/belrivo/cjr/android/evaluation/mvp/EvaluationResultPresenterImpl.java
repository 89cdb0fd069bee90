/*
 * Fetches the report for one evaluation record and passes it to the result view. loadResult sends
 * rid and ruid, unwraps the response and binds the subscription to the view's auto-dispose scope.
 * It also keeps the Disposable in a composite that start() clears. Errors go to BaseObserver's
 * handling first, and the login-timeout code then also calls onLoginExpired.
 */
package net.belrivo.cjr.android.evaluation.mvp;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.api.EvaluationApi;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.EvaluationResultData;

public class EvaluationResultPresenterImpl implements EvaluationContract.EvaluationResultPresenter {

  private EvaluationContract.EvaluationResultView view;
  private final CompositeDisposable disposables;
  private final EvaluationApi apiService;

  public EvaluationResultPresenterImpl(EvaluationContract.EvaluationResultView view) {
    this.view = view;
    disposables = new CompositeDisposable();
    apiService = RetrofitClient.createService(EvaluationApi.class);
  }

  @Override
  public void loadResult(String recordId, String recordUserId) {
    Map<String, String> params = new HashMap<>();
    params.put("rid", recordId);
    // Unlike loadQuestion, ruid is always put into the map, even when recordUserId is null or
    // empty.
    params.put("ruid", recordUserId);
    Disposable disposable = apiService.reportRating(params)
            .compose(RxTransformers.<EvaluationResultData>unwrapTransformer())
            .as(view.getAutoDisposeScope())
            .subscribeWith(new BaseObserver<EvaluationResultData>() {
                @Override
                public void onSuccess2(EvaluationResultData data) {
                    view.showResult(data);
                }

                @Override
                public void handleError(ApiException apiException) {
                    super.handleError(apiException);
                    //登录超时
                    if (apiException.getCode() == 100013) {
                        view.onLoginExpired();
                    }
                }
            });
      disposables.add(disposable);
  }

  @Override
  public void start() {
    // Disposes a pending report request, so a result arriving afterwards is not delivered to
    // showResult.
    disposables.clear();
  }
}
