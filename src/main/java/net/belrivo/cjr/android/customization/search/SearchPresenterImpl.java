/*
 * Connects the search screen to history storage and to the home search API. clearSearchHistory
 * reads the stored words and passes them to the view. searchHomeData sends one page request and
 * reports its result or error back through showSearchResult or showEmpty. Each request
 * subscription is kept in a CompositeDisposable that start clears.
 */
package net.belrivo.cjr.android.customization.search;

import com.uber.autodispose.ObservableSubscribeProxy;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.HomeApi;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.response.bean.HomeSearchData;

/**
 * <des>搜索P</des>
 **/
public class SearchPresenterImpl implements CustomizationContract.SearchPresenter {
    private final CustomizationContract.SearchView view;
    private final CompositeDisposable disposables;
    private final HomeApi apiService;

    public SearchPresenterImpl(CustomizationContract.SearchView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        // The API service is created once per presenter and reused for every page request.
        apiService = RetrofitClient.createService(HomeApi.class);
    }

    @Override
    public void clearSearchHistory() {
        // Loads the stored words and shows them. The value is null when no history row exists,
        // which showSearchHistory ignores.
        view.showSearchHistory(SearchHistoryHelper.getHistory());
    }

    @Override
    public void searchHomeData(String keyword, String types, String page, String pageSize) {
        // The server parameter names are keyword, type, page and size. All values are passed as
        // strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("type", types);
        params.put("page", page);
        params.put("size", pageSize);
        // The request is tied to the view's lifecycle through AutoDispose and is also tracked
        // here, so start cancels anything still in flight.
        Disposable disposable = (Disposable) ((ObservableSubscribeProxy) apiService.searchTools(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope()))
                .subscribeWith(new BaseObserver<HomeSearchData>(){

                    @Override
                    public void onSuccess2(HomeSearchData response) {
                        view.showSearchResult(response);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Errors run the base observer's handling first, and then the view shows
                        // its empty state.
                        super.handleError(e);
                        view.showEmpty();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Clearing disposes requests still pending and keeps the container usable for new ones.
        disposables.clear();
    }
}
