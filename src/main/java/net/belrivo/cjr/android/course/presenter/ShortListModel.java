/*
 * Requests a page of short videos by page and size and shows the unwrapped ShortListData in the
 * view. The call is bound to the view's AutoDispose scope and added to the disposable set, so it
 * ends with the view or when start() clears the set. start() may run before any load, because
 * clearing an empty set does nothing.
 */
package net.belrivo.cjr.android.course.presenter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.ShortListData;

/**
 * Loads one page of short videos and holds the subscription so start() can cancel it.
 */
public class ShortListModel implements CourseContract.ShortCoursePresenter {
    private final CommunityApi api;
    private final CompositeDisposable disposables;
    private CourseContract.ShortCourseView view;

    public ShortListModel(CourseContract.ShortCourseView view) {
        this.view = view;
        api = RetrofitClient.createService(CommunityApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // clear() keeps the set reusable, so loads after start() are tracked again.
        disposables.clear();
    }

    @Override
    public void loadShortCourse(String page, String size) {
        Map<String, String> params = new HashMap<>();
        // Both paging values are passed through as strings, and no range check happens here.
        params.put("page", page);
        params.put("size", size);
        Disposable disposable = api.fetchShortVideos(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ShortListData>() {
                    @Override
                    public void onSuccess2(ShortListData data) {
                        view.showShortCourse(data);
                    }
                });
        disposables.add(disposable);
    }
}
