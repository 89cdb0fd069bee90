/*
 * Loads a course introduction and a column introduction for CourseIntroduceView, and deletes a
 * course. Both fetches go through unwrapTransformer, and both are added to disposables so start()
 * can cancel them. A 10101 error on the course introduction goes to showError instead of the base
 * handling. deleteCourse is subscribed without tracking and ends in onCourseDeleteFinished either
 * way.
 */
package net.belrivo.cjr.android.course.presenter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.CourseIntroduceData;
import net.belrivo.cjr.android.response.bean.MasterIntroduceData;

public class CourseIntroducePresenterImpl implements CourseContract.CourseIntroducePresenter {

    private final CommunityApi api;
    /**
     * Holds the two fetches so start() can cancel them. deleteCourse is never added here.
     */
    private final CompositeDisposable disposables;
    private CourseContract.CourseIntroduceView view;

    public CourseIntroducePresenterImpl(CourseContract.CourseIntroduceView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(CommunityApi.class);
    }

    @Override
    public void start() {
        disposables.clear();
    }

    @Override
    public void fetchCourseIntroduce(String id) {

        Map<String, String> params = new HashMap<>();
        params.put("course_id", id);
        Disposable disposable = api
                .fetchCourseIntroduce(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CourseIntroduceData>() {

                    @Override
                    public void handleError(ApiException e) {
                        // Code 10101 passes the server message to showError instead of the base
                        // handling, and the view can then call deleteCourse.
                        if (e.getCode() == 10101) {
                            view.showError(e.getMessage());
                        } else {
                            super.handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess2(CourseIntroduceData data) {

                        view.showCourseIntroduce(data);

                    }

                });

        disposables.add(disposable);

    }

    @Override
    public void fetchMasterIntroduce(String columnId) {
        Map<String, String> map = new HashMap<>();
        // This endpoint takes the camelCase key columnId, unlike the course_id key used above.
        map.put("columnId", columnId);
        Disposable disposable = api
                .fetchColumnIntroduce(map)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<MasterIntroduceData>() {
                    // Errors on this request get only BaseObserver's handling. There is no 10101
                    // case for the column introduction.
                    @Override
                    public void onSuccess2(MasterIntroduceData data) {
                        view.showMasterIntroduce(data);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void deleteCourse(String courseId) {

        Map<String, String> map = new HashMap<>();
        map.put("course_id", courseId);

        // Because subscribe is used, this request lasts only as long as the view's scope, and
        // start() cannot cancel it.
        api.deleteCourse(map)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {
                        view.onCourseDeleteFinished();
                    }

                    // onCourseDeleteFinished runs on failure too, and no error is shown.
                    @Override
                    public void handleError(ApiException e) {
                        view.onCourseDeleteFinished();
                    }
                });
    }
}
