/*
 * Loads a project's class list and sends a class sign-up request, passing results to the view.
 * Each method builds a string parameter map and calls the Retrofit ProjectApi service. It applies
 * a response transformer from RxTransformers and ties the stream to the view's AutoDispose scope.
 * The returned Disposable is registered in the shared CompositeDisposable, which start() empties.
 */
package net.belrivo.cjr.android.project.classlist;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.uber.autodispose.ObservableSubscribeProxy;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ProjectApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.ClassListData;

/**
 * Presenter for the class list screen: loads a project's classes and signs the user up to a class,
 * keeping every subscription in one container so start() can stop them together.
 */
public class ClassListPresenter implements ProjectContract.ClassListPresenter {

    private ProjectContract.ClassListView view;
    private final ProjectApi projectApi;
    /**
     * Shared by both request methods: each subscribeWith result is added here, and only start()
     * empties it.
     */
    private final CompositeDisposable disposables;

    public ClassListPresenter(ProjectContract.ClassListView view) {
        this.view = view;
        // The service proxy is created once per presenter and reused for every request.
        projectApi = RetrofitClient.createService(ProjectApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadClassList(String projectId) {
        // Request parameters are sent as a string map; this call uses only the "projectId" key.
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        // unwrapTransformer runs before as(...), so onSuccess2 receives the ClassListData payload,
        // not the wrapping response. The casts are needed because as() returns the AutoDispose
        // proxy type, and its subscribeWith result is then treated as a Disposable.
        Disposable disposable = (Disposable) ((ObservableSubscribeProxy) projectApi.getProjectClasses(map).
                compose(RxTransformers.<ClassListData>unwrapTransformer()).as(view.<ClassListData>getAutoDisposeScope()))
                .subscribeWith(new BaseObserver<ClassListData>() {
                    @Override
                    public void onSuccess2(ClassListData classListData) {
                        view.showClassList(classListData);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadClassList(String projectId, String classId) {
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("classId", classId);
        // The pipeline matches the single-argument overload, but it calls signUpProject with both
        // ids. It uses checkTransformer, so the observer gets the whole CommonResponse rather than
        // an unwrapped payload.
        Disposable disposable = (Disposable) ((ObservableSubscribeProxy) projectApi.signUpProject(map).
                compose(RxTransformers.<CommonResponse>checkTransformer()).as(view.<CommonResponse>getAutoDisposeScope()))
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                        view.showError(commonResponse.msg);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        view.showMessage(e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // clear() disposes every registered request but leaves the container usable, so later
        // requests can still be added. Any request still running when start() is called is
        // cancelled.
        disposables.clear();
    }
}
