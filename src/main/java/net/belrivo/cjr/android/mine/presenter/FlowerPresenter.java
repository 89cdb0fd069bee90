/*
 * Loads one page of flower records and hands it to the view. loadFlowerList sends page and size to
 * fetchFlowerRecords and unwraps the reply to FlowerListData. The subscription is bound to the
 * view's auto-dispose scope and stored in a CompositeDisposable that start clears.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.FlowerListData;

public class FlowerPresenter implements MinePresenterContract.FlowerListPresenter {
    private MinePresenterContract.FlowerListView view;
    private final UserApi apiService;
    /**
     * Collects subscriptions so that start can dispose any still pending.
     */
    private final CompositeDisposable disposables;

    public FlowerPresenter(MinePresenterContract.FlowerListView view) {
        this.view = view;
        this.apiService = RetrofitClient.createService(UserApi.class);
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // Clearing disposes pending loads but keeps the container usable for the next
        // loadFlowerList call.
        disposables.clear();
    }

    @Override
    public void loadFlowerList(String page, String size) {
        // page and size are sent as strings, unchanged and unchecked.
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        Disposable disposable = apiService.fetchFlowerRecords(params)
                .compose(RxTransformers.<FlowerListData>unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<FlowerListData>() {
                    @Override
                    public void onSuccess2(FlowerListData dataModel) {
                        // Failures skip this callback and get only the BaseObserver default
                        // handling.
                        view.showFlowerList(dataModel);
                    }
                });
        disposables.add(disposable);
    }

}
