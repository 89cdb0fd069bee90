package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.response.CommonResponse;

public class GenderPresenterImpl implements MinePresenterContract.GenderPresenter {
    private final UserApi api;
    private final a.a.b.a_2 disposables;
    private MinePresenterContract.GenderView view;

    public GenderPresenterImpl(MinePresenterContract.GenderView genderView) {
        this.view = genderView;
        this.disposables = new a.a.b.a_2();
        this.api = RetrofitClient.createService(UserApi.class);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.GenderPresenter
    public void updateGender(String sexId) {
        HashMap hashMap = new HashMap();
        hashMap.put("sex_id", sexId);
        a.a.b.b_2 disposable = this.api.updateUserInfo(hashMap).compose(RxTransformers.checkTransformer()).as(this.view.bindAutoDispose()).b(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                GenderPresenterImpl.this.view.onGenderUpdated();
            }
        });
        this.disposables.a(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.GenderPresenter, net.belrivo.cjr.android.base.BasePresenter
    public void onDestroy() {
        this.disposables.a();
    }
}
