/*
 * Backs the subscribe list. It loads a page of subscribable classes and changes one class's
 * subscription status through the same subscribeInteractClass call the detail presenter uses.
 * Results go to showList and toggleSelectedItem, and a failed page load calls onLoadFailed.
 * Subscriptions are bound to the view's auto-dispose scope and held in a composite that start
 * clears.
 */
package net.belrivo.cjr.android.interact_class.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.interact_class.InteractClassContracts;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.interact_class.SubscribeListData;

public class SubscribeListPresenter implements InteractClassContracts.SubscribeListView {

    private final InteractClassContracts.SubscribeListPresenter view;
    private final CompositeDisposable disposables;
    private final ApiService service;

    public SubscribeListPresenter(InteractClassContracts.SubscribeListPresenter view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.service = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void showListTip(String page, String number) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", number);
        Disposable disposable = service.getSubscribeList(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<SubscribeListData>() {
                    @Override
                    public void onSuccess2(SubscribeListData subscribeListData) {
                        view.showList(subscribeListData);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.onLoadFailed();
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void showListDialog(String classId, String type, String isSubscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("id", classId);
        params.put("type", type);
        params.put("status", isSubscribe);
        Disposable disposable = service.subscribeInteractClass(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    // There is no error override, so a failed change gets only the base handling
                    // and toggleSelectedItem is not called.
                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                        view.toggleSelectedItem();
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Disposes pending page loads and status changes together, and the composite stays usable
        // afterwards.
        disposables.clear();
    }
}
