/*
 * Loads one page of courses for a category and passes the result to its view. Each request goes
 * through the shared unwrap transformer and the view's auto-dispose scope. Its Disposable is also
 * kept in a CompositeDisposable, which start clears.
 */
package net.belrivo.cjr.android.customization.home.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.HomeApi;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.response.bean.CourseListData;

/**
 * 分类课程列表
 */
public class CourseListPresenter implements CustomizationContract.CourseCategoryPresenter {

    private final CompositeDisposable disposables;
    private final HomeApi apiService;

    private final CustomizationContract.CourseCategoryView view;

    public CourseListPresenter(CustomizationContract.CourseCategoryView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.apiService = RetrofitClient.createService(HomeApi.class);
    }


    @Override
    public void loadCourseCategory(String modelSOrder, String page, String pageSize) {
        // The request keys are model_type, page and size, and the string arguments are passed
        // through unchanged.
        HashMap<String, String> map = new HashMap<>();
        map.put("model_type", modelSOrder);
        map.put("page", page);
        map.put("size", pageSize);
        // Only success is overridden, so any failure gets BaseObserver's inherited handling and
        // the view hears nothing.
        Disposable disposable = apiService.fetchOpenCourses(map)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CourseListData>() {
                    @Override
                    public void onSuccess2(CourseListData data) {
                        view.showCategoryCourses(data);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Disposes any requests still in flight. The CompositeDisposable stays usable after clear,
        // so later loads can still be added to it.
        disposables.clear();
    }
}
