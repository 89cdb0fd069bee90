package net.belrivo.cjr.android.project.classlist;

import java.util.HashMap;
import java.util.Map;

import a.a.b.a_2;
import a.a.b.b_2;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ProjectApi;
import net.belrivo.cjr.android.response.bean.ProjectData;

/**
 * Loads one project's detail by id.
 */
public class ProjectPresenterImpl implements ProjectContract.ProjectPresenter {

    private ProjectContract.ProjectView view;
    private final ProjectApi apiService;
    private final a_2 disposables;

    public ProjectPresenterImpl(ProjectContract.ProjectView view) {
        this.view = view;
        apiService = RetrofitClient.createService(ProjectApi.class);
        disposables = new a_2();
    }

    @Override
    public void cancelRequests() {
        disposables.a();
    }

    @Override
    public void loadProject(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", id);

        // Tracked in the container, so cancelRequests stops any delivery still pending.
        b_2 disposable = apiService.getProjectDetail(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.bindAutoDispose())
                .b(new BaseObserver<ProjectData>() {
                    @Override
                    public void onSuccess2(ProjectData response) {
                        view.showProject(response);
                    }
                });

        disposables.a(disposable);

    }
}
