/*
 * Loads ranking data and saves the user's province through UserApi, reporting results to the
 * RankingView. refreshRanking calls fetchProvinces and hands the RankData payload to showRanking,
 * using BaseObserver's default error handling. saveProvince posts province_id and reports both
 * success and errors to the view itself. Every request is bound to the view's AutoDispose scope
 * and also kept in a CompositeDisposable, so start() can drop any still in flight.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.RankData;

/**
 * Presenter for the ranking screen and for setting the province the ranking uses.
 */
public class RankingPresenterImpl implements MinePresenterContract.RankingPresenter {
    /**
     * Holds every subscription made here, so start() can cancel them together.
     */
    private final CompositeDisposable disposables;
    private MinePresenterContract.RankingView view;
    private final UserApi apiService;


    public RankingPresenterImpl(MinePresenterContract.RankingView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        apiService = RetrofitClient.create(UserApi.class);
    }

    @Override
    public void refreshRanking() {
        // applyData passes on only the payload; per CommonResponse, non-success codes become
        // ApiException errors for BaseObserver.
        Disposable disposable = apiService.fetchProvinces()
                .compose(RxTransformers.applyData())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<RankData>() {

                    @Override
                    public void onSuccess2(RankData response) {
                        view.showRanking(response);
                    }

                });
        disposables.add(disposable);
    }

    /**
     * Success is reported through onRankingRefreshed.
     */
    @Override
    public void saveProvince(String provinceId) {
        // The request body has the single key province_id; provinceId is sent as given.
        Map<String, String> map = new HashMap<>();
        map.put("province_id", provinceId);
        // applyCommon keeps the whole CommonResponse, since this call has no payload to read.
        Disposable disposable = apiService.updateUserInfo(map)
                .compose(RxTransformers.applyCommon())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {

                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.onRankingRefreshed();
                    }

                    // This replaces the base error handling, so the view receives the raw code and
                    // message and must report the error itself.
                    @Override
                    public void handleError(ApiException e) {
                        view.showRankingError(e.getCode(), e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // clear() disposes the held subscriptions but leaves the container usable, so later
        // requests can still be added.
        disposables.clear();
    }
}
