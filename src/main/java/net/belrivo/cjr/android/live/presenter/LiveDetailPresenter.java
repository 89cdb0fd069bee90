/*
 * Presenter for the live detail screen. It loads the course detail from the app's API and drives
 * two VhallSDK steps: logging in to Vhall and starting a webinar watch session. The API request
 * goes through the Rx chain, is bound to the view's auto-dispose scope and is tracked so start can
 * cancel it. The Vhall calls use callbacks, are not tracked, and report straight to the view. The
 * caller decides the order of login and initWatch.
 */
package net.belrivo.cjr.android.live.presenter;

import com.vhall.business.VhallSDK;
import com.vhall.business.data.UserInfo;
import com.vhall.business.data.WebinarInfo;
import com.vhall.business.data.source.UserInfoDataSource;
import com.vhall.business.data.source.WebinarInfoDataSource;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.live.LiveContract;
import net.belrivo.cjr.android.response.bean.live.LiveDetailData;

/**
 * 直播详情
 */
public class LiveDetailPresenter implements LiveContract.LiveDetailPresenter {

    private final LiveContract.LiveDetailView view;
    private final ApiService service;
    /**
     * Holds only the detail request; the Vhall callbacks are not in it.
     */
    private final CompositeDisposable disposables;

    public LiveDetailPresenter(LiveContract.LiveDetailView view) {
        this.view = view;
        service = RetrofitClient.createService(ApiService.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // Cancels a pending detail load; the Vhall calls are not affected by this.
        disposables.clear();
    }

    @Override
    public void loadLiveDetail(String liveId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("liveId",liveId);
        Disposable disposable = service.getLiveDetail(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<LiveDetailData>() {
                    @Override
                    public void onSuccess2(LiveDetailData result) {
                        view.onDetailLoaded(result);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Passes the exception message to the view. Unlike the error overrides in
                        // the other presenters, this one does not call super.handleError first.
                        view.onDetailError(e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loginVhall(String account,String password) {
        // When the SDK responds, the view gets either the logged-in UserInfo or the SDK's error
        // code and message.
        VhallSDK.login(account, password, new UserInfoDataSource.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                view.onUserLoaded(userInfo);
            }

            @Override
            public void onError(int i, String s) {
                view.onVhallLoginError(i,s);
            }
        });
    }

    @Override
    public void initWatch(String watchId, String email, String nickname, String password, int role) {
        // All five arguments go to the SDK unchanged; on success the view receives both the SDK's
        // string and the WebinarInfo.
        VhallSDK.initWatch(watchId, email, nickname, password, role, new WebinarInfoDataSource.LoadWebinarInfoCallback() {
            @Override
            public void onWebinarInfoLoaded(String s, WebinarInfo webinarInfo) {
                view.onWebinarLoaded(s,webinarInfo);
            }

            @Override
            public void onError(int i, String s) {
                view.onInitWatchError(i,s);
            }
        });
    }
}
