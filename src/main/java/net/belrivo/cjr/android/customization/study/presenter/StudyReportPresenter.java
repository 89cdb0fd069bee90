/*
 * Fetches the study report for a StudyReportView and passes the unwrapped StudyReportData to
 * showStudyReport. The subscription is tied to the view's auto-dispose scope and recorded so
 * start() can cancel it.
 */
package net.belrivo.cjr.android.customization.study.presenter;

import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.response.bean.plan.StudyReportData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class StudyReportPresenter implements CustomizationContract.StudyReportPresenter {
    private final ApiService api;
    private final CompositeDisposable disposables;
    private final CustomizationContract.StudyReportView view;

    public StudyReportPresenter(CustomizationContract.StudyReportView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(ApiService.class);
    }

    /**
     * No handleError override exists, so an API error gets only BaseObserver's default handling
     * and no view callback from this class.
     */
    @Override
    public void loadStudyReport() {
        Disposable disposable = api.getStudyReport()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<StudyReportData>() {

                    @Override
                    public void onSuccess2(StudyReportData response) {
                        view.showStudyReport(response);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Clearing disposes a report request still in flight while keeping the container reusable for
     * the next loadStudyReport.
     */
    @Override
    public void start() {
        disposables.clear();

    }
}
