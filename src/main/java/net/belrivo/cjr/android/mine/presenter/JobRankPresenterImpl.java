/*
 * Loads the job ranking list and saves the user's chosen job through UserApi, reporting to a
 * JobRankView. Loading unwraps the response to RankData. Saving only checks the CommonResponse and
 * routes failures to the view with their code. Both streams are bound to the view's auto-dispose
 * converter and tracked in a CompositeDisposable that start() clears.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.RankData;

public class JobRankPresenterImpl implements MinePresenterContract.JobRankPresenter {
    private final UserApi api;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private MinePresenterContract.JobRankView view;

    public JobRankPresenterImpl(MinePresenterContract.JobRankView rankView) {
        this.view = rankView;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.api = RetrofitClient.createService(UserApi.class);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.JobRankPresenter
    public void loadRank() {
        // unwrapTransformer delivers RankData directly to showRank.
        io.reactivex.disposables.Disposable disposable = this.api.fetchJobList().compose(RxTransformers.unwrapTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<RankData>() {
            @Override
            public void onSuccess(RankData rankData) {
                JobRankPresenterImpl.this.view.showRank(rankData);
            }
        });
        this.disposables.add(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.JobRankPresenter
    public void submitJob(String jobId) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The chosen job is sent to the general user-info update endpoint as its single job_id
        // field.
        hashMap.put("job_id", jobId);
        io.reactivex.disposables.Disposable disposable = this.api.updateUserInfo(hashMap).compose(RxTransformers.checkTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                JobRankPresenterImpl.this.view.onRankSaved();
            }

            // This override does not call super, so BaseObserver's default error handling is
            // replaced and the view alone receives the ApiException code and message.
            @Override
            public void handleError(ApiException apiException) {
                JobRankPresenterImpl.this.view.showRankError(apiException.getCode(), apiException.getMessage());
            }
        });
        this.disposables.add(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.JobRankPresenter, net.belrivo.cjr.android.base.BasePresenter
    public void start() {
        // Cancels both a pending rank load and a pending job save.
        this.disposables.clear();
    }
}
