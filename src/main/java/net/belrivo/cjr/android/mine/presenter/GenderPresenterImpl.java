/*
 * Sends a gender change to the user-info endpoint and tells a GenderView when the server accepts
 * it. The subscription is kept in a CompositeDisposable that start() clears, and it is also bound
 * to the view's auto-dispose converter.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.response.CommonResponse;

public class GenderPresenterImpl implements MinePresenterContract.GenderPresenter {
    private final UserApi api;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private MinePresenterContract.GenderView view;

    public GenderPresenterImpl(MinePresenterContract.GenderView genderView) {
        this.view = genderView;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.api = RetrofitClient.createService(UserApi.class);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.GenderPresenter
    public void updateGender(String sexId) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The only field sent is sex_id, passed through unchanged from the caller.
        hashMap.put("sex_id", sexId);
        io.reactivex.disposables.Disposable disposable = this.api.updateUserInfo(hashMap).compose(RxTransformers.checkTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                // Reached only once checkTransformer has passed the CommonResponse; errors fall to
                // BaseObserver's default handling.
                GenderPresenterImpl.this.view.onGenderUpdated();
            }
        });
        this.disposables.add(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.GenderPresenter, net.belrivo.cjr.android.base.BasePresenter
    public void start() {
        // Cancels a gender update that is still in flight.
        this.disposables.clear();
    }
}
