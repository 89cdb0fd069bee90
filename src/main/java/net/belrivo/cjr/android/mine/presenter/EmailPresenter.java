/*
 * Submits an email address for the current user through CommonApi.setEmail, using the
 * nickname-style view contract. The single request is tied to the view's auto-dispose scope and
 * stored in a CompositeDisposable that start clears.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.belrivo.cjr.android.api.CommonApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;

/**
 * 描述：设置邮箱
 * <p>
 */

public class EmailPresenter implements MinePresenterContract.NicknamePresenter {

    private final MinePresenterContract.NicknameView view;


    private final CompositeDisposable disposables;
    /**
     * Uses CommonApi rather than UserApi, unlike the other presenters in this package.
     */
    private final CommonApi apiService;

    public EmailPresenter(MinePresenterContract.NicknameView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.apiService = RetrofitClient.createService(CommonApi.class);
    }

    @Override
    public void updateNickname(String nickname) {
        HashMap<String, String> params = new HashMap<>();
        // The nickname argument is sent under the key email.
        params.put("email", nickname);
        Disposable disposable = apiService.setEmail(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        // Success is reported with onNicknameUpdated and no data; failures get
                        // only the BaseObserver default.
                        view.onNicknameUpdated();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Cancels a pending email request.
        disposables.clear();
    }
}
