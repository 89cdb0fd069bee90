package net.belrivo.cjr.android.interact_class.presenter;

import a.a.b.a_2;
import a.a.b.b_2;

import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.interact_class.InteractClassContracts;
import net.belrivo.cjr.android.response.bean.interact_class.BannerData;

/**
 * Presenter for the banner list. Each request's subscription is added to one composite, so a
 * single dispose call cancels everything still in flight.
 */
public class BannerPresenter implements InteractClassContracts.BannerView {

    private final InteractClassContracts.BannerPresenter view;
    private final a_2 disposables;
    private final ApiService service;

    public BannerPresenter(InteractClassContracts.BannerPresenter view) {
        this.view = view;
        this.disposables = new a_2();
        this.service = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void clearBanner() {
        // The unwrap transformer is applied before the auto-dispose binding, so the observer
        // receives the unwrapped BannerData and the request is tied to the view's lifecycle.
        b_2 disposable = service.getBannerList()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.bindAutoDispose())
                .b(new BaseObserver<BannerData>() {
                    @Override
                    public void onSuccess2(BannerData bannerData) {
                        view.showBanners(bannerData);
                    }
                });

        disposables.a(disposable);
    }

    @Override
    public void dispose() {
        // Clears every subscription added by this presenter. Call it when the view is torn down.
        disposables.a();
    }
}
