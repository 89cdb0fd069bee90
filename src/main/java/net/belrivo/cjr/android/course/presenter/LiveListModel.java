/*
 * Fetches one page of live items for a given type and hands the unwrapped LiveListData to the
 * view. The request is bound to the view's AutoDispose scope and also added to the disposable set,
 * so either the view's lifecycle or start() can end it.
 */
package net.belrivo.cjr.android.course.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.LiveListData;

/**
 * Loads live lists for the live-list view and keeps each subscription so it can be cancelled
 * together in start().
 */
public class LiveListModel implements CourseContract.LiveListPresenter {
    private final CommunityApi api;
    private final CompositeDisposable disposables;
    private final CourseContract.LiveListView view;

    public LiveListModel(CourseContract.LiveListView view) {
        this.view = view;
        api = RetrofitClient.createService(CommunityApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadLiveList(String type, String lastId, String size) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        // Paging is keyed by the last id seen, and the third argument is sent under the key page.
        params.put("lastId", lastId);
        params.put("page", size);
        Disposable disposable = api.fetchLiveList(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<LiveListData>() {
                    @Override
                    public void onSuccess2(LiveListData data) {
                        view.showLiveList(data);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Using clear() rather than dispose() keeps the set open, so a later loadLiveList is still
        // tracked.
        disposables.clear();
    }
}
