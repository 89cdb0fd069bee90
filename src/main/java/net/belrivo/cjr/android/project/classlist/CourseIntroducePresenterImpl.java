/*
 * Fetches a course's introduction through CommunityApi rather than ProjectApi and passes the
 * unwrapped data to the view. The request is bound to the view's auto-dispose scope, and start()
 * should run before loadCourseIntroduce, since clearing the container afterwards cancels a reply
 * still pending.
 */
package net.belrivo.cjr.android.project.classlist;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.response.bean.CourseIntroduceData;

/**
 * Loads course intro details and tracks each request so start() can dispose of it.
 */
public class CourseIntroducePresenterImpl implements ProjectContract.CourseIntroducePresenter {

    private ProjectContract.CourseIntroduceView view;
    private final CommunityApi apiService;
    private final CompositeDisposable disposables;

    public CourseIntroducePresenterImpl(ProjectContract.CourseIntroduceView view) {
        this.view = view;
        apiService = RetrofitClient.createService(CommunityApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        disposables.clear();
    }

    @Override
    public void loadCourseIntroduce(String courseId) {
        Map<String, String> params = new HashMap<>();
        // The id goes out unchanged under the snake_case key course_id.
        params.put("course_id", courseId);

        Disposable disposable = apiService.fetchCourseIntroduce(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CourseIntroduceData>() {
                    @Override
                    public void onSuccess2(CourseIntroduceData response) {
                        view.showCourseIntroduce(response);
                    }
                });

        disposables.add(disposable);

    }
}
