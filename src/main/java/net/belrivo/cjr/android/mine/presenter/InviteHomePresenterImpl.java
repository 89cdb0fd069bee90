/*
 * Loads the invitation home data once per call and shows it on an InviteHomeView. The request is
 * unwrapped to InviteHomeData, bound to the view's auto-dispose converter and tracked in a
 * CompositeDisposable that start() clears.
 */
package net.belrivo.cjr.android.mine.presenter;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.response.bean.InviteHomeData;

public class InviteHomePresenterImpl implements MinePresenterContract.InviteHomePresenter {
    private final UserApi api;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Final here, so the presenter stays tied to one view for its whole life.
     */
    private final MinePresenterContract.InviteHomeView view;

    public InviteHomePresenterImpl(MinePresenterContract.InviteHomeView inviteHomeView) {
        this.view = inviteHomeView;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.api = RetrofitClient.createService(UserApi.class);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.InviteHomePresenter, net.belrivo.cjr.android.base.BasePresenter
    public void start() {
        // Clearing rather than disposing keeps the composite usable, so loadInviteHome still works
        // after start().
        this.disposables.clear();
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.InviteHomePresenter
    public void loadInviteHome() {
        // The request takes no parameters; unwrapTransformer turns the response into
        // InviteHomeData before onSuccess runs.
        io.reactivex.disposables.Disposable disposable = this.api.fetchInvitationHome().compose(RxTransformers.unwrapTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<InviteHomeData>() {
            @Override
            public void onSuccess(InviteHomeData inviteHomeData) {
                InviteHomePresenterImpl.this.view.showInviteHome(inviteHomeData);
            }
        });
        this.disposables.add(disposable);
    }
}
