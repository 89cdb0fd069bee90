/*
 * Fetches one page of the user's projects through ProjectApi and hands the unwrapped data to the
 * view. No error callback reaches the view, so failures get only BaseObserver's own handling.
 */
package net.belrivo.cjr.android.project.classlist;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ProjectApi;
import net.belrivo.cjr.android.response.bean.ProjectListData;

public class ProjectListPresenterImpl implements ProjectContract.ProjectListPresenter {

    private ProjectContract.ProjectListView view;
    private final ProjectApi apiService;
    private final CompositeDisposable disposables;

    public ProjectListPresenterImpl(ProjectContract.ProjectListView view) {
        this.view = view;
        apiService = RetrofitClient.createService(ProjectApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        disposables.clear();
    }

    @Override
    public void loadProjectList(String page, String size) {
        Map<String, String> params = new HashMap<>();
        // page and size go out as the caller's strings, for example "1" and "10", with no check
        // here.
        params.put("page", page);
        params.put("size", size);

        // Unlike the other presenters, this subscription is not added to the container, so only
        // auto-dispose ends it and start() has no effect on it.
        apiService.getUserProjects(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<ProjectListData>() {
                    // Runs only for a reply that unwrapTransformer let through as ProjectListData.
                    @Override
                    public void onSuccess2(ProjectListData response) {
                        view.showProjectList(response);
                    }
                });
    }
}
