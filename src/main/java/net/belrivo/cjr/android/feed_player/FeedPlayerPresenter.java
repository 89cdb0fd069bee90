/*
 * Each call builds a page and size query map, calls fetchShortVideos, unwraps the response through
 * RxTransformers, and ties the subscription to the view's AutoDispose scope. Successful results
 * are passed to showShortList.
 */
package net.belrivo.cjr.android.feed_player;

import java.util.HashMap;

import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.response.bean.ShortListData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Loads pages of the short-video list. Every request is tracked so start can dispose of all
 * of them.
 */
public class FeedPlayerPresenter implements CourseContract.ShortListPresenter {

    private CourseContract.ShortListView view;
    private final CommunityApi apiService;
    private final CompositeDisposable disposables;

    public FeedPlayerPresenter(CourseContract.ShortListView view) {
        this.view = view;
        apiService = RetrofitClient.createService(CommunityApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadShortList(String page, String size) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        // Only the success path reaches the view. Errors are left to BaseObserver, so
        // showShortList is not called for them and the fragment's load-more state is not ended.
        Disposable disposable = apiService.fetchShortVideos(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ShortListData>() {
                    @Override
                    public void onSuccess2(ShortListData data) {
                        view.showShortList(data);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // clear disposes of every tracked request and keeps the container usable for later
        // loadShortList calls.
        disposables.clear();
    }
}
