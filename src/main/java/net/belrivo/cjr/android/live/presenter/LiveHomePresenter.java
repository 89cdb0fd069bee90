/*
 * Presenter for the live home page: one request with no parameters fetches LiveHomeData and hands
 * it to the view, or tells the view it failed. The request is bound to the view's auto-dispose
 * scope and kept in a CompositeDisposable, and start clears that container to cancel a load still
 * pending.
 */
package net.belrivo.cjr.android.live.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.live.LiveContract;
import net.belrivo.cjr.android.response.bean.live.LiveHomeData;

/**
 * 直播首页
 */
public class LiveHomePresenter implements LiveContract.LiveHomePresenter {

    private final LiveContract.LiveHomeView view;
    private final ApiService service;
    private final CompositeDisposable disposables;

    public LiveHomePresenter(LiveContract.LiveHomeView view) {
        this.view = view;
        service = RetrofitClient.createService(ApiService.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // Cancels any pending home load; the presenter stays usable, and a later loadLiveHome is
        // tracked again.
        disposables.clear();
    }

    @Override
    public void loadLiveHome() {
        // Each call starts a new request, so two calls before the first returns deliver two
        // onHomeLoaded callbacks.
        Disposable disposable = service.getLiveHome()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<LiveHomeData>() {
                    @Override
                    public void onSuccess2(LiveHomeData result) {
                        view.onHomeLoaded(result);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Base error handling runs before the view's own error callback.
                        super.handleError(e);
                        view.onHomeError();
                    }
                });
        disposables.add(disposable);
    }
}
