/*
 * Requests one page of completed evaluations and hands the unwrapped result to the view. The
 * constructor builds the service once. Each loadList call sends page and size as a query map,
 * unwraps the response, binds the subscription to the view's auto-dispose scope and passes the
 * data to showList. The subscription is not added to disposables, so only the view's scope can end
 * it.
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

/**
 * Loads pages of completed evaluations. It mirrors EvaluationPresenterImpl but calls
 * fetchRatingComplete and CompletedEvaluationView.showList.
 */
public class EvaluationCompletePresenter implements EvaluationContract.CompletedEvaluationPresenter {

  private EvaluationContract.CompletedEvaluationView view;
  private final CompositeDisposable disposables;
  private final EvaluationApi apiService;

  public EvaluationCompletePresenter(EvaluationContract.CompletedEvaluationView view) {
    this.view = view;
    apiService = RetrofitClient.createService(EvaluationApi.class);
    disposables = new CompositeDisposable();
  }

  @Override
  public void loadList(String page, String size) {
      // page and size go to the server exactly as given, with no range or format check.
      Map<String, String> params = new HashMap<>();
      params.put("page", page);
      params.put("size", size);
      apiService.fetchRatingComplete(params)
              .compose(RxTransformers.<EvaluationData>unwrapTransformer())
              .as(view.getAutoDisposeScope())
              .subscribe(new BaseObserver<EvaluationData>() {
                  @Override
                  public void onSuccess2(EvaluationData data) {
                      view.showList(data);
                  }
              });
  }
  /**
   * Does nothing here, unlike the other evaluation presenters, which call disposables.clear().
   */
  @Override
  public void start() {
  }
}
