/*
 * Fetches the class categories of a project and hands the result, or the error message, to its
 * view. Each request is bound to the view's auto-dispose scope and is also kept in a
 * CompositeDisposable that start() clears. start should therefore run before loadClassClassify,
 * since calling it afterwards cancels a reply that is still pending.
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
import net.belrivo.cjr.android.response.bean.project.ClassClassifyData;

public class ClassClassifyPresenterImpl implements ProjectContract.ClassClassifyPresenter {

    private ProjectContract.ClassClassifyView view;
    private final ProjectApi apiService;
    private final CompositeDisposable disposables;

    public ClassClassifyPresenterImpl(ProjectContract.ClassClassifyView view) {
        this.view = view;
        apiService = RetrofitClient.createService(ProjectApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // clear disposes every tracked subscription but leaves the container usable for later
        // requests, unlike dispose.
        disposables.clear();
    }

    @Override
    public void loadClassClassify(String projectId) {
        Map<String, String> params = new HashMap<>();
        // Sent under the snake_case key project_id; a null projectId is stored as a null map
        // value.
        params.put("project_id", projectId);

        Disposable disposable = apiService.getClassTypes(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ClassClassifyData>() {
                    @Override
                    public void onSuccess2(ClassClassifyData response) {
                        view.showClassClassify(response);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Base handling runs first, then the view gets the exception's message
                        // text.
                        super.handleError(e);
                        view.showError(e.getMessage());
                    }
                });
        // Added to the container so start() can drop the reply.
        disposables.add(disposable);

    }
}
