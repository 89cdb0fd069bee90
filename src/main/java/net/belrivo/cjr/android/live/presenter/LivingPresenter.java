/*
 * Presenter for the list of lives in progress: it fetches one page of them and reports either the
 * data or a failure to the view. The request sends page and size as a string map, passes through
 * the unwrap transformer, is bound to the view's auto-dispose scope and is kept in a
 * CompositeDisposable. start clears that container, which cancels a page still loading.
 */
package net.belrivo.cjr.android.live.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.live.LiveContract;
import net.belrivo.cjr.android.response.bean.live.LivingData;

/**
 * 正在直播
 */
public class LivingPresenter implements LiveContract.LivingPresenter {

    private final LiveContract.LivingView view;
    private final ApiService service;
    /**
     * Tracks the list requests so start can cancel them; in this class it is only cleared and
     * never disposed, so it stays reusable.
     */
    private final CompositeDisposable disposables;

    public LivingPresenter(LiveContract.LivingView view) {
        this.view = view;
        service = RetrofitClient.createService(ApiService.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // Clears the tracked list request; a new getLivingList call after this still runs.
        disposables.clear();
    }

    @Override
    public void getLivingList(String page, String size) {
        // page and size are forwarded as strings without any checks.
        HashMap<String,String> params = new HashMap<>();
        params.put("page",page);
        params.put("size",size);
        Disposable disposable = service.getLivingIndex(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<LivingData>() {
                    @Override
                    public void onSuccess2(LivingData result) {
                        view.onLivingLoaded(result);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        // The view's failure callback runs after the base error handling.
                        view.onLivingError();
                    }
                });
        disposables.add(disposable);
    }
}
