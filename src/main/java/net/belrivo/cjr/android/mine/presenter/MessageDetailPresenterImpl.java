/*
 * Loads one system message by id and shows it on a MessageDetailView, or tells the view when the
 * load fails. The stream is unwrapped to MessageDetailData, bound to the view's auto-dispose
 * converter and kept in a CompositeDisposable that start() clears.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.response.bean.MessageDetailData;

public class MessageDetailPresenterImpl implements MinePresenterContract.MessageDetailPresenter {
    private final UserApi api;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private MinePresenterContract.MessageDetailView view;

    public MessageDetailPresenterImpl(MinePresenterContract.MessageDetailView messageDetailView) {
        this.view = messageDetailView;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.api = RetrofitClient.createService(UserApi.class);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.MessageDetailPresenter
    public void loadMessageDetail(String id) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The message id is the request's only field, sent as given.
        hashMap.put("id", id);
        io.reactivex.disposables.Disposable disposable = this.api.fetchSysMessageDetail(hashMap).compose(RxTransformers.unwrapTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<MessageDetailData>() {
            // super runs first, so BaseObserver's default error handling still happens before the
            // view gets its error callback. The view is told only that the load failed, not the
            // code or the message.
            @Override
            public void handleError(ApiException apiException) {
                super.handleError(apiException);
                MessageDetailPresenterImpl.this.view.onMessageDetailError();
            }

            @Override
            public void onSuccess(MessageDetailData messageDetailData) {
                MessageDetailPresenterImpl.this.view.showMessageDetail(messageDetailData);
            }
        });
        this.disposables.add(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.MessageDetailPresenter, net.belrivo.cjr.android.base.BasePresenter
    public void start() {
        // Disposes a detail load still in flight; the composite can take new subscriptions
        // afterwards.
        this.disposables.clear();
    }
}
