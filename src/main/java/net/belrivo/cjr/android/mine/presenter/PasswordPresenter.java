/*
 * Changes the password and fetches SMS codes through UserApi. sendVerificationCode builds a field
 * map whose contents depend on scene and posts it to setPassword. refreshVerificationCode asks for
 * a code of send type "3". Both forward server errors to the view with their message.
 * Subscriptions follow the view's auto-dispose scope and are kept in a CompositeDisposable cleared
 * by start.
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
import net.belrivo.cjr.android.response.bean.VerificationCodeData;

/**
 * 描述：修改密码
 * <p>
 */

public class PasswordPresenter implements MinePresenterContract.VerificationPresenter {

    /**
     * Receives success results and error messages for both requests.
     */
    private MinePresenterContract.VerificationView view;


    private final CompositeDisposable disposables;
    private final UserApi apiService;

    public PasswordPresenter(MinePresenterContract.VerificationView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.apiService = RetrofitClient.createService(UserApi.class);
    }


    @Override
    public void start() {
        // Cancels a pending password change or code request.
        disposables.clear();
    }

    @Override
    public void sendVerificationCode(int scene, String verificationCode, String oldPhone, String newPhone, String country) {
        HashMap<String, String> map = new HashMap<>();
        // scene is sent as its decimal string, for example 2 becomes "2".
        map.put("scene", String.valueOf(scene));
        // Scene 1 adds old_password taken from oldPhone, and scene 2 adds verifyCode; any other
        // scene adds neither. Scene 1 therefore sends four fields, while scene 3 sends three:
        // scene, password and repassword.
        if (scene == 1) {
            map.put("old_password", oldPhone);
        } else if(scene == 2){
            map.put("verifyCode", verificationCode);
        }
        // newPhone is sent as password and country as repassword, whatever the scene.
        map.put("password", newPhone);
        map.put("repassword", country);
        Disposable disposable = apiService.setPassword(map)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        view.onVerificationPassed();
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Only the message reaches the view; super.handleError is not called, so
                        // the base handling is skipped.
                        view.showVerificationError(e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void refreshVerificationCode() {
        HashMap<String, String> map = new HashMap<>();
        // sendType is the fixed string "3"; no phone number is sent in this map.
        map.put("sendType", "3");
        Disposable disposable = apiService.fetchSmsCode(map).compose(RxTransformers.<VerificationCodeData>unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<VerificationCodeData>() {
                    @Override
                    public void onSuccess2(VerificationCodeData dataModel) {
                        view.showVerificationCode(dataModel);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Errors go to showVerificationTip rather than showVerificationError,
                        // which the password request uses.
                        view.showVerificationTip(e.getMessage());
                    }
                });
        disposables.add(disposable);
    }
}
