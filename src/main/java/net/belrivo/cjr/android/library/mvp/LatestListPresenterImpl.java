/*
 * Loads one page of the latest resources list: loadLatestList sends type, page and size to
 * fetchResourcesList and passes the unwrapped LibraryListData to showLatestList, or calls
 * onLatestListError after any API error.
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
import net.belrivo.cjr.android.response.bean.LibraryListData;

public class LatestListPresenterImpl implements LibraryContract.LatestListPresenter {
    private final LibraryContract.LatestListView view;
    private final LibraryApi api;
    private final CompositeDisposable disposables;

    /**
     * 构造函数
     *
     * @param view
     */
    public LatestListPresenterImpl(LibraryContract.LatestListView view) {
        // The service comes from RetrofitClient for each presenter, and disposables starts empty,
        // so start can clear it at any time.
        this.view = view;
        api = RetrofitClient.createService(LibraryApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // clear, unlike dispose, leaves disposables open, so requests made after start are still
        // tracked.
        disposables.clear();
    }

    /**
     * 加载最新资源
     *
     * @param type
     * @param page
     * @param size
     */
    @Override
    public void loadLatestList(String type, String page, String size) {
        // Values go in as strings exactly as passed; page and size are not checked or converted
        // here.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("page", page);
        map.put("size", size);
        // The view's auto-dispose binding ends this request, and start also clears it through
        // disposables.
        Disposable d = api.fetchResourcesList(map)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<LibraryListData>() {
                    @Override
                    public void onSuccess2(LibraryListData data) {
                        view.showLatestList(data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Every ApiException is first handled by BaseObserver, and the view's
                        // error callback runs after it.
                        super.handleError(e);
                        view.onLatestListError();
                    }
                });
        disposables.add(d);

    }
}
