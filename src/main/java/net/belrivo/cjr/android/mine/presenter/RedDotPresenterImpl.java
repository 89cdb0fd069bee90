package net.belrivo.cjr.android.mine.presenter;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.RedDotData;

public class RedDotPresenterImpl implements MinePresenterContract.RedDotPresenter {
    private final UserApi api;
    private final a.a.b.a_2 disposables;
    private final MinePresenterContract.RedDotView view;

    public RedDotPresenterImpl(MinePresenterContract.RedDotView redDotView) {
        this.view = redDotView;
        this.disposables = new a.a.b.a_2();
        this.api = RetrofitClient.createService(UserApi.class);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.RedDotPresenter
    public void loadRedDot() {
        a.a.b.b_2 disposable = this.api.fetchUnreadCount().compose(RxTransformers.unwrapTransformer()).as(this.view.bindAutoDispose()).b(new BaseObserver<RedDotData>() {
            @Override
            public void onSuccess(RedDotData redDotData) {
                RedDotPresenterImpl.this.view.showRedDot(redDotData);
            }
        });
        this.disposables.a(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.RedDotPresenter
    public void clearRedDot() {
        a.a.b.b_2 disposable = this.api.markMessagesRead().compose(RxTransformers.checkTransformer()).as(this.view.bindAutoDispose()).b(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                RedDotPresenterImpl.this.view.onRedDotCleared();
            }
        });
        this.disposables.a(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.RedDotPresenter, net.belrivo.cjr.android.base.BasePresenter
    public void onDestroy() {
        this.disposables.a();
    }
}
