/*
 * Drives the study home screen through HomeApi. Each of six methods fires its own request, routes
 * the result to one HomeView callback and records the subscription in a shared
 * CompositeDisposable. Data-loading calls go through unwrapTransformer and pass a response bean to
 * the view, while the two calls returning a bare CommonResponse use checkTransformer. No method
 * waits for another, so results can reach the view in any order. start() disposes every request
 * still pending.
 */
package net.belrivo.cjr.android.customization.study.presenter;

import java.util.HashMap;

import net.belrivo.cjr.android.api.HomeApi;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.DailyQAData;
import net.belrivo.cjr.android.response.bean.FlowerData;
import net.belrivo.cjr.android.response.bean.HomeLearnData;
import net.belrivo.cjr.android.response.bean.StudyNewData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the study home screen; each call starts an independent request, and all of them
 * end in start().
 */
public class StudyHomePresenter implements CustomizationContract.HomePresenter {

    /**
     * Created once per presenter through RetrofitClient and shared by every request method below.
     */
    private final HomeApi api;

    /**
     * Shared by all six request methods; one clear() in start() cancels all of them together.
     */
    private final CompositeDisposable disposables;
    private final CustomizationContract.HomeView view;

    public StudyHomePresenter(CustomizationContract.HomeView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(HomeApi.class);
    }

    /**
     * Requests fetchFlowerInfo and shows the FlowerData; with no handleError override, failures
     * get only BaseObserver's default treatment and no view method is called from here.
     */
    @Override
    public void loadHomeLearn() {
        Disposable disposable = api.fetchFlowerInfo()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<FlowerData>() {
                    @Override
                    public void onSuccess2(FlowerData response) {
                        view.showFlower(response);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Sends the fixed parameter type=1 to receiveFlower, and on success shows the server's msg
     * text.
     */
    @Override
    public void refreshHome() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        Disposable disposable = api.receiveFlower(params)
                .compose(RxTransformers.checkTransformer()).as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        // A null response is skipped before msg is read, so a missing body
                        // produces no message instead of a NullPointerException.
                        if (response != null) {
                            view.showMessage(response.msg);
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Fetches fetchLearnFeature data for showStudyNew; an API error switches the view to its empty
     * state after the base handling.
     */
    @Override
    public void cancelHome() {
        Disposable disposable = api.fetchLearnFeature()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<StudyNewData>() {
                    @Override
                    public void onSuccess2(StudyNewData response) {
                        view.showStudyNew(response);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.showEmpty();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * page and size go straight through to likeLearning; an API error calls showError rather than
     * showEmpty, so this list reports failure differently from the other loads.
     */
    @Override
    public void loadHomeDataByRange(String page, String size) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        Disposable disposable = api.likeLearning(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(
                        view.getAutoDisposeScope()
                )
                .subscribeWith(new BaseObserver<HomeLearnData>() {
                    @Override
                    public void onSuccess2(HomeLearnData response) {
                        view.showHomeLearn(response);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.showError();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * optionId is stored as survey_id and contentId as option_id before calling addSurvey; the
     * unwrapped DailyQAData goes to showDailyQA.
     */
    @Override
    public void loadFlowerData(String optionId, String contentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("survey_id", optionId);
        params.put("option_id", contentId);
        Disposable disposable = api.addSurvey(params)
                .compose(RxTransformers.unwrapTransformer()).as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<DailyQAData>() {
                    @Override
                    public void onSuccess2(DailyQAData response) {
                        view.showDailyQA(response);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Posts course_id to deleteCourse; only success calls back into the view, by hiding the
     * progress indicator.
     */
    @Override
    public void loadHomeData(String cid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", cid);
        Disposable disposable = api.deleteCourse(params)
                .compose(RxTransformers.checkTransformer()).as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.hideProgress();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Clearing cancels all six kinds of request at once; the container remains usable for calls
     * made afterwards.
     */
    @Override
    public void start() {
        disposables.clear();
    }

}
