/*
 * Sends a feedback message together with device details, using the bind-account view contract.
 * bindAccount builds a field map and posts it through submitFeedback. Success calls
 * onAccountBound, and the subscription follows the view's auto-dispose scope inside a
 * CompositeDisposable that start clears.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;

/**
 * 描述：意见反馈
 * <p>
 */

public class FeedbackPresenter implements MinePresenterContract.BindPresenter {


    /**
     * Gets the success callback and provides the dispose scope; it is set only in the constructor.
     */
    private MinePresenterContract.BindAccountView view2;

    private CompositeDisposable disposables;
    private UserApi apiService;

    public FeedbackPresenter(MinePresenterContract.BindAccountView view) {
        this.view2 = view;
        this.disposables = new CompositeDisposable();
        this.apiService = RetrofitClient.createService(UserApi.class);
    }


    @Override
    public void start() {
        disposables.clear();
    }

    @Override
    public void bindAccount(String content, String systemVersion, String deviceBrand, String deviceModel, String versionName, String localeLanguage) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        // device_type is always the literal "Android", so the map carries seven fields in all.
        map.put("device_type", "Android");
        map.put("device_os_version", systemVersion);
        map.put("device_brand", deviceBrand);
        map.put("device_model", deviceModel);
        map.put("app_version", versionName);
        map.put("source", localeLanguage);
        Disposable disposable = apiService.submitFeedback(map)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view2.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        // Only success is reported to the view; errors fall to the BaseObserver
                        // default.
                        view2.onAccountBound();
                    }
                });
        disposables.add(disposable);
    }
}
