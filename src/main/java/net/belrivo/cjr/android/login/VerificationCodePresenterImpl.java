/*
 * Drives the verification-code screen in two steps. requestVerificationCode asks LoginApi to send
 * a code, and verifyCode submits the code the user entered for checking. Both build a form map,
 * unwrap the response to VerificationCodeData and hand it to the VerificationCodeView through
 * separate callbacks. start() clears the tracked requests, cancelling any still pending.
 */
package net.belrivo.cjr.android.login;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.api.LoginApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.VerificationCodeData;

/**
 * Presenter for sending and checking SMS verification codes. Requests are tied to the view's
 * lifecycle through getAutoDisposeScope and also collected in disposables.
 */
public class VerificationCodePresenterImpl implements LoginContract.VerificationCodePresenter {
    private LoginContract.VerificationCodeView view;
    /**
     * Emptied but still usable after start(), so later requests keep being tracked.
     */
    private CompositeDisposable disposables;
    private final LoginApi api;

    public VerificationCodePresenterImpl(LoginContract.VerificationCodeView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(LoginApi.class);
    }

    @Override
    public void requestVerificationCode(String phone,String code,String sendType) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // The second argument goes under region; it is not a verification code.
        map.put("region", code);
        map.put("sendType", sendType);
        Disposable disposable = api.fetchVerifyCode(map)
                .compose(RxTransformers.<VerificationCodeData>unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<VerificationCodeData>() {
                    @Override
                    public void onSuccess2(VerificationCodeData verificationCodeData) {
                        view.onCodeSent(verificationCodeData);
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void verifyCode(String phone, String code,String sendType) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // Here the code argument is sent as verifyCode, unlike requestVerificationCode, where the
        // same position is region. No region is sent with the check.
        map.put("verifyCode", code);
        map.put("sendType", sendType);
        Disposable disposable = api.checkVerifyCode(map)
                .compose(RxTransformers.<VerificationCodeData>unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<VerificationCodeData>() {
                    @Override
                    public void onSuccess2(VerificationCodeData data) {
                        // Only success is handled. Failures fall to BaseObserver's default
                        // handling, since no handleError override is given here.
                        view.onCodeVerified(data);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Disposes pending send and check requests alike.
        disposables.clear();
    }


}
