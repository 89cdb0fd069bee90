/*
 * Loads one leaderboard for RankingListFragment. loadRankList sends the rank type and cycle to the
 * API, unwraps the response and passes the data to showRankList, or calls showEmpty after the base
 * error handling. Each subscription is bound to the view's auto-dispose scope and is also kept in
 * a CompositeDisposable that start clears.
 */
package net.belrivo.cjr.android.customization.study.rank;

import java.util.HashMap;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.response.bean.rank.RankListData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RankingListPresenter implements CustomizationContract.RankListPresenter {
    private final CustomizationContract.RankListView view;
    private final CompositeDisposable disposables;
    private final ApiService apiService;

    public RankingListPresenter(CustomizationContract.RankListView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.apiService = RetrofitClient.createService(ApiService.class);
    }


    @Override
    public void loadRankList(String rankValue, String rankCycle) {
        // The server receives type and cycle as map entries; a null cycle is put into the map as
        // null.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", rankValue);
        params.put("cycle", rankCycle);
        Disposable disposable = apiService.getRankData(params).compose(RxTransformers.unwrapTransformer()).as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<RankListData>() {
                    @Override
                    public void onSuccess2(RankListData data) {
                        RankingListPresenter.this.view.showRankList(data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // The base error handling runs first, then the view shows its empty state.
                        super.handleError(e);
                        RankingListPresenter.this.view.showEmpty();
                    }


                });
        // Kept so that start can dispose a request that has not finished; clear leaves the
        // composite usable for later loads.
        disposables.add(disposable);

    }

    @Override
    public void start() {
        disposables.clear();
    }
}
