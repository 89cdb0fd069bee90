package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;
import java.util.Map;

import a.a.b.a_2;
import a.a.b.b_2;

import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.FlowerListData;

/**
 * Loads flower records a page at a time for the flower list view.
 */
public class FlowerPresenter implements MinePresenterContract.FlowerListPresenter {
    private MinePresenterContract.FlowerListView view;
    private final UserApi apiService;
    private final a_2 disposables;

    public FlowerPresenter(MinePresenterContract.FlowerListView view) {
        this.view = view;
        this.apiService = RetrofitClient.createService(UserApi.class);
        this.disposables = new a_2();
    }

    @Override
    public void onDestroy() {
        disposables.a();
    }

    @Override
    public void loadFlowerList(String page, String size) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        b_2 disposable = apiService.fetchFlowerRecords(params)
                .compose(RxTransformers.<FlowerListData>unwrapTransformer())
                .as(view.bindAutoDispose())
                .b(new BaseObserver<FlowerListData>() {
                    @Override
                    public void onSuccess2(FlowerListData dataModel) {
                        view.showFlowerList(dataModel);
                    }
                });
        disposables.a(disposable);
    }

}
