package net.belrivo.cjr.android.plan;

import com.uber.autodispose.o;

import java.util.HashMap;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.response.bean.plan.PlanData;

public class PlanPresenter implements PlanContract.PlanContractPresenter {
    private final PlanContract.PlanContractView view;
    private final a.a.b.a_2 disposables;
    private final ApiService api;

    public PlanPresenter(PlanContract.PlanContractView view) {
        this.view = view;
        this.disposables = new a.a.b.a_2();
        this.api = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void loadPlans(String page, String pageSize) {

        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);

        a.a.b.b_2 disposable = (a.a.b.b_2) ((o) api.getHundredPlanList(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.bindAutoDispose()))
                .b(new BaseObserver<PlanData>() {
                    @Override
                    public void onSuccess2(PlanData response) {
                        view.showPlanList(response);
                    }
                });
        disposables.a(disposable);

    }

    @Override
    public void detach() {
        disposables.a();
    }

}
