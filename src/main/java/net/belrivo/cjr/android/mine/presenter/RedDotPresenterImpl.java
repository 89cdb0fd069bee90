/*
 * Reads the unread-count data and marks messages read through UserApi, reporting each result to a
 * RedDotView. Reading unwraps the response to RedDotData, while marking read only checks the
 * CommonResponse. Both streams are bound to the view's auto-dispose converter and kept in a
 * CompositeDisposable that start() clears, so start() cancels any count or clear request still
 * running.
 */
package net.belrivo.cjr.android.mine.presenter;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.RedDotData;

public class RedDotPresenterImpl implements MinePresenterContract.RedDotPresenter {
    private final UserApi api;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Final, so callbacks always go to the view given at construction.
     */
    private final MinePresenterContract.RedDotView view;

    public RedDotPresenterImpl(MinePresenterContract.RedDotView redDotView) {
        this.view = redDotView;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.api = RetrofitClient.createService(UserApi.class);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.RedDotPresenter
    public void loadRedDot() {
        // No parameters are sent; unwrapTransformer hands RedDotData straight to showRedDot.
        io.reactivex.disposables.Disposable disposable = this.api.fetchUnreadCount().compose(RxTransformers.unwrapTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<RedDotData>() {
            @Override
            public void onSuccess(RedDotData redDotData) {
                RedDotPresenterImpl.this.view.showRedDot(redDotData);
            }
        });
        this.disposables.add(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.RedDotPresenter
    public void clearRedDot() {
        // markMessagesRead takes no arguments here, and the view gets only a completion signal. A
        // fresh count is not fetched automatically, so calling loadRedDot afterwards is left to
        // the caller.
        io.reactivex.disposables.Disposable disposable = this.api.markMessagesRead().compose(RxTransformers.checkTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                RedDotPresenterImpl.this.view.onRedDotCleared();
            }
        });
        this.disposables.add(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.RedDotPresenter, net.belrivo.cjr.android.base.BasePresenter
    public void start() {
        // Disposes pending requests but keeps the composite usable for later loadRedDot and
        // clearRedDot calls.
        this.disposables.clear();
    }
}
