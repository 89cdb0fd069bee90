/*
 * Presenter for the password screen. submitPassword and submitPasswordWithToken each send the two
 * password entries to a different LoginApi endpoint; the second also sends a token. Each passes
 * the server's msg to its own view callback. Both requests are bound to the view's scope and
 * tracked in a CompositeDisposable that start() clears.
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
import net.belrivo.cjr.android.response.CommonResponse;

public class PasswordPresenterImpl implements LoginContract.PasswordPresenter {
    private final LoginApi api;

    private LoginContract.PasswordView view;

    private CompositeDisposable disposables;

    public PasswordPresenterImpl(LoginContract.PasswordView view) {
        api = RetrofitClient.createService(LoginApi.class);
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void submitPassword(String password, String again) {
        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        // again is sent as repassword. Both values go unchanged, and no match check is made here.
        map.put("repassword", again);
        // checkTransformer keeps the CommonResponse type, so only its msg reaches the view.
        // Failures fall to BaseObserver's default handling, since no handleError override is
        // given.
        Disposable disposable = api.setPassword(map)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                        view.onPasswordSubmitted(commonResponse.msg);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void submitPasswordWithToken(String password, String again, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        map.put("repassword", again);
        map.put("token", token);
        // Calls resetPassword instead of setPassword, and the token is the only extra field. The
        // reply goes to onPasswordResetSubmitted, so the view can tell the two flows apart.
        Disposable disposable = api.resetPassword(map)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                        view.onPasswordResetSubmitted(commonResponse.msg);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Disposes any request of either kind still in flight. The composite stays usable for
        // later submits.
        disposables.clear();
    }
}
