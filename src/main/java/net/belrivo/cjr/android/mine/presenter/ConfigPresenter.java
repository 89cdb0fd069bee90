/*
 * Serves a settings screen through two requests on one UserApi instance. refreshConfig calls
 * logout and reports either success or failure to the view. loadConfig asks fetchVersionUpdate
 * about the given app version and passes the unwrapped ConfigsData to showConfig. Both
 * subscriptions follow the view's auto-dispose scope and sit in a CompositeDisposable that start
 * clears.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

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


    private final CompositeDisposable disposables;
    private final UserApi apiService;

    public ConfigPresenter(MinePresenterContract.ConfigView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.apiService = RetrofitClient.createService(UserApi.class);
    }

    @Override
    public void refreshConfig() {
        // logout carries no fields; checkTransformer keeps the reply as a CommonResponse, so
        // success carries no data.
        Disposable disposable = apiService.logout()
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        view.onConfigLoaded();
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // super.handleError runs before onConfigError, so the base observer's
                        // error handling still happens and the view can then update its own state.
                        super.handleError(e);
                        view.onConfigError();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadConfig(String apkVersion) {
        HashMap<String, String> map = new HashMap<>();
        // The type field is the fixed string "2"; version is the apkVersion argument as given.
        map.put("type", "2");
        map.put("version", apkVersion);
        Disposable disposable = apiService.fetchVersionUpdate(map)
                .compose(RxTransformers.<ConfigsData>unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ConfigsData>() {
                    @Override
                    public void onSuccess2(ConfigsData dataModel) {
                        // Only success reaches the view here; errors fall to the BaseObserver
                        // default.
                        view.showConfig(dataModel);
                    }
                });
        disposables.add(disposable);
    }


    @Override
    public void start() {
        // Cancels any logout or version check still pending.
        disposables.clear();
    }
}
