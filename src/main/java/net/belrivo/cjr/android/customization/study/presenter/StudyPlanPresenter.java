/*
 * Loads and updates a study plan for a StudyPlanView. loadPlan fetches StudyPlanData and shows it,
 * falling back to the empty state on an API error. savePlan sends an object id and status to
 * subscribeStudyPlan and calls showError once the checked response succeeds. Both requests follow
 * the view's auto-dispose scope and sit in one CompositeDisposable that start() clears.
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
import net.belrivo.cjr.android.response.bean.plan.StudyPlanData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class StudyPlanPresenter implements CustomizationContract.StudyPlanPresenter {
    private final ApiService api;
    private final CompositeDisposable disposables;
    private final CustomizationContract.StudyPlanView view;

    public StudyPlanPresenter(CustomizationContract.StudyPlanView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void loadPlan() {
        Disposable disposable = api.getStudyPlan()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<StudyPlanData>() {

                    @Override
                    public void onSuccess2(StudyPlanData response) {
                        view.showPlan(response);
                    }

                    // Base error handling runs before the view shows its empty state.
                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.showEmpty();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * actionId goes under object_id and gid under status; neither is validated, so a null gid is
     * simply stored in the HashMap as a null value.
     */
    @Override
    public void savePlan(String actionId, String gid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("object_id", actionId);
        params.put("status", gid);
        // checkTransformer keeps the whole CommonResponse, since there is no data bean to unwrap
        // for this call.
        Disposable disposable = api.subscribeStudyPlan(params)
                .compose(RxTransformers.checkTransformer()).as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.showError();
                    }
                });
        // Recorded so the save can still be cancelled by start() while it is in flight.
        disposables.add(disposable);
    }

    /**
     * Disposes a pending load or save and leaves the container open for new requests.
     */
    @Override
    public void start() {
        disposables.clear();
    }
}
