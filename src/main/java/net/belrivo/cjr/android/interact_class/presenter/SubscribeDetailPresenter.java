package net.belrivo.cjr.android.interact_class.presenter;

import a.a.b.a_2;
import a.a.b.b_2;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.interact_class.InteractClassContracts;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.interact_class.SubscribeDetailData;

/**
 * Presenter for subscription detail. It loads the detail and toggles subscription, each with its
 * own failure path.
 */
public class SubscribeDetailPresenter implements InteractClassContracts.SubscribeDetailView {

    private final InteractClassContracts.SubscribeDetailPresenter view;
    private final a_2 disposables;
    private final ApiService service;

    public SubscribeDetailPresenter(InteractClassContracts.SubscribeDetailPresenter view) {
        this.view = view;
        this.disposables = new a_2();
        this.service = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void showSubscribeTip(String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        b_2 disposable = service.getSubscribeDetail(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.bindAutoDispose())
                .b(new BaseObserver<SubscribeDetailData>() {
                    @Override
                    public void onSuccess2(SubscribeDetailData subscribeDetailData) {
                        view.showDetail(subscribeDetailData);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        // A failed detail load schedules a refresh instead of showing an error
                        // view.
                        view.scheduleRefresh();
                    }
                });

        disposables.a(disposable);
    }

    @Override
    public void showSubscribeDialog(String cid, String categoryId, String isSubscribe) {
        Map<String, String> params = new HashMap<>();
        // The key names differ from the parameter names: cid goes to "id", categoryId to "type"
        // and isSubscribe to "status".
        params.put("id", cid);
        params.put("type", categoryId);
        params.put("status", isSubscribe);
        b_2 disposable = service.subscribeInteractClass(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.bindAutoDispose())
                .b(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                        view.toggleSubscribe();
                    }

                    // A failed toggle shows the empty state, and the subscribe button is not
                    // flipped.
                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.showEmpty();
                    }
                });

        disposables.a(disposable);
    }

    @Override
    public void dispose() {
        disposables.a();
    }
}
