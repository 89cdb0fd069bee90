/*
 * Backs the search screen with two independent calls: loadHistory reads stored search keys from
 * LibrarySearchHistory and hands them straight to showHistory, and searchResources queries
 * fetchResourcesList with a search term and reports results or errors to the view.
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
import net.belrivo.cjr.android.library.LibrarySearchHistory;
import net.belrivo.cjr.android.response.bean.LibraryListData;

public class SearchPresenterImpl implements LibraryContract.SearchPresenter {
    private final LibraryContract.SearchView view;
    private final CompositeDisposable disposables;
    private final LibraryApi api;

    public SearchPresenterImpl(LibraryContract.SearchView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        api = RetrofitClient.createService(LibraryApi.class);

    }

    @Override
    public void start() {
        // Cancels in-flight searches while keeping disposables open for later ones.
        disposables.clear();
    }


    @Override
    public void loadHistory() {
        // This runs within the call itself, with no request, so nothing is added to disposables
        // and start has no effect on it.
        view.showHistory(LibrarySearchHistory.getSearchHistory());
    }

    /**
     * 搜索资源
     *
     * @param type   lib_type
     * @param search
     * @param page
     * @param size
     */
    @Override
    public void searchResources(String type, String search, String page, String size) {
        Map<String, String> map = new HashMap<>();
        // This uses the same endpoint as the latest-list load, with search added to type, page and
        // size; the term is not checked here.
        map.put("type", type);
        map.put("search", search);
        map.put("page", page);
        map.put("size", size);
        Disposable d = api.fetchResourcesList(map)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<LibraryListData>() {
                    @Override
                    public void onSuccess2(LibraryListData data) {
                        view.showSearchResult(data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        // onSearchError follows BaseObserver's handling of every ApiException.
                        view.onSearchError();
                    }
                });
        disposables.add(d);
    }
}
