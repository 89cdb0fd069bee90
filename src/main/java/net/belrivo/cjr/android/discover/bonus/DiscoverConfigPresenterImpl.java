/*
 * Loads the discover screen's bonus configuration from the topic service and passes it to the
 * view. Each loadConfig call makes one request, unwraps it to DiscoverConfigData and binds it to
 * the view's dispose scope. The request is held in a composite that start() clears.
 */
package net.belrivo.cjr.android.discover.bonus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.belrivo.cjr.android.api.TopicApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.DiscoverConfigData;

public class DiscoverConfigPresenterImpl implements DiscoverContract.DiscoverConfigPresenter {

    /**
     * This field is final here, unlike in the other presenters, so the view given at construction
     * is the only one this presenter ever reports to.
     */
    private final DiscoverContract.DiscoverConfigView view;
    private final CompositeDisposable disposables;
    private final TopicApi api;

    public DiscoverConfigPresenterImpl(DiscoverContract.DiscoverConfigView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(TopicApi.class);
    }

    @Override
    public void loadConfig() {
        Disposable disposable = api.fetchBonusConfig()
                .compose(RxTransformers.unwrapTransformer())
                .as(this.view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<DiscoverConfigData>() {
                    @Override
                    public void onSuccess2(DiscoverConfigData data) {
                        view.showConfig(data);

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        disposables.clear();
    }
}
