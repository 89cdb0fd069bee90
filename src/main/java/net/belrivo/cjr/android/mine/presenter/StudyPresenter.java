package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import a.a.b.a_2;
import a.a.b.b_2;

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

    private MinePresenterContract.StudyView view;


    private final a_2 disposables;
    private final UserApi apiService;

    public StudyPresenter(MinePresenterContract.StudyView view) {
        this.view = view;
        this.disposables = new a_2();
        this.apiService = RetrofitClient.createService(UserApi.class);
    }

    @Override
    public void loadStudyPage(String page, String size) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        b_2 disposable = apiService.fetchLearningRecords(params)
                .compose(RxTransformers.<StudyData>unwrapTransformer())
                .as(view.bindAutoDispose())
                .b(new BaseObserver<StudyData>() {
                    @Override
                    public void onSuccess2(StudyData studyData) {
                        view.showStudy(studyData);
                    }
                });
        disposables.a(disposable);
    }

    @Override
    public void loadStudy(String rid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rid", rid);
        b_2 disposable = apiService.deleteLearningRecords(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.bindAutoDispose())
                .b(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        view.onStudyError();
                    }
                });
        disposables.a(disposable);
    }

    @Override
    public void onDestroy() {
        disposables.a();
    }
}
