/*
 * Fetches one project's detail from ProjectApi and gives the unwrapped ProjectData to the view.
 * The subscription is bound to the view's auto-dispose scope and also kept in a
 * CompositeDisposable, so start belongs before loadProject. Failures get only BaseObserver's
 * handling.
 */
package net.belrivo.cjr.android.project.classlist;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ProjectApi;
import net.belrivo.cjr.android.response.bean.ProjectData;

public class ProjectPresenterImpl implements ProjectContract.ProjectPresenter {

    private ProjectContract.ProjectView view;
    private final ProjectApi apiService;
    private final CompositeDisposable disposables;

    public ProjectPresenterImpl(ProjectContract.ProjectView view) {
        this.view = view;
        apiService = RetrofitClient.createService(ProjectApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        disposables.clear();
    }

    @Override
    public void loadProject(String id) {
        Map<String, String> params = new HashMap<>();
        // Sent under the camelCase key projectId, as ProjectPerformancePresenterImpl does, not
        // project_id.
        params.put("projectId", id);

        // Tracked in the container, so start() stops any delivery still pending.
        Disposable disposable = apiService.getProjectDetail(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ProjectData>() {
                    @Override
                    public void onSuccess2(ProjectData response) {
                        view.showProject(response);
                    }
                });

        disposables.add(disposable);

    }
}
