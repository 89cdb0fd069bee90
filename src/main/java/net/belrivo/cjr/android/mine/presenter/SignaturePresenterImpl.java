package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.response.CommonResponse;

public class SignaturePresenterImpl implements MinePresenterContract.SignaturePresenter {
    private final UserApi api;
    private final a.a.b.a_2 disposables;
    private MinePresenterContract.SignatureView view;

    public SignaturePresenterImpl(MinePresenterContract.SignatureView signatureView) {
        this.view = signatureView;
        this.disposables = new a.a.b.a_2();
        this.api = RetrofitClient.createService(UserApi.class);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.SignaturePresenter
    public void updateSignature(String text) {
        HashMap hashMap = new HashMap();
        hashMap.put("nickname", text);
        a.a.b.b_2 disposable = this.api.updateUserInfo(hashMap).compose(RxTransformers.checkTransformer()).as(this.view.bindAutoDispose()).b(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                SignaturePresenterImpl.this.view.onSignatureUpdated();
            }
        });
        this.disposables.a(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.SignaturePresenter, net.belrivo.cjr.android.base.BasePresenter
    public void onDestroy() {
        this.disposables.a();
    }
}
