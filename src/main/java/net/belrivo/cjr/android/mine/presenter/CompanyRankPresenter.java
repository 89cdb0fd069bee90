/*
 * Handles two company requests for one view, both keyed on company_name. loadScore reads RankData
 * through fetchCompanyScreen, and addScore writes the company through updateUserInfo. Each
 * subscription is bound to the view's auto-dispose scope and kept in a shared CompositeDisposable
 * that start clears.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.RankData;

/**
 * 描述：公司评分
 * <p>
 */

public class CompanyRankPresenter implements MinePresenterContract.ScorePresenter{


    /**
     * Receives the result callbacks and provides the scope that ends each subscription with the
     * view.
     */
    private MinePresenterContract.ScoreView view;

    private final CompositeDisposable disposables;
    private final UserApi apiService;

    public CompanyRankPresenter(MinePresenterContract.ScoreView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.apiService = RetrofitClient.createService(UserApi.class);
    }

    @Override
    public void loadScore(String company_id) {
        HashMap<String, String> params = new HashMap<>();
        // The company_id argument is sent under the key company_name.
        params.put("company_name", company_id);
        Disposable disposable = apiService.fetchCompanyScreen(params)
                .compose(RxTransformers.<RankData>unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<RankData>() {
                    @Override
                    public void onSuccess2(RankData dataModel) {
                        view.showScore(dataModel);
                    }
                    @Override
                    public void handleError(ApiException e) {
                        // The base error handling runs first, and then the view is told through
                        // onScoreAdded.
                        super.handleError(e);
                        view.onScoreAdded();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void addScore(String company_id) {
        HashMap<String, String> params = new HashMap<>();
        // updateUserInfo with only company_name set, so this request carries just the company
        // field.
        params.put("company_name", company_id);
        Disposable disposable = apiService.updateUserInfo(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                       // This request's only callback is on success; failures get the BaseObserver
                       // default handling.
                       view.onScoreError();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Disposes pending score requests; issuing a request and then calling start would drop its
        // reply.
        disposables.clear();
    }
}
