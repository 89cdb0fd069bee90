package net.belrivo.cjr.android.mine.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.AboutData;

/**
 * 描述：关于我们
 * <p>
 *
 */

public class AboutPresenter implements MinePresenterContract.AboutPresenter {

    private MinePresenterContract.AboutView view;


    private final CompositeDisposable disposables;
    private final UserApi apiService;

    /**
     * Builds the request service once per presenter, so every call from this instance goes through
     * the same service object.
     */
    public AboutPresenter(MinePresenterContract.AboutView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.apiService = RetrofitClient.createService(UserApi.class);
    }

    @Override
    public void loadAbout() {
        // The response is unwrapped to its payload, and the subscription is tied to the view's
        // lifecycle through getAutoDisposeScope.
        Disposable disposable = apiService.fetchAbout().compose(RxTransformers.<AboutData>unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<AboutData>() {
                    @Override
                    public void onSuccess2(AboutData data) {
                        view.showAbout(data);
                    }
                });
        // The subscription is kept here so that start can reach it.
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Called when the view is destroyed, so that requests still running are ended.
        disposables.clear();
    }
}
