/*
 * Backs the subscribe detail screen with two calls: loading the class detail by classId and
 * changing its subscription status. Both go through the shared ApiService, are bound to the view's
 * auto-dispose scope and are held in a composite that start clears. Success and failure each lead
 * to one view callback, with failure coming after BaseObserver's own error handling.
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
import net.belrivo.cjr.android.response.bean.interact_class.SubscribeDetailData;

public class SubscribeDetailPresenter implements InteractClassContracts.SubscribeDetailView {

    private final InteractClassContracts.SubscribeDetailPresenter view;
    private final CompositeDisposable disposables;
    private final ApiService service;

    public SubscribeDetailPresenter(InteractClassContracts.SubscribeDetailPresenter view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.service = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void showSubscribeTip(String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        Disposable disposable = service.getSubscribeDetail(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<SubscribeDetailData>() {
                    @Override
                    public void onSuccess2(SubscribeDetailData subscribeDetailData) {
                        view.showDetail(subscribeDetailData);
                    }

                    // On failure the base handling runs first, then the view's scheduleRefresh.
                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.scheduleRefresh();
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void showSubscribeDialog(String cid, String categoryId, String isSubscribe) {
        // id, type and status are sent as given, and status carries the isSubscribe value exactly
        // as passed.
        Map<String, String> params = new HashMap<>();
        params.put("id", cid);
        params.put("type", categoryId);
        params.put("status", isSubscribe);
        Disposable disposable = service.subscribeInteractClass(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    // Success calls toggleSubscribe. The presenter does not change any
                    // subscription state itself.
                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                        view.toggleSubscribe();
                    }

                    // A failed change runs the base handling and then showEmpty.
                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.showEmpty();
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Disposes pending detail loads and status changes, so none of their callbacks reach the
        // view afterwards.
        disposables.clear();
    }
}
