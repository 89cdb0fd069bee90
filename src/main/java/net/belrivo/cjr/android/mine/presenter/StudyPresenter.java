/*
 * Lists learning records page by page and deletes single records. loadStudyPage sends page and
 * size to fetchLearningRecords and passes the unwrapped StudyData to showStudy. loadStudy sends
 * one rid to deleteLearningRecords. Both subscriptions are bound to the view's auto-dispose scope
 * and kept in a CompositeDisposable that start clears.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.StudyData;

/**
 * 描述：我的成长
 * <p>
 */

public class StudyPresenter implements MinePresenterContract.StudyPresenter {

    /**
     * Target of both callbacks and provider of the dispose scope.
     */
    private MinePresenterContract.StudyView view;


    private final CompositeDisposable disposables;
    private final UserApi apiService;

    public StudyPresenter(MinePresenterContract.StudyView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.apiService = RetrofitClient.createService(UserApi.class);
    }

    @Override
    public void loadStudyPage(String page, String size) {
        HashMap<String, String> params = new HashMap<>();
        // page and size are forwarded as strings, unchanged and unchecked.
        params.put("page", page);
        params.put("size", size);
        Disposable disposable = apiService.fetchLearningRecords(params)
                .compose(RxTransformers.<StudyData>unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<StudyData>() {
                    @Override
                    public void onSuccess2(StudyData studyData) {
                        view.showStudy(studyData);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadStudy(String rid) {
        HashMap<String, String> params = new HashMap<>();
        // rid is the only field sent to deleteLearningRecords.
        params.put("rid", rid);
        Disposable disposable = apiService.deleteLearningRecords(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        // On success the view is told through onStudyError, which carries no data;
                        // failures get the BaseObserver default.
                        view.onStudyError();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Disposes pending record loads and deletes; a reply that arrives after this never reaches
        // the view.
        disposables.clear();
    }
}
