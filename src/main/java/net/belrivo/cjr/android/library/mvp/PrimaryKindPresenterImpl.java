/*
 * Loads the library's category tree in two steps: loadPrimaryKinds fetches the top-level list with
 * no parameters, and loadSecondaryKinds fetches one page of children for a given cateId. Both hand
 * their unwrapped PrimaryKindModel to the view and keep their subscription in disposables, which
 * start clears.
 */
package net.belrivo.cjr.android.library.mvp;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.LibraryApi;
import net.belrivo.cjr.android.response.bean.PrimaryKindModel;

/**
 * description 一级二级目录
 */
public class PrimaryKindPresenterImpl implements LibraryContract.PrimaryKindPresenter {
    private final LibraryContract.PrimaryKindView view;
    private final CompositeDisposable disposables;
    private final LibraryApi api;

    public PrimaryKindPresenterImpl(LibraryContract.PrimaryKindView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(LibraryApi.class);
    }

    @Override
    public void start() {
        // Clearing cancels whichever loads are still running while leaving the container open for
        // the next call.
        disposables.clear();
    }

    @Override
    public void loadPrimaryKinds() {
        // With no handleError override here, a failed primary load runs only BaseObserver's
        // default handling and the view gets no error callback, unlike the secondary load.
        Disposable d = api.fetchPrimaryResources()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<PrimaryKindModel>() {
                    @Override
                    public void onSuccess2(PrimaryKindModel data) {
                        view.showPrimaryKinds(data);
                    }
                });
        disposables.add(d);

    }

    /***
     * 获取二级目录数据
     * @param page
     * @param size
     * @param cateId
     */
    @Override
    public void loadSecondaryKinds(String page, String size, String cateId) {
        // cateId selects the parent category; page and size go through unchanged, so a request for
        // page "1", size "20" and cateId "5" sends exactly those three strings.
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        map.put("cateId", cateId);
        Disposable d = api.fetchSubordinateResources(map)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<PrimaryKindModel>() {
                    @Override
                    public void onSuccess2(PrimaryKindModel data) {
                        view.showSecondaryKinds(data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        // onKindError runs for any ApiException after BaseObserver's handling.
                        view.onKindError();
                    }
                });
        disposables.add(d);
    }
}
