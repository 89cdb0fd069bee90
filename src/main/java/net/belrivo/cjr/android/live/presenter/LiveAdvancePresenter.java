/*
 * Presenter for a live preview detail screen: it fetches the detail for a live id and changes the
 * user's subscription to that live, reporting each outcome to the view. Both calls build a string
 * map of parameters and send it through the shared ApiService. Each request is bound to the view's
 * auto-dispose scope, and its Disposable is kept in one CompositeDisposable. start empties that
 * container, which cancels any request still in flight.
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
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.live.LiveAdvanceDetailData;

public class LiveAdvancePresenter implements LiveContract.LiveAdvanceDetailPresenter {

    /**
     * The view receives every result callback and also supplies the lifecycle scope that each
     * request is bound to.
     */
    private final LiveContract.LiveAdvanceDetailView view;
    private final ApiService service;
    /**
     * Collects the requests from both methods so that start can cancel them together; clearing it
     * leaves it usable for later requests.
     */
    private final CompositeDisposable disposables;

    public LiveAdvancePresenter(LiveContract.LiveAdvanceDetailView view) {
        this.view = view;
        service = RetrofitClient.createService(ApiService.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void getLiveAdvanceDetail(String liveId) {
        HashMap<String,String> map = new HashMap<>();
        map.put("liveId",liveId);
        // Each request is bound to the view's auto-dispose scope and also tracked in disposables,
        // so it stops either on scope end or on start().
        Disposable disposable = service.getLivePreview(map)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<LiveAdvanceDetailData>() {
                    @Override
                    public void onSuccess2(LiveAdvanceDetailData result) {
                        view.onDetailLoaded(result);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Base error handling runs first, and then the view is told the detail
                        // failed.
                        super.handleError(e);
                        view.onDetailError();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void changeSubscribeStatus(String liveId, String status) {
        HashMap<String,String> params = new HashMap<>();
        params.put("id",liveId);
        // type is always sent as "1"; status is forwarded unchanged from the caller.
        params.put("type","1");
        params.put("status",status);
        // checkTransformer is used here instead of unwrapTransformer, and the observer receives
        // the whole CommonResponse rather than a data bean.
        Disposable disposable = service.subscribeInteractClass(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    // Only a success reaches the view. With no handleError override, a failure
                    // gets BaseObserver's default handling and no view callback.
                    @Override
                    public void onSuccess2(CommonResponse result) {
                        view.onSubscribeChanged();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // clear disposes every tracked request but keeps the container open, so requests made
        // after start are still added and run.
        disposables.clear();
    }
}
