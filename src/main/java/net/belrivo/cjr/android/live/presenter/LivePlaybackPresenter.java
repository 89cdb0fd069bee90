/*
 * Presenter for the live playback screen. It loads the category list and a paged list of
 * recordings, reporting each result to the view separately. Both requests run through the unwrap
 * transformer, are bound to the view's auto-dispose scope and are tracked in one
 * CompositeDisposable, so start cancels whichever is still pending. The two loads are independent:
 * nothing here makes the list wait for the categories.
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
import net.belrivo.cjr.android.response.bean.live.LivePlaybackCategoryList;
import net.belrivo.cjr.android.response.bean.live.LivePlaybackData;

/**
 * 直播回放
 */
public class LivePlaybackPresenter implements LiveContract.LivePlaybackPresenter {

    private final LiveContract.LivePlaybackView view;
    private final ApiService service;
    private final CompositeDisposable disposables;

    public LivePlaybackPresenter(LiveContract.LivePlaybackView view) {
        this.view = view;
        service = RetrofitClient.createService(ApiService.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // Clears both kinds of pending request at once; later calls are tracked again.
        disposables.clear();
    }

    @Override
    public void loadPlaybackList(String typeId, String page, String size) {
        HashMap<String,String> params = new HashMap<>();
        // typeId is sent under the key liveTypeId, together with page and size, all as given.
        params.put("liveTypeId",typeId);
        params.put("page",page);
        params.put("size",size);
        Disposable disposable = service.getLivePlaybackList(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<LivePlaybackData>() {
                    @Override
                    public void onSuccess2(LivePlaybackData result) {
                        view.onPlaybackLoaded(result);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        // List errors and category errors reach the view through separate
                        // callbacks, so one can fail while the other still shows.
                        view.onPlaybackError();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void getCategoryList() {
         // Takes no parameters, and the LivePlaybackCategoryList result is passed to the view as a
         // whole.
         Disposable categoryDisp = service.getLiveCategoryList()
                 .compose(RxTransformers.unwrapTransformer())
                 .as(view.getAutoDisposeScope())
                 .subscribeWith(new BaseObserver<LivePlaybackCategoryList>() {
                     @Override
                     public void onSuccess2(LivePlaybackCategoryList result) {
                         view.onCategoriesLoaded(result);
                     }

                     @Override
                     public void handleError(ApiException e) {
                         super.handleError(e);
                         // Base error handling runs first, then the view's category failure
                         // callback.
                         view.onCategoriesError();
                     }
                 });
         disposables.add(categoryDisp);
    }
}
