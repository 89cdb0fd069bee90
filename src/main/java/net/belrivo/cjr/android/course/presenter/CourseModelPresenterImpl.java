/*
 * Fetches the home index data and passes it to CourseModelView. On failure it runs the base error
 * handling and then shows the view's error state. start() clears and so cancels any pending
 * request.
 */
package net.belrivo.cjr.android.course.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.response.bean.CourseModelData;

public class CourseModelPresenterImpl implements CourseContract.CourseModelPresenter {

    private final CompositeDisposable disposables;
    private final CommunityApi api;
    private CourseContract.CourseModelView view;

    public CourseModelPresenterImpl(CourseContract.CourseModelView view) {

        this.view = view;
        api = RetrofitClient.createService(CommunityApi.class);
        disposables = new CompositeDisposable();

    }

    @Override
    public void start() {
        disposables.clear();
    }

    @Override
    public void fetchCourseModel() {

        // fetchHomeIndex takes no parameters, so repeated calls send identical requests, and each
        // one is added to disposables.
        Disposable disposable = api
                .fetchHomeIndex()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CourseModelData>() {
                    @Override
                    public void onSuccess2(CourseModelData data) {

                        view.showCourseModel(data);

                    }

                    @Override
                    public void handleError(ApiException e) {
                        // The base handling runs before the view switches to its error state.
                        super.handleError(e);
                        view.showCourseModelError();
                    }
                });
        disposables.add(disposable);
    }

}
