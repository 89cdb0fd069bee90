/*
 * Loads two paged bonus lists, income entries and answer-audit entries, and sends each to its own
 * view callback. Both loaders build the same page/size query map and run the request through the
 * unwrap transformer and the view's dispose scope. Each request is then registered in one
 * composite that start() clears.
 */
package net.belrivo.cjr.android.discover.bonus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.api.BonusApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.BonusDetailsTypeData;

public class BonusDetailTypePresenterImpl implements DiscoverContract.BonusDetailTypePresenter {
    private DiscoverContract.BonusDetailTypeView view;
    private final BonusApi api;
    private final CompositeDisposable disposables;

    public BonusDetailTypePresenterImpl(DiscoverContract.BonusDetailTypeView view) {
        this.view = view;
        api = RetrofitClient.createService(BonusApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadDetailTypes(String page, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);
        Disposable disposable = api.getBonusIncomeList(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<BonusDetailsTypeData>() {
                    @Override
                    public void onSuccess2(BonusDetailsTypeData data) {
                        view.showDetailTypes(data);
                    }
                });
        // Registered so that a later start() call disposes the request if its response has not yet
        // arrived.
        disposables.add(disposable);
    }

    @Override
    public void loadDetailList(String page, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);
        Disposable disposable = api.getBonusAnswerAuditList(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<BonusDetailsTypeData>() {
                    @Override
                    public void onSuccess2(BonusDetailsTypeData data) {
                        view.showDetailList(data);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        disposables.clear();

    }
}
