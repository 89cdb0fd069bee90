/*
 * Loads one page of evaluations and hands the unwrapped EvaluationData to the view's showData.
 * loadData puts page and size into a query map, calls fetchRating and unwraps the response. It
 * ties the subscription to the view's auto-dispose scope, so the request ends with the view's
 * lifecycle.
 */
package net.belrivo.cjr.android.evaluation.mvp;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import net.belrivo.cjr.android.api.EvaluationApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.EvaluationData;

public class EvaluationPresenterImpl implements EvaluationContract.EvaluationPresenter {

  private EvaluationContract.EvaluationView view;
  private final CompositeDisposable disposables;
  private final EvaluationApi apiService;

  public EvaluationPresenterImpl(EvaluationContract.EvaluationView view) {
    this.view = view;
    apiService = RetrofitClient.createService(EvaluationApi.class);
    disposables = new CompositeDisposable();
  }

  @Override
  public void loadData(String page, String size) {
      Map<String, String> params = new HashMap<>();
      params.put("page", page);
      params.put("size", size);
      apiService.fetchRating(params)
              .compose(RxTransformers.<EvaluationData>unwrapTransformer())
              .as(view.getAutoDisposeScope())
              .subscribe(new BaseObserver<EvaluationData>() {
                  @Override
                  public void onSuccess2(EvaluationData data) {
                      view.showData(data);
                  }
              });
  }

  @Override
  public void start() {
    // Clears the composite and disposes anything it holds. loadData adds nothing to it, so its
    // request is ended only by the view's scope.
    disposables.clear();
  }

}
