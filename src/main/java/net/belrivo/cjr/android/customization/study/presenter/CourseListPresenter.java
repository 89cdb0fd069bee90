/*
 * Loads one page of required courses for a CourseListView. loadCourseList puts the page and size
 * into a parameter map and requests getRequiredCourseList. It unwraps the reply to CourseListData
 * and hands it to showCourseList, or shows the empty state on an API error. The subscription is
 * bound to the view's auto-dispose scope and is also recorded in a CompositeDisposable.
 */
package net.belrivo.cjr.android.customization.study.presenter;

import java.util.HashMap;

import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.response.bean.CourseListData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the required-course list; it owns every request it starts and releases them
 * together in start().
 */
public class CourseListPresenter implements CustomizationContract.CourseListPresenter {
    private final ApiService api;
    /**
     * Holds each subscription that loadCourseList creates; clear() in start() disposes them but
     * leaves the container open for later adds.
     */
    private final CompositeDisposable disposables;
    private final CustomizationContract.CourseListView view;

    /**
     * The Retrofit service is created once here and reused by every request this presenter makes.
     */
    public CourseListPresenter(CustomizationContract.CourseListView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(ApiService.class);
    }

    /**
     * Both arguments pass through as strings without checks; page "2" and size "10" become the map
     * entries page→2 and size→10.
     */
    @Override
    public void loadCourseList(String page, String size) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        // The request ends either when the view's lifecycle binding disposes it or when start()
        // clears the shared container.
        Disposable disposable = api.getRequiredCourseList(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CourseListData>() {

                    @Override
                    public void onSuccess2(CourseListData response) {
                        view.showCourseList(response);
                    }

                    // Base handling runs first, then the view switches to its empty state instead
                    // of a list.
                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.showEmpty();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * clear(), unlike dispose(), keeps the container usable, so a loadCourseList call after
     * start() is still tracked.
     */
    @Override
    public void start() {
        disposables.clear();

    }
}
