package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import a.a.b.a_2;
import a.a.b.b_2;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.ConfigsData;

/**
 * 描述：设置
 * <p>
 */

public class ConfigPresenter implements MinePresenterContract.ConfigPresenter {

    private MinePresenterContract.ConfigView view;


    private final a_2 disposables;
    private final UserApi apiService;

    public ConfigPresenter(MinePresenterContract.ConfigView view) {
        this.view = view;
        this.disposables = new a_2();
        this.apiService = RetrofitClient.createService(UserApi.class);
    }

    @Override
    public void refreshConfig() {
        b_2 disposable = apiService.logout()
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.bindAutoDispose())
                .b(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        view.onConfigLoaded();
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.onConfigError();
                    }
                });
        disposables.a(disposable);
    }

    @Override
    public void loadConfig(String apkVersion) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("version", apkVersion);
        b_2 disposable = apiService.fetchVersionUpdate(map)
                .compose(RxTransformers.<ConfigsData>unwrapTransformer())
                .as(view.bindAutoDispose())
                .b(new BaseObserver<ConfigsData>() {
                    @Override
                    public void onSuccess2(ConfigsData dataModel) {
                        view.showConfig(dataModel);
                    }
                });
        disposables.a(disposable);
    }


    @Override
    public void onDestroy() {
        disposables.a();
    }
}
