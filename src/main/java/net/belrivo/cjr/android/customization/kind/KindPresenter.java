/*
 * Fetches category data for a PrimaryKindView through HomeApi and hands each result back to it.
 * refreshPrimaryKinds sends the top-level list to showPrimaryKind. loadPrimaryKind sends one
 * kind's children to showPrimaryKindDetail, or calls showEmpty on an error. Each request is
 * unwrapped by RxTransformers, bound to the view's auto-dispose scope and also kept in the
 * composite.
 */
package net.belrivo.cjr.android.customization.kind;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.HomeApi;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.response.bean.PrimaryKindModel;

public class KindPresenter implements CustomizationContract.PrimaryKindPresenter {
    private final CompositeDisposable disposables;
    private final HomeApi homeApi;
    private final CustomizationContract.PrimaryKindView view;

    public KindPresenter(CustomizationContract.PrimaryKindView homeView) {
        this.view = homeView;
        disposables = new CompositeDisposable();
        // The API service is created once per presenter and shared by both requests.
        homeApi = RetrofitClient.createService(HomeApi.class);
    }


    @Override
    public void refreshPrimaryKinds() {
        // handleError is not overridden here, so a failure only gets BaseObserver's default
        // handling and the view gets no callback.
        Disposable mClassifyDisposable;
        mClassifyDisposable = homeApi.fetchClassifyTopList().compose(RxTransformers.unwrapTransformer()).
                as(view.getAutoDisposeScope()).
                subscribeWith(new BaseObserver<PrimaryKindModel>() {
                    @Override
                    public void onSuccess2(PrimaryKindModel data) {
                        view.showPrimaryKind(data);
                    }


                });
        disposables.add(mClassifyDisposable);
    }

    @Override
    public void loadPrimaryKind(String channelId) {
        Map<String, String> params = new HashMap<>();
        // The kind id is sent under the channel_id key.
        params.put("channel_id", channelId);
        Disposable mClassifyDisposable = homeApi.fetchTopicsPrimary(params).compose(RxTransformers.unwrapTransformer()).
                as(view.getAutoDisposeScope()).
                subscribeWith(new BaseObserver<PrimaryKindModel>() {
                    @Override
                    public void onSuccess2(PrimaryKindModel data) {
                        view.showPrimaryKindDetail(data);
                    }

                    @Override
                    public void handleError(ApiException exception) {
                        // showEmpty runs after the base handling so that the view stops its
                        // refresh spinner.
                        super.handleError(exception);
                        view.showEmpty();
                    }
                });
        disposables.add(mClassifyDisposable);
    }

    @Override
    public void start() {

    }
}
