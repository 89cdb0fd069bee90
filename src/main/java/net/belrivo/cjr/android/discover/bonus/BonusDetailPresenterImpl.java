/*
 * Fetches the bonus details and hands them to the view. loadDetails makes one request to the bonus
 * service, runs it through the unwrap transformer, binds it to the view's dispose scope and adds
 * it to a composite. A later start() call can then cancel any request that is still pending before
 * new work begins.
 */
package net.belrivo.cjr.android.discover.bonus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.belrivo.cjr.android.api.BonusApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.BonusDetailsData;

public class BonusDetailPresenterImpl implements DiscoverContract.BonusDetailPresenter {
    private DiscoverContract.BonusDetailView view;
    private final BonusApi api;
    /**
     * Holds every request started by loadDetails. clear() disposes them but leaves the composite
     * usable for later loads.
     */
    private final CompositeDisposable disposables;

    public BonusDetailPresenterImpl(DiscoverContract.BonusDetailView view) {
        this.view = view;
        api = RetrofitClient.createService(BonusApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadDetails() {
        Disposable disposable = api.getBonusInfo()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<BonusDetailsData>() {
                    @Override
                    public void onSuccess2(BonusDetailsData data) {
                        view.showDetails(data);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        disposables.clear();
    }
}
