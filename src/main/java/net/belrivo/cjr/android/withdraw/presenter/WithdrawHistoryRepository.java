/*
 * Loads one page of withdraw history for the history view. Page and size are sent as request
 * parameters, and the response is unwrapped to its data object. On success the data goes to
 * showHistory; on an error the view switches to its empty state.
 */
package net.belrivo.cjr.android.withdraw.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.BonusApi;
import net.belrivo.cjr.android.response.bean.WithdrawHistoryData;
import net.belrivo.cjr.android.withdraw.WithdrawContract;

/**
 * Presenter for the withdraw history list. Each request is added to a container that start
 * clears, and it is also bound to the view's auto-dispose scope.
 */
public class WithdrawHistoryRepository implements WithdrawContract.HistoryPresenter {

    private final WithdrawContract.HistoryView view;
    private final CompositeDisposable disposables;
    private final BonusApi api;

    public WithdrawHistoryRepository(WithdrawContract.HistoryView view){
            this.view = view;
            this.disposables = new CompositeDisposable();
            // Each presenter builds its own BonusApi service through RetrofitClient.
            this.api = RetrofitClient.createService(BonusApi.class);
        }

        @Override
    public void start(){
            // clear() disposes the requests still running but leaves the container open, so later
            // loadHistory calls can add to it again.
            disposables.clear();
        }

        @Override
    public void loadHistory(String page, String size){
            // Page and size are sent exactly as given, for example page "1" and size "20". Nothing
            // here checks or converts them.
            HashMap<String, String> params = new HashMap<>();
            params.put("page", page);
            params.put("size", size);
            Disposable disposable = api.getWithdrawList(params)
            .compose(RxTransformers.unwrapTransformer())
            .as(view.getAutoDisposeScope())
            .subscribeWith(new BaseObserver<WithdrawHistoryData>() {
        @Override
        public void onSuccess2(WithdrawHistoryData t){
                view.showHistory(t);
            }

            @Override
            public void handleError(ApiException e){
                // The base error handling runs first. Then the empty view is shown, so a failed
                // load never leaves the list waiting for data.
                super.handleError(e);
                view.showEmptyHistory();
            }
        });
        disposables.add(disposable);
    }
}
