/*
 * Runs two independent requests for a CourseSearchView, each bound to the view's auto-dispose
 * scope and recorded in one CompositeDisposable. searchCoursesByType fetches the course schedule,
 * unwraps it into CourseListData for showSearchResult and shows the empty state on an API error.
 * searchCourses posts a course_id to the deleteCourse endpoint, checked rather than unwrapped, and
 * calls showError once that succeeds. start() cancels whatever is still running.
 */
package net.belrivo.cjr.android.customization.study.presenter;

import java.util.HashMap;

import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.CourseListData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for course search and related calls; all subscriptions go into one container cleared
 * in start().
 */
public class CoursePresenter implements CustomizationContract.CourseSearchPresenter {
    private final ApiService api;
    private final CompositeDisposable disposables;
    private final CustomizationContract.CourseSearchView view;

    public CoursePresenter(CustomizationContract.CourseSearchView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(ApiService.class);
    }

    /**
     * The two arguments travel under the keys page and size respectively, so getCourseSchedule
     * receives classType as page and recruitType as size.
     */
    @Override
    public void searchCoursesByType(String classType, String recruitType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", classType);
        params.put("size", recruitType);
        Disposable disposable =
                api.getCourseSchedule(params)
                        .compose(RxTransformers.unwrapTransformer())
                        .as(view.getAutoDisposeScope())
                        .subscribeWith(new BaseObserver<CourseListData>() {

                            @Override
                            public void onSuccess2(CourseListData response) {
                                view.showSearchResult(response);
                            }

                            // Base handling runs first; the view then shows its empty state in
                            // place of results.
                            @Override
                            public void handleError(ApiException e) {
                                super.handleError(e);
                                view.showEmpty();
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * Only success is overridden, so failures get BaseObserver's own handling and no view callback
     * from this class.
     */
    @Override
    public void searchCourses(String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", keyword);
        // checkTransformer is used because the result is consumed as the whole CommonResponse
        // rather than an inner data bean.
        Disposable disposable = api.deleteCourse(params)
                .compose(RxTransformers.checkTransformer()).as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {

                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.showError();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Disposes every search or delete request still pending; the container stays reusable for
     * later calls.
     */
    @Override
    public void start() {
        disposables.clear();

    }
}
