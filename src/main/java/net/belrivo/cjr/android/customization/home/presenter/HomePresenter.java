/*
 * Drives the home screen with three requests against one API service: the brand home content, a
 * paged learning feed, and unread-message data for the red dot. Each request goes through the
 * unwrap transformer and is bound to the view's auto-dispose scope. Each is also tracked in a
 * CompositeDisposable, so start cancels any that are still pending. Results and failures reach the
 * screen only through view callbacks.
 */
package net.belrivo.cjr.android.customization.home.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.HomeApi;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.response.bean.HomeData;
import net.belrivo.cjr.android.response.bean.HomeLearnData;
import net.belrivo.cjr.android.response.bean.RedDotData;

/**
 * 首页
 */
public class HomePresenter implements CustomizationContract.MainPagePresenter {

    private final CompositeDisposable disposables;
    private final HomeApi apiService;
    private final CustomizationContract.MainPageView view;

    public HomePresenter(CustomizationContract.MainPageView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.apiService = RetrofitClient.createService(HomeApi.class);
    }

    @Override
    public void start() {
        // Disposes any pending requests while keeping the container reusable for later calls.
        disposables.clear();
    }

    @Override
    public void refreshMainPage() {
        Disposable disposable = apiService.fetchBrandHome()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<HomeData>() {
                    @Override
                    public void onSuccess2(HomeData data) {
                        view.showHome(data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // The base handling runs first, and then the view's cancelMainPage is
                        // called so it learns that the brand home request failed.
                        super.handleError(e);
                        view.cancelMainPage();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadMainPage(String page, String size) {
        // Paging values arrive as strings and are sent under the keys page and size.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        Disposable disposable = apiService.fetchLearningHome(map)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<HomeLearnData>() {
                    @Override
                    public void onSuccess2(HomeLearnData data) {
                        view.showHomeLearn(data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        // After the default handling, the view is asked to show its error state.
                        view.showError();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void cancelMainPage() {
        // Requests unread-message data and passes it to showRedDot. A failure gets only
        // BaseObserver's default handling.
        Disposable disposable = apiService.fetchUnreadMessages()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<RedDotData>() {
                    @Override
                    public void onSuccess2(RedDotData data) {
                        view.showRedDot(data);
                    }
                });

        disposables.add(disposable);
    }

}
