/*
 * Sends an updated signature text to the user-info endpoint and tells a SignatureView once the
 * server accepts it. The request is checked with checkTransformer, bound to the view's
 * auto-dispose converter and tracked in a CompositeDisposable that start() clears.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.response.CommonResponse;

public class SignaturePresenterImpl implements MinePresenterContract.SignaturePresenter {
    private final UserApi api;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private MinePresenterContract.SignatureView view;

    public SignaturePresenterImpl(MinePresenterContract.SignatureView signatureView) {
        this.view = signatureView;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.api = RetrofitClient.createService(UserApi.class);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.SignaturePresenter
    public void updateSignature(String text) {
        // The text is sent as the request's single field, unchanged, with no trimming or length
        // check here.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("nickname", text);
        io.reactivex.disposables.Disposable disposable = this.api.updateUserInfo(hashMap).compose(RxTransformers.checkTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                // No data is returned to the view, only a signal that the update succeeded.
                SignaturePresenterImpl.this.view.onSignatureUpdated();
            }
        });
        this.disposables.add(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.SignaturePresenter, net.belrivo.cjr.android.base.BasePresenter
    public void start() {
        // Cancels an update still in flight; the composite can take new subscriptions afterwards.
        this.disposables.clear();
    }
}
