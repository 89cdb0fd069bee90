/*
 * Loads one page of plans from the API and hands the parsed data to the view. Each request's
 * subscription is scoped to the view through AutoDispose and is also kept in a composite, which
 * start clears.
 */
package net.belrivo.cjr.android.plan;

import com.uber.autodispose.ObservableSubscribeProxy;

import java.util.HashMap;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.response.bean.plan.PlanData;

public class PlanPresenter implements PlanContract.PlanContractPresenter {
    private final PlanContract.PlanContractView view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ApiService api;

    public PlanPresenter(PlanContract.PlanContractView view) {
        this.view = view;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.api = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void loadPlans(String page, String pageSize) {

        // The page size is sent under the key "size", not "pageSize".
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);

        io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) ((ObservableSubscribeProxy) api.getHundredPlanList(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope()))
                .subscribeWith(new BaseObserver<PlanData>() {
                    // Only success is forwarded; this presenter passes no failure on to the view.
                    @Override
                    public void onSuccess2(PlanData response) {
                        view.showPlanList(response);
                    }
                });
        disposables.add(disposable);

    }

    @Override
    public void start() {
        // Clearing disposes every request still in flight and leaves the composite usable for
        // later requests.
        disposables.clear();
    }

}
