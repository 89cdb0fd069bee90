/*
 * Loads one page of a project's performance data and passes it to the view. The request is tied
 * only to the view's auto-dispose scope: it is subscribed with subscribe rather than subscribeWith
 * and never added to the CompositeDisposable, so start() does not cancel it. Failures get only
 * BaseObserver's handling.
 */
package net.belrivo.cjr.android.project.classlist;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ProjectApi;
import net.belrivo.cjr.android.response.bean.ProjectPerformanceData;

public class ProjectPerformancePresenterImpl implements ProjectContract.ProjectPerformancePresenter {

    private ProjectContract.ProjectPerformanceView view;
    private final ProjectApi apiService;
    private final CompositeDisposable disposables;

    public ProjectPerformancePresenterImpl(ProjectContract.ProjectPerformanceView view) {
        this.view = view;
        apiService = RetrofitClient.createService(ProjectApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        disposables.clear();
    }

    @Override
    public void loadProjectPerformance(String projectId, String page, String size) {
        Map<String, String> params = new HashMap<>();
        // This endpoint takes the camelCase key projectId, while the class endpoints in this
        // package send project_id.
        params.put("projectId", projectId);
        params.put("page", page);
        params.put("size", size);

        apiService.getProjectPerformance(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<ProjectPerformanceData>() {
                    @Override
                    public void onSuccess2(ProjectPerformanceData response) {
                        view.showProjectPerformance(response);
                    }
                });

    }
}
