/*
 * Loads a course's or a column's catalog and deletes a course for the catalog view, each through
 * one CommunityApi service and a BaseObserver that forwards results to the view. Both catalog
 * loads are bound to the view's auto-dispose scope and are also gathered in a CompositeDisposable
 * that start clears. The delete is bound only to the scope. Course catalog failures with code
 * 10101 go to the view's catalog error handler, and all other failures take BaseObserver's default
 * handling.
 */
package net.belrivo.cjr.android.course.presenter;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.ColumnCatalogData;
import net.belrivo.cjr.android.response.bean.CourseCatalogData;

/**
 * 描述: 目录 presenter
 */
public class CatalogPresenter implements CourseContract.CatalogPresenter {

    private CourseContract.CatalogView view;
    private final CommunityApi api;

    public CatalogPresenter(CourseContract.CatalogView view) {
        this.view = view;
        // The container has to exist before any load method adds a subscription to it; start
        // clears everything gathered here.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        api = RetrofitClient.createService(CommunityApi.class);
    }

    @Override
    public void loadCatalog(String courseId) {
        // The key here is course_id, while the column catalog request uses columnId.
        Map<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        io.reactivex.disposables.Disposable disposable = api.fetchCourseCatalog(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CourseCatalogData>() {
                    @Override
                    public void onSuccess2(CourseCatalogData data) {
                        view.showCourseCatalog(data);
                    }

                    @Override
                    public void handleError(ApiException exception) {
                        // Only this code reaches the view, carrying the server's message; every
                        // other code keeps the base handling.
                        if (exception.getCode() == 10101) {
                            view.showCatalogError(exception.getMessage());
                        } else {
                            super.handleError(exception);
                        }
                    }
                });
        // Kept so start can cancel the request along with the lifecycle-bound disposal.
        disposables.add(disposable);
    }

    @Override
    public void loadCatalogPage(String columnId) {
        Map<String, String> params = new HashMap<>();
        params.put("columnId", columnId);
        io.reactivex.disposables.Disposable disposable = api.fetchColumnCatalog(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ColumnCatalogData>() {
                    @Override
                    public void onSuccess2(ColumnCatalogData data) {
                        view.showColumnCatalog(data);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void deleteCourse(String courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        // This call uses checkTransformer instead of unwrapTransformer, and subscribe hands back
        // nothing to keep. As a result start cannot cancel it, and only the view's scope ends it.
        api.deleteCourse(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.onCourseDeleted();
                    }
                });
    }

    /**
     * It is final and assigned once in the constructor, then shared by both load methods.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;

    @Override
    public void start() {
        // clear disposes every tracked load but keeps the container usable, so loads started
        // afterwards are still tracked. Calling start while a load is running cancels it.
        disposables.clear();
    }
}
