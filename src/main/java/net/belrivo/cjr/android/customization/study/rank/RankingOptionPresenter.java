/*
 * Loads the rank options for a RankOptionView. loadRankOptions calls the API without parameters,
 * unwraps the response and hands the data to showRankOptions, or falls back to showEmpty after the
 * base error handling. It follows the same pattern as the rank list presenter, with each request
 * tracked in a CompositeDisposable.
 */
package net.belrivo.cjr.android.customization.study.rank;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.response.bean.rank.RankOptionData;

public class RankingOptionPresenter implements CustomizationContract.RankOptionPresenter {
    private final CustomizationContract.RankOptionView view;
    private final CompositeDisposable disposables;
    private final ApiService apiService;

    public RankingOptionPresenter(CustomizationContract.RankOptionView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        // The API service is created once per presenter and reused for every load.
        this.apiService= RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void loadRankOptions() {
        // The request is tied to the view lifecycle through getAutoDisposeScope and is also kept for
        // start.
        Disposable disposable= apiService.getRankOption().compose(RxTransformers.unwrapTransformer()).as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<RankOptionData>() {
                    @Override
                    public void onSuccess2(RankOptionData data) {
                        RankingOptionPresenter.this.view.showRankOptions(data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // The base observer's handling runs before the view switches to its empty
                        // state.
                        super.handleError(e);
                        RankingOptionPresenter.this.view.showEmpty();
                    }

                });
        // Kept in the composite so that a later start can dispose it; clear does not stop new
        // requests from being added afterwards.
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Clears every pending request so no result reaches the view after start.
        disposables.clear();
    }
}
