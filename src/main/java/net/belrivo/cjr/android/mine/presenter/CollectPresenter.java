/*
 * Drives a favourites screen with two requests that share one view and one CompositeDisposable.
 * loadFavoritesPage fetches a page from a caller-given URL and always answers the view through
 * showFavorites, passing null on error. loadFavorites sends one id to cancelCollectItem and
 * reports only on success. start disposes whatever is still pending in the container.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.CollectData;

/**
 * 描述：我的收藏
 * <p>
 */

public class CollectPresenter implements MinePresenterContract.FavoritePresenter {

    /**
     * Target of both callbacks and source of the auto-dispose scope for each subscription.
     */
    private MinePresenterContract.FavoriteView view;


    private final CompositeDisposable disposables;
    private final UserApi apiService;

    public CollectPresenter(MinePresenterContract.FavoriteView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.apiService = RetrofitClient.createService(UserApi.class);
    }

    @Override
    public void start() {
        // Clearing cancels pending requests, so call it before issuing new ones, not after.
        disposables.clear();
    }

    @Override
    public void loadFavoritesPage(String url, String page, String size) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        // The endpoint path comes from the url argument, with page and size as the only other
        // fields.
        Disposable disposable = apiService.fetchCollectByUrl(url, params)
                .compose(RxTransformers.<CollectData>unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CollectData>() {
                    @Override
                    public void onSuccess2(CollectData collectData) {
                        view.showFavorites(collectData);
                    }
                    @Override
                    public void handleError(ApiException e) {
                        // Errors go to showFavorites(null), so the view must accept null. Because
                        // super.handleError is not called, the base observer's own error handling
                        // is skipped.
                        view.showFavorites(null);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadFavorites(String course_id) {
        HashMap<String, String> params = new HashMap<>();
        // The single id is sent under the plural key course_ids.
        params.put("course_ids", course_id);
        Disposable disposable = apiService.cancelCollectItem(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        // With no handleError override, a failure reaches only the BaseObserver
                        // default.
                        view.onFavoriteError();
                    }
                });
        disposables.add(disposable);
    }
}
