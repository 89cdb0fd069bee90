/*
 * Loads the live home data in one request with no parameters and passes the unwrapped LivePageData
 * to the view. The subscription ends with the view's AutoDispose scope or when start() clears the
 * shared disposable set, which stays usable for later loads.
 */
package net.belrivo.cjr.android.course.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.LivePageData;

public class LivePageModel implements CourseContract.LivePagePresenter {
    private final CompositeDisposable disposables;
    private final CommunityApi api;
    private final CourseContract.LivePageView view;

    public LivePageModel(CourseContract.LivePageView view) {
        this.view = view;
        api = RetrofitClient.createService(CommunityApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadLivePage() {
        // Repeated calls each start a new request, and each one is tracked separately.
        Disposable disposable = api.fetchLiveHome()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<LivePageData>() {
                    @Override
                    public void onSuccess2(LivePageData data) {
                        view.showLivePage(data);
                    }
                });
        // Kept so start() can cancel a load that is still running.
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Clearing an empty set does nothing, so start() is safe to call before any load.
        disposables.clear();
    }
}
