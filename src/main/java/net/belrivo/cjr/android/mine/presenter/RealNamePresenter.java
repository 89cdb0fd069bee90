/*
 * Submits real-name details and reads the stored user profile. updateUserInfo sends the name and
 * ID number and sends an error message to the view on failure. loadUserInfoAll reads the current
 * uid from UserDataUtils and requests the profile only when that uid is present. Subscriptions
 * follow the view's auto-dispose scope and are kept in a CompositeDisposable cleared by start.
 */
package net.belrivo.cjr.android.mine.presenter;

import android.text.TextUtils;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.UserInfoData;
import net.ralmevio.android.utils.UserDataUtils;

/**
 * 描述：实名认证
 * <p>
 */

public class RealNamePresenter implements MinePresenterContract.UserInfoPresenter {

    /**
     * Gets the success callbacks and the error message from updateUserInfo.
     */
    private MinePresenterContract.UserInfoView view;


    private final CompositeDisposable disposables;
    private final UserApi apiService;

    public RealNamePresenter(MinePresenterContract.UserInfoView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.apiService = RetrofitClient.createService(UserApi.class);
    }



    @Override
    public void updateUserInfo(String realName, String cardNo) {
        HashMap<String, String> params = new HashMap<>();
        // realName goes out as real_name and cardNo as id_data.
        params.put("real_name", realName);
        params.put("id_data", cardNo);
        Disposable disposable = apiService.updateUserInfo(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        view.onUserInfoUpdated();
                    }
                    @Override
                    public void handleError(ApiException e) {
                        // The error message is passed straight to the view; the base handling is
                        // skipped because super is not called.
                        view.showUserInfoError(e.getMessage());
                    }
                });
        disposables.add(disposable);
    }
    @Override
    public void loadUserInfoAll() {
        String uid = UserDataUtils.getUid();
        // TextUtils.isEmpty is true for both null and "", so with no stored uid no request is made
        // and the view gets no callback.
        if(!TextUtils.isEmpty(uid)){
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", uid);
            Disposable disposable = apiService.fetchUserInfo(params)
                    .compose(RxTransformers.<UserInfoData>unwrapTransformer())
                    .as(view.getAutoDisposeScope())
                    .subscribeWith(new BaseObserver<UserInfoData>() {
                        @Override
                        public void onSuccess2(UserInfoData model) {
                            // Only success reaches the view; a failed profile read gets the
                            // BaseObserver default.
                            view.showUserInfo(model);
                        }
                    });
            disposables.add(disposable);
        }


    }

    @Override
    public void start() {
        // Cancels a pending submit or profile read.
        disposables.clear();
    }
}
