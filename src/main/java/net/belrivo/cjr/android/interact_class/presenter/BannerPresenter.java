/*
 * Requests the banner list from the shared ApiService and passes the BannerData left by
 * unwrapTransformer to the view's showBanners. Each subscription is bound through the view's
 * getAutoDisposeScope converter as well as kept in the composite.
 */
package net.belrivo.cjr.android.interact_class.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.interact_class.InteractClassContracts;
import net.belrivo.cjr.android.response.bean.interact_class.BannerData;

/**
 * Presenter for the banner list. Each request's subscription is added to one composite, so a
 * single start call cancels everything still in flight.
 */
public class BannerPresenter implements InteractClassContracts.BannerView {

    /**
     * Receives the results and also supplies the auto-dispose scope for every request.
     */
    private final InteractClassContracts.BannerPresenter view;
    private final CompositeDisposable disposables;
    private final ApiService service;

    public BannerPresenter(InteractClassContracts.BannerPresenter view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.service = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void loadBanner() {
        // There is no error override, so a failure gets only BaseObserver's default handling and
        // showBanners is not called.
        Disposable disposable = service.getBannerList()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<BannerData>() {
                    @Override
                    public void onSuccess2(BannerData bannerData) {
                        view.showBanners(bannerData);
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void start() {
        // clear disposes the tracked subscriptions but keeps the composite open, so loads started
        // after start are still tracked.
        disposables.clear();
    }
}
