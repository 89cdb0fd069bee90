/*
 * Loads one page of a project's sign-up classes filtered by class type and passes it to the view,
 * or tells the view the list failed. The subscription is bound to the view's auto-dispose scope
 * and held in a CompositeDisposable that start() clears, so calling start after a load cancels
 * that load's reply.
 */
package net.belrivo.cjr.android.project.classlist;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ProjectApi;
import net.belrivo.cjr.android.response.bean.ProjectSignUpClassListData;

public class ProjectSignUpClassPresenterImpl implements ProjectContract.ProjectSignUpClassPresenter {

    private ProjectContract.ProjectSignUpClassView view;
    private final ProjectApi apiService;
    private final CompositeDisposable disposables;

    public ProjectSignUpClassPresenterImpl(ProjectContract.ProjectSignUpClassView projectSignUpClassView) {
        this.view = projectSignUpClassView;
        apiService = RetrofitClient.createService(ProjectApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        disposables.clear();
    }

    @Override
    public void loadProjectSignUpClasses(String projectId, String classType, int page, int size) {
        Map<String, String> params = new HashMap<>();
        params.put("project_id", projectId);
        params.put("class_type", classType);
        // The int arguments become decimal strings, so page 3 and size 20 give "3" and "20". No
        // range check is made, so 0 or negative values are sent as they are.
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));

        Disposable disposable = apiService.getSignUpClassList(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ProjectSignUpClassListData>() {
                    @Override
                    public void onSuccess2(ProjectSignUpClassListData response) {
                        view.showProjectSignUpClasses(response);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Base handling runs first; showListError receives neither the message nor
                        // the exception.
                        super.handleError(e);
                        view.showListError();
                    }
                });

        disposables.add(disposable);

    }
}
