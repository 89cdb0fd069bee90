/*
 * Handles project sign-in: checking in, reading sign status, and submitting a sign for a specific
 * class and course. All three calls go through ApiService, unwrap the reply to SignData and report
 * through the same two view callbacks. Success calls showSignResult with the caller's signKey, and
 * failure calls showSignError with the exception message. Each subscription is bound to the view's
 * dispose scope and kept in a composite that start() clears.
 */
package net.belrivo.cjr.android.discover.bonus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.SignData;

public class SignPresenterImpl implements DiscoverContract.SignPresenter {


    private DiscoverContract.SignView view;
    private final ApiService api;
    private final CompositeDisposable disposables;

    public SignPresenterImpl(DiscoverContract.SignView view) {
        this.view = view;
        api = RetrofitClient.createService(ApiService.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void submitSign(String projectId, String classId, String courseId, String signId, String signKey) {
        // signKey is not put in the map. The anonymous observer captures it, which Java allows
        // because the parameter is effectively final, and passes it back with the result.
        HashMap<String, String> commonRequest = new HashMap<>();
        commonRequest.put("project_id", projectId);
        commonRequest.put("class_id", classId);
        commonRequest.put("course_id", courseId);
        commonRequest.put("sign_id", signId);
        Disposable disposable = api.addSign(commonRequest)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<SignData>() {
                    @Override
                    public void onSuccess2(SignData data) {
                        view.showSignResult(signKey, data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // None of the three error handlers calls super.handleError, so only the
                        // view's showSignError runs.
                        view.showSignError(e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadSignStatus(String projectId, String signKey) {
        // Sends only project_id, the same as loadSign. The two differ only in endpoint:
        // signInProject here and checkInProject there.
        HashMap<String, String> commonRequest = new HashMap<>();
        commonRequest.put("project_id", projectId);
        Disposable disposable = api.signInProject(commonRequest)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<SignData>() {
                    @Override
                    public void onSuccess2(SignData data) {
                        view.showSignResult(signKey, data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        view.showSignError(e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadSign(String projectId, String signKey) {
        HashMap<String, String> commonRequest = new HashMap<>();
        commonRequest.put("project_id", projectId);
        // Uses the same parameter and callbacks as loadSignStatus. A view that must know which
        // call answered needs distinct signKey values.
        Disposable disposable = api.checkInProject(commonRequest)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<SignData>() {
                    @Override
                    public void onSuccess2(SignData data) {
                        view.showSignResult(signKey, data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        view.showSignError(e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Clearing leaves the composite reusable, so sign requests can be issued again after
        // start().
        disposables.clear();
    }
}
