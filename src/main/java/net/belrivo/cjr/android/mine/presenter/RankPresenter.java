/*
 * Drives an education screen with two requests. refreshTopList fetches the list with no fields and
 * passes the unwrapped RankData to showTopList. saveEducation sends the chosen id through
 * updateUserInfo and calls onEducationSaved on success. Both subscriptions follow the view's
 * auto-dispose scope and are kept in a CompositeDisposable that start clears.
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
import net.belrivo.cjr.android.response.bean.RankData;

/**
 * 描述：学历排行
 * <p>
 */

public class RankPresenter implements MinePresenterContract.TopListPresenter {

    /**
     * Source of the dispose scope and target of both success callbacks.
     */
    private MinePresenterContract.TopListView view;


    private final CompositeDisposable disposables;
    private final UserApi apiService;

    public RankPresenter(MinePresenterContract.TopListView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.apiService = RetrofitClient.createService(UserApi.class);
    }

    @Override
    public void refreshTopList() {
        // fetchEducationList takes no arguments, so each call reads the whole list again.
        Disposable disposable = apiService.fetchEducationList()
                .compose(RxTransformers.<RankData>unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<RankData>() {
                    @Override
                    public void onSuccess2(RankData dataModel) {
                        view.showTopList(dataModel);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void saveEducation(String education_id) {
        HashMap<String, String> params = new HashMap<>();
        // education_id is the only field in this updateUserInfo call.
        params.put("education_id", education_id);
        Disposable disposable = apiService.updateUserInfo(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        // Failures reach only the BaseObserver default, so the view hears nothing
                        // when the save fails.
                        view.onEducationSaved();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Disposes pending list or save requests.
        disposables.clear();
    }
}
