/*
 * Loads another user's profile by uid and the current unread-count data, sending each to its own
 * UserView callback. Both requests unwrap their response to a data bean, are bound to the view's
 * auto-dispose converter and are kept in one CompositeDisposable. Because start() clears that
 * composite, calling it after a load cancels that load, so start() belongs before the loads.
 */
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
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private MinePresenterContract.UserView view;

    public UserPresenterImpl(MinePresenterContract.UserView userView) {
        this.view = userView;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.api = RetrofitClient.createService(UserApi.class);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.UserPresenter, net.belrivo.cjr.android.base.BasePresenter
    public void start() {
        // clear() disposes any running profile or red-dot request while leaving the composite
        // ready for new ones.
        this.disposables.clear();
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.UserPresenter
    public void loadUserInfo(String uid) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        // The uid is sent as the only field. unwrapTransformer delivers UserInfoData, which goes
        // to showUser.
        io.reactivex.disposables.Disposable disposable = this.api.fetchUserInfo(hashMap).compose(RxTransformers.unwrapTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData userInfoData) {
                UserPresenterImpl.this.view.showUser(userInfoData);
            }
        });
        this.disposables.add(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.UserPresenter
    public void loadRedDot() {
        // Uses the same unread-count request as RedDotPresenterImpl but reports through
        // showUserRedDot, so a UserView does not need to implement RedDotView.
        io.reactivex.disposables.Disposable disposable = this.api.fetchUnreadCount().compose(RxTransformers.unwrapTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<RedDotData>() {
            @Override
            public void onSuccess(RedDotData redDotData) {
                UserPresenterImpl.this.view.showUserRedDot(redDotData);
            }
        });
        this.disposables.add(disposable);
    }
}
