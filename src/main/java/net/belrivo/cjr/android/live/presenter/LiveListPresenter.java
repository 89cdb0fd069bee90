/*
 * Presenter for a paged list of upcoming lives. It fetches one page by page number and size, and
 * it changes the user's subscription to a listed item. Both requests send string maps through
 * ApiService, are bound to the view's auto-dispose scope and are tracked in one
 * CompositeDisposable that start clears. The subscription call uses the same endpoint and fixed
 * type as the preview detail presenter.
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
import net.belrivo.cjr.android.response.bean.live.LiveAdvanceData;

public class LiveListPresenter implements LiveContract.LiveAdvancePresenter {

    /**
     * Receives both the page data and the subscribe confirmation, and provides the lifecycle scope
     * for each request.
     */
    private final LiveContract.LiveAdvanceView view;
    private final ApiService service;
    private final CompositeDisposable disposables;

    public LiveListPresenter(LiveContract.LiveAdvanceView view) {
        this.view = view;
        service = RetrofitClient.createService(ApiService.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        disposables.clear();
    }

    @Override
    public void getLiveAdvanceList(String page, String size) {
        // page and size are strings forwarded as given; this method applies no defaults or range
        // checks, so paging is up to the caller.
        HashMap<String,String> params = new HashMap<>();
        params.put("page",page);
        params.put("size",size);
        Disposable disposable = service.getLiveList(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<LiveAdvanceData>() {
                    @Override
                    public void onSuccess2(LiveAdvanceData result) {
                        view.onAdvanceLoaded(result);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        // After base error handling, the view is told the list failed.
                        view.onAdvanceError();
                    }
                });
        // Tracked so that start can cancel a page still loading; once disposed, the observer calls
        // back to the view with neither success nor error.
        disposables.add(disposable);
    }

    @Override
    public void subscribeLive(String itemId, String status) {
        HashMap<String,String> params = new HashMap<>();
        params.put("id",itemId);
        // type is fixed to "1", and status comes unchanged from the caller, so whether the
        // subscription is turned on or off depends on what the caller passes.
        params.put("type","1");
        params.put("status",status);
        Disposable disposable = service.subscribeInteractClass(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    // Only a success reaches the view; a failed change gets BaseObserver's default
                    // handling and no view callback.
                    @Override
                    public void onSuccess2(CommonResponse result) {
                        view.onSubscribeChanged();
                    }
                });
        disposables.add(disposable);
    }
}
