/*
 * Reads and toggles study reminders for a StudyRemindView. cancelRemind loads the reminder list
 * and shows it, or shows the empty state on an API error. setRemind sends a reminder id and
 * status, hides progress on success and shows a network error on an API error. Both subscriptions
 * are bound to the view's auto-dispose scope and kept in a CompositeDisposable cleared by start().
 */
package net.belrivo.cjr.android.customization.study.presenter;

import java.util.HashMap;

import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.plan.StudyRemindData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class StudyRemindPresenter implements CustomizationContract.StudyRemindPresenter {
    private final ApiService api;
    private final CompositeDisposable disposables;
    private final CustomizationContract.StudyRemindView view;

    public StudyRemindPresenter(CustomizationContract.StudyRemindView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(ApiService.class);
    }

    /**
     * Issues getStudyRemindList with no parameters; showRemind receives the unwrapped
     * StudyRemindData.
     */
    @Override
    public void cancelRemind() {
        Disposable disposable = api.getStudyRemindList()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<StudyRemindData>() {

                    @Override
                    public void onSuccess2(StudyRemindData response) {
                        view.showRemind(response);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.showEmpty();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Both values are sent unchanged under rid and status to openStudyRemind.
     */
    @Override
    public void setRemind(String rid, String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rid", rid);
        params.put("status", status);
        Disposable disposable = api.openStudyRemind(params)
                .compose(RxTransformers.checkTransformer()).as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    // Success only hides the progress indicator; the reminder list is not reloaded
                    // here.
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.hideProgress();
                    }

                    // Errors call showNetworkError after the base handling, whereas the list load
                    // shows the empty state instead.
                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.showNetworkError();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Cancels a pending list load or status change; the container stays reusable afterwards.
     */
    @Override
    public void start() {
        disposables.clear();
    }
}
