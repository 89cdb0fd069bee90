/*
 * Loads one page of resources from either the regular or the project list endpoint, chosen by
 * type, and passes the unwrapped LibraryListData to showResourceList or calls onResourceListError
 * on failure. The same cateId and secondCateId arguments change meaning with the endpoint, and
 * requests are tracked in disposables for start to clear.
 */
package net.belrivo.cjr.android.library.mvp;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.response.bean.LibraryListData;

/**
 * description 资源列表。常规和项目
 */
public class ResourceListPresenterImpl implements LibraryContract.ResourceListPresenter {
    private final LibraryContract.ResourceListView view;
    private final CompositeDisposable disposables;
    /**
     * Unlike the other library presenters, this one calls ApiService rather than LibraryApi.
     */
    private final ApiService api;

    public ResourceListPresenterImpl(LibraryContract.ResourceListView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(ApiService.class);
    }

    /***
     *
     * @param type
     * @param cateId one_cate or project_id
     * @param secondCateId second_cate or class_id
     * @param page
     * @param size
     */
    @Override
    public void loadResourceList(String type, String cateId, String secondCateId, String page, String size) {
        Map<String, String> map = new HashMap<>();
        String url = "";
        // Any type other than exactly "lib_type_project", null included, takes the regular path:
        // type "2" with cateId "7" and secondCateId "9" sends type, cateId and secondCateId, while
        // the project path drops type and sends cateId as project_id and secondCateId as class_id.
        if (!TextUtils.equals(type, "lib_type_project")) {
            map.put("type", type);
            map.put("cateId", cateId);
            map.put("secondCateId", secondCateId);
            url = "v1/resources/resourcesList";
        } else {
            map.put("project_id", cateId);
            map.put("class_id", secondCateId);
            url = "v1/project/2.0/resourcesList";
        }
        // page and size are added after the branch, so both endpoints receive them.
        map.put("page", page);
        map.put("size", size);
        Disposable d = api.getUrlLibraryList(url, map)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<LibraryListData>() {
                    @Override
                    public void onSuccess2(LibraryListData data) {
                        view.showResourceList(data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.onResourceListError();
                    }
                });
        disposables.add(d);
    }

    @Override
    public void start() {
        // Releases every pending request; LibraryListFragment calls it before reloading page 1.
        disposables.clear();
    }


}
