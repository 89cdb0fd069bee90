/*
 * Backs a job screen with three requests that share one view and one CompositeDisposable. loadJob
 * reads a job list and passes the unwrapped JobDataModel to showJob. saveJob and deleteJob send
 * one id and report success through their own callbacks. Only deleteJob forwards errors to the
 * view, with both code and message. start disposes any of these still in flight.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.JobDataModel;

/**
 * 描述：投递简历
 * <p>
 */

public class JobPresenter implements MinePresenterContract.JobPresenter {

    /**
     * Final and set once, so every callback and dispose scope refers to the same view.
     */
    private final MinePresenterContract.JobView view;


    private final CompositeDisposable disposables;
    private final UserApi apiService;

    public JobPresenter(MinePresenterContract.JobView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.apiService = RetrofitClient.createService(UserApi.class);
    }

    @Override
    public void start() {
        // Disposes pending job requests; calling it after a request drops that reply.
        disposables.clear();
    }

    @Override
    public void loadJob(String jobId) {
        HashMap<String, String> params = new HashMap<>();
        // The jobId argument is sent under the key type.
        params.put("type", jobId);
        Disposable disposable = apiService.fetchNewJobList(params)
                .compose(RxTransformers.<JobDataModel>unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<JobDataModel>() {
                    @Override
                    public void onSuccess2(JobDataModel demandDetailModel) {
                        view.showJob(demandDetailModel);

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void saveJob(String jobId) {
        HashMap<String, String> params = new HashMap<>();
        // Here the id goes under jobId, unlike the job_id key that deleteJob uses.
        params.put("jobId", jobId);
        Disposable disposable = apiService.saveFollowJob(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        view.onJobSaved();

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void deleteJob(String job_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("job_id", job_id);
        // Goes through updateUserInfo with job_id as the only field.
        Disposable disposable = apiService.updateUserInfo(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        view.onJobDeleted();

                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Overriding without super.handleError means the base observer's error
                        // handling is skipped; the view gets the raw code and message instead.
                        view.showJobError(e.getCode(), e.getMessage());
                    }
                });
        disposables.add(disposable);
    }
}
