/*
 * Drives the playback detail screen. It loads the detail and the player URL for a video, and sends
 * two reports whose responses are only checked and then ignored. Every call builds a string map of
 * parameters, runs the ApiService call through a transformer from RxTransformers, binds it to the
 * view's auto-dispose scope and adds it to one composite that start clears. Only the detail load
 * tells the view about a failure.
 */
package net.belrivo.cjr.android.interact_class.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.interact_class.InteractClassContracts;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData;
import net.belrivo.cjr.android.response.bean.interact_class.PlaybackDetailData;

public class PlaybackDetailPresenter implements InteractClassContracts.PlaybackDetailPresenter {

    private final InteractClassContracts.PlaybackDetailView view;
    private final CompositeDisposable disposables;
    private final ApiService service;

    public PlaybackDetailPresenter(InteractClassContracts.PlaybackDetailView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.service = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void getPlayUrl(String vid) {
        // type is fixed to "interactClass", and vid is put in the map exactly as given.
        Map<String, String> params = new HashMap<>();
        params.put("vid", vid);
        params.put("type", "interactClass");
        // A failure gets only BaseObserver's default handling, and onPlayUrlLoaded is not called.
        Disposable disposable = service.getCoursePlayerUrl(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CoursePlayerUrlData>() {
                    @Override
                    public void onSuccess2(CoursePlayerUrlData result) {
                        view.onPlayUrlLoaded(result);
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void getPlaybackDetail(String pid) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid);
        Disposable disposable = service.getPlaybackDetail(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<PlaybackDetailData>() {
                    @Override
                    public void onSuccess2(PlaybackDetailData result) {
                        view.onPlaybackDetailLoaded(result);
                    }

                    // On a failed detail request the base handling runs first, then the view is
                    // told the load failed.
                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.onLoadFailed();
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void showPlaybackInfo(String classId, String videoId, String time, String type) {
        // classId, videoId, time and type are reported as given. With checkTransformer the
        // observer is typed for the whole CommonResponse rather than an unwrapped body, and
        // success is ignored.
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("videoId", videoId);
        params.put("time", time);
        params.put("type", type);
        Disposable disposable = service.reportInteractClass(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse result) {

                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void report(String cId, String courseId) {
        // type is fixed to "1" and the course id goes in as object_id, while cId is passed to
        // postUrlTaskAction as a separate argument. The result is ignored, and failures get only
        // the base handling.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("object_id", courseId);
        Disposable disposable = service.postUrlTaskAction(cId, params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse result) {

                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Disposes in-flight calls of all four kinds at once, reports included. The composite
        // stays usable for later calls.
        disposables.clear();
    }
}
