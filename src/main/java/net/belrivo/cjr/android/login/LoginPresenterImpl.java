/*
 * Presenter behind the login screen. Each method builds a string map of form fields, sends it
 * through LoginApi and passes the decoded result to the LoginView. Requests go through an
 * RxTransformers transformer, are bound to the view's scope and are kept in a shared
 * CompositeDisposable, which start() clears to cancel anything still pending. registerDevice
 * differs: its request is neither scoped nor tracked, so the view's lifecycle and start() do not
 * end it.
 */
package net.belrivo.cjr.android.login;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.api.LoginApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.UserInfoData;
import net.belrivo.cjr.android.response.bean.VerificationCodeData;
import net.ralmevio.android.utils.UserDataUtils;
import net.ralmevio.android.utils.DeviceUtils;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {
    private LoginContract.LoginView view;

    private final LoginApi api;

    /**
     * Holds the subscriptions from every request method except registerDevice. clear() disposes
     * them but leaves the composite usable for later requests.
     */
    private CompositeDisposable disposables;

    public LoginPresenterImpl(LoginContract.LoginView view) {
        this.view = view;

        api = RetrofitClient.createService(LoginApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void requestVerificationCode(String phone,String code,String sendType) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // The code argument is sent as region, not as a verification code.
        map.put("region", code);
        map.put("sendType", sendType);
        // The type argument makes the stream carry VerificationCodeData, so onSuccess2 receives
        // that object directly.
        Disposable disposable = api.fetchVerifyCode(map)
                .compose(RxTransformers.<VerificationCodeData>unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<VerificationCodeData>() {
                    @Override
                    public void onSuccess2(VerificationCodeData verificationCodeData) {
                        view.onLoginCodeSent(verificationCodeData);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void login(String phone, String username, String password, String verifyCode, String loginType, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("username", username);
        map.put("password", password);
        map.put("verifyCode", verifyCode);
        map.put("loginType", loginType);
        // All six keys are sent on every call. A null argument becomes a null map value, because
        // HashMap accepts nulls.
        map.put("token", token);
        Disposable disposable = api.login(map)
                .compose(RxTransformers.<UserInfoData>unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<UserInfoData>() {
                    @Override
                    public void onSuccess2(UserInfoData userInfoData) {
                        view.onLoginSuccess(userInfoData);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Runs BaseObserver's default error handling first. The view then also
                        // learns that the login failed.
                        super.handleError(e);
                        view.onLoginFailed();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void requestMessage() {
        // checkTransformer keeps the CommonResponse type, and only its msg reaches the view.
        Disposable disposable = api.reportFlower()
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                        view.showMessage(commonResponse.msg);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void registerDevice(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        // TextUtils.isEmpty treats null and empty alike, so a missing uid is sent as "0". getUid
        // is read twice: once for the check and once for the value.
        map.put("uid", TextUtils.isEmpty(UserDataUtils.getUid()) ? "0" : UserDataUtils.getUid());
        map.put("device_id", DeviceUtils.getCloudDeviceId());
        map.put("device_uuid", DeviceUtils.getDeviceUuid(context));
        map.put("device_type", "Android");
        map.put("device_token", " ");
        map.put("device_os_version", DeviceUtils.getOsVersion());
        map.put("device_brand", DeviceUtils.getManufacturer());
        map.put("device_model", DeviceUtils.getProductName());
        map.put("app_version", DeviceUtils.getAppVersionName(context));
        map.put("source", DeviceUtils.getMetaData(context, "chejieren"));
        map.put("push_sdk_version", DeviceUtils.getSdkVersion());

        // Subscribed with plain subscribe and not added to disposables or bound to the view scope,
        // so start() and the view's lifecycle do not cancel it. The empty onSuccess2 ignores the
        // result, and failures fall to BaseObserver's default handling.
        api.registerPush(map)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {

                    }
                });
    }

    @Override
    public void start() {
        // clear() disposes every tracked request, so calling start() drops pending results from
        // earlier calls.
        disposables.clear();
    }
}
