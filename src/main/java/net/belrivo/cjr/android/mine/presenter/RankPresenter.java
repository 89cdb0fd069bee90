package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import a.a.b.a_2;
import a.a.b.b_2;

import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.RankData;

/**
 * 描述：学历排行
 * <p>
 */

public class RankPresenter implements MinePresenterContract.TopListPresenter {

    private MinePresenterContract.TopListView view;


    private final a_2 disposables;
    private final UserApi apiService;

    public RankPresenter(MinePresenterContract.TopListView view) {
        this.view = view;
        this.disposables = new a_2();
        this.apiService = RetrofitClient.createService(UserApi.class);
    }

    @Override
    public void refreshTopList() {
        b_2 disposable = apiService.fetchEducationList()
                .compose(RxTransformers.<RankData>unwrapTransformer())
                .as(view.bindAutoDispose())
                .b(new BaseObserver<RankData>() {
                    @Override
                    public void onSuccess2(RankData dataModel) {
                        view.showTopList(dataModel);
                    }
                });
        disposables.a(disposable);
    }

    @Override
    public void loadTopList(String education_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("education_id", education_id);
        b_2 disposable = apiService.updateUserInfo(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.bindAutoDispose())
                .b(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        view.onTopListError();
                    }
                });
        disposables.a(disposable);
    }

    @Override
    public void onDestroy() {
        disposables.a();
    }
}
