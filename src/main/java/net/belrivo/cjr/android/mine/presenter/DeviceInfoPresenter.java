/*
 * A presenter that sends two reports to ApiService. loadProfile calls reportFlower with no
 * parameters, and refreshProfile posts a map of device and app details to registerPush. Both
 * success handlers are empty, so the view is never updated from here, and errors are left to
 * BaseObserver. Each request is bound to the view's lifecycle and also held in one
 * CompositeDisposable, which start() clears to cancel whatever is still pending.
 */
package net.belrivo.cjr.android.mine.presenter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.MyApplicationLike;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.response.CommonResponse;
import net.ralmevio.android.utils.DeviceUtils;
import net.ralmevio.android.utils.UserDataUtils;

public class DeviceInfoPresenter implements MinePresenterContract.ProfilePresenter {
    private MinePresenterContract.ProfileView view;
    private final CompositeDisposable disposables;
    private final ApiService apiService;

    public DeviceInfoPresenter(MinePresenterContract.ProfileView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        apiService = RetrofitClient.create(ApiService.class);
    }

    @Override
    public void loadProfile() {
        Disposable disposable = apiService.reportFlower()
                .compose(RxTransformers.applyCommon())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {

                    @Override
                    public void onSuccess2(CommonResponse response) {

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void refreshProfile() {
        Map<String, String> maps = new HashMap<>();
        // A missing user id is sent as "0" instead of an empty value. For example, when getUid()
        // returns null or "", uid becomes "0".
        maps.put("uid", TextUtils.isEmpty(UserDataUtils.getUid()) ? "0" : UserDataUtils.getUid());
        maps.put("device_id", DeviceUtils.getCloudDeviceId());
        // Several of these values are read through MyApplicationLike.mContext, so this method
        // depends on that field being set before it runs.
        maps.put("device_uuid", DeviceUtils.getDeviceUuid(MyApplicationLike.mContext));
        maps.put("device_type", "Android");
        maps.put("device_token", " ");
        maps.put("device_os_version", DeviceUtils.getOsVersion());
        maps.put("device_brand", DeviceUtils.getManufacturer());
        maps.put("device_model", DeviceUtils.getProductName());
        maps.put("app_version", DeviceUtils.getAppVersionName(MyApplicationLike.mContext));
        maps.put("source", DeviceUtils.getMetaData(MyApplicationLike.mContext, "chejieren"));
        maps.put("push_sdk_version", DeviceUtils.getSdkVersion());
        Disposable disposable = apiService.registerPush(maps)
                .compose(RxTransformers.applyCommon())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {

                    @Override
                    public void onSuccess2(CommonResponse response) {

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Cancels every request started so far. clear() leaves the container usable, so requests
        // made later are still tracked.
        disposables.clear();
    }
}
