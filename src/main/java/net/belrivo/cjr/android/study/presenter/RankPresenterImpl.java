/*
 * Backs the score ranking screen: each method calls one StudyApi endpoint, runs the response
 * through an RxTransformers step and forwards the result to a RankView callback. Every
 * subscription is bound to the view's AutoDispose scope and also added to one CompositeDisposable,
 * so start() can dispose all of them at once. Errors are left to BaseObserver's default handling,
 * since no method here overrides handleError.
 */
package net.belrivo.cjr.android.study.presenter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.api.StudyApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.RankData;
import net.belrivo.cjr.android.response.bean.RankInfoData;

/**
 * 学习 积分排行
 */
public class RankPresenterImpl implements StudyContract.RankPresenter {

    private final StudyApi api;
    private StudyContract.RankView view;
    private final CompositeDisposable disposables;

    public RankPresenterImpl(StudyContract.RankView rankView) {
        this.view = rankView;
        this.disposables = new CompositeDisposable();
        api = RetrofitClient.createService(StudyApi.class);
    }

    @Override
    public void loadRankList() {
        // Uses getJobRank; loadRankSummary uses getProvinceRank but reports through the same
        // showRankList, so the view cannot tell the two results apart by callback.
        Disposable d = api.getJobRank()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<RankData>() {

                    @Override
                    public void onSuccess2(RankData rankData) {
                        view.showRankList(rankData);
                    }
                });
        disposables.add(d);
    }

    @Override
    public void loadRankSummary() {
        Disposable d = api.getProvinceRank()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<RankData>() {
                    @Override
                    public void onSuccess2(RankData rankData) {
                        view.showRankList(rankData);
                    }
                });
        disposables.add(d);
    }

    @Override
    public void loadRankInfo(String type) {
        // Sends one entry, ranking_type, holding the caller's type string as is.
        Map<String, String> data = new HashMap<>();
        data.put("ranking_type", type);
        Disposable d = api.getRankingInfo(data)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<RankInfoData>() {

                    @Override
                    public void onSuccess2(RankInfoData rankInfoData) {
                        view.showRankInfo(rankInfoData);
                    }

                });
        disposables.add(d);
    }

    @Override
    public void voteRank(final String key, final String id) {
        // The caller picks the map key as well as the value, so voteRank("k", "9") sends the
        // single entry {k=9} to updatePersonalUser.
        Map<String, String> data = new HashMap<>();
        data.put(key, id);
        // checkTransformer is used instead of unwrapTransformer, so the observer receives the
        // whole CommonResponse; onRankVoted fires only on success.
        Disposable d = api.updatePersonalUser(data)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                        view.onRankVoted();
                    }
                });
        disposables.add(d);
    }

    @Override
    public void start() {
        // Ends every tracked request so callbacks stop after start.
        disposables.clear();
    }

}
