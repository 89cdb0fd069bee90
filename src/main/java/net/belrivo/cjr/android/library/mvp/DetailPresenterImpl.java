/*
 * loadDetail picks the regular or project detail endpoint from its arguments and hands the
 * unwrapped payload to showDetail, while setCollected posts an add or cancel call and reports
 * success or failure back to the view. Both chains also end with the view's auto-dispose scope, so
 * a request is cut off either by the view's lifecycle or by start.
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
import net.belrivo.cjr.android.api.LibraryApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.LibraryDetailData;

/**
 * Loads resource details and adds or cancels collections. Every subscription is kept in
 * disposables and released in start.
 */
public class DetailPresenterImpl implements LibraryContract.DetailPresenter {
    private final LibraryContract.DetailView view;
    private final LibraryApi api;
    private final CompositeDisposable disposables;

    public DetailPresenterImpl(LibraryContract.DetailView view) {
        this.view = view;
        api = RetrofitClient.createService(LibraryApi.class);
        disposables = new CompositeDisposable();
    }


    @Override
    public void loadDetail(String resourceId, String projectId, String classId) {
        Map<String, String> params = new HashMap<>();
        String url = "";
        //有projectId和classId时使用项目接口
        if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(classId)) {
            params.put("project_id", projectId);
            params.put("class_id", classId);
            params.put("resource_id", resourceId);
            url = "v1/project/2.0/resourcesDetail";
        } else {
            // If either projectId or classId is empty, for example projectId "12" with classId
            // null, the regular endpoint is used and the id goes under the key resourcesId instead
            // of resource_id.
            params.put("resourcesId", resourceId);
            url = "v1/resources/resourcesDetail";
        }
        Disposable d = api.fetchLibraryDetail(url, params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<LibraryDetailData>() {
                    @Override
                    public void onSuccess2(LibraryDetailData data) {
                        view.showDetail(data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Every error first goes through BaseObserver's handling; only code 200002
                        // then reaches the view, and other codes produce no view callback.
                        super.handleError(e);
                        if (e.getCode() == 200002) view.onDetailError();//仅该错误码时通知界面
                    }
                });
        disposables.add(d);
    }

    @Override
    public void setCollected(boolean collected, String resourcesId) {
        Map<String, String> params = new HashMap<>();
        String finalUrl = "";
        if (collected) {
            //收藏
            params.put("course_id", resourcesId);
            params.put("type", "3");
            finalUrl = "v1/attention/addCollect";
        } else {
            // Cancelling sends the single id under the plural key course_ids and no type, unlike
            // adding, which also sends type "3".
            params.put("course_ids", resourcesId);
            finalUrl = "v1/attention/cancelCollect";
        }
        //提交收藏或取消收藏
        Disposable d = api.reportLibraryByUrl(finalUrl, params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    // checkTransformer hands the whole CommonResponse to onSuccess2, unlike the
                    // detail call, whose unwrapTransformer yields the LibraryDetailData payload.
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.onCollectSuccess();
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        // Unlike the detail load, every failed add or cancel reaches the view,
                        // after BaseObserver's own handling.
                        view.onCollectError();
                    }
                });
        disposables.add(d);
    }

    @Override
    public void start() {
        // clear disposes the held requests but keeps the container usable, so later calls can
        // still add to it; after dispose, every later add would be disposed at once.
        disposables.clear();
    }


}
