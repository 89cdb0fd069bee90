package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.response.bean.RedDotData;
import net.belrivo.cjr.android.response.bean.UserInfoData;

public class UserPresenterImpl implements MinePresenterContract.UserPresenter {
    private final UserApi api;
    private final a.a.b.a_2 disposables;
    private MinePresenterContract.UserView view;

    public UserPresenterImpl(MinePresenterContract.UserView userView) {
        this.view = userView;
        this.disposables = new a.a.b.a_2();
        this.api = RetrofitClient.createService(UserApi.class);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.UserPresenter, net.belrivo.cjr.android.base.BasePresenter
    public void onDestroy() {
        this.disposables.a();
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.UserPresenter
    public void loadUserInfo(String uid) {
        HashMap hashMap = new HashMap();
        hashMap.put("uid", uid);
        a.a.b.b_2 disposable = this.api.fetchUserInfo(hashMap).compose(RxTransformers.unwrapTransformer()).as(this.view.bindAutoDispose()).b(new BaseObserver<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData userInfoData) {
                UserPresenterImpl.this.view.showUser(userInfoData);
            }
        });
        this.disposables.a(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.UserPresenter
    public void loadRedDot() {
        a.a.b.b_2 disposable = this.api.fetchUnreadCount().compose(RxTransformers.unwrapTransformer()).as(this.view.bindAutoDispose()).b(new BaseObserver<RedDotData>() {
            @Override
            public void onSuccess(RedDotData redDotData) {
                UserPresenterImpl.this.view.showUserRedDot(redDotData);
            }
        });
        this.disposables.a(disposable);
    }
}
