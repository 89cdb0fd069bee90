/*
 * Fetches course play URLs for a View2 and hands each result to showPlayUrl. Both requests send
 * the video id as vid, unwrap the response through RxTransformers, and subscribe inside the view's
 * AutoDispose scope, so results stop arriving once that scope ends. They differ only in endpoint
 * and in the optional type parameter.
 */
package net.belrivo.cjr.android.course_player;

import io.reactivex.disposables.CompositeDisposable;

import com.uber.autodispose.ObservableSubscribeProxy;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.VideoPlayerApi;
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData;

public class PlayerPresenter implements CoursePlayerContract.Presenter {

    /**
     * Kept for the presenter's whole life; it supplies the AutoDispose scope and receives every
     * result.
     */
    private CoursePlayerContract.View2 view;
    private final VideoPlayerApi apiService;
    private final CompositeDisposable disposables;

    public PlayerPresenter(CoursePlayerContract.View2 view) {
        this.view = view;
        apiService = RetrofitClient.createService(VideoPlayerApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        disposables.clear();
    }

    @Override
    public void requestPlayUrlWithType(String courseId, String courseTag) {
        Map<String, String> params = new HashMap<>();
        params.put("vid", courseId);
        // courseTag must be non-null: "2" adds type=video, "4" adds type=audio, and any other
        // value, including an empty string, sends vid alone.
        if (courseTag.equals("2")) {
            params.put("type", "video");
        } else if (courseTag.equals("4")) {
            params.put("type", "audio");
        }
        // The subscription lives in the view's AutoDispose scope, so a response that arrives after
        // the scope ends does not reach showPlayUrl.
        ObservableSubscribeProxy disposable = (ObservableSubscribeProxy) apiService.fetchPlayUrl(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope());
        disposable.subscribe(new BaseObserver<CoursePlayerUrlData>() {
            @Override
            public void onSuccess2(CoursePlayerUrlData url) {
                view.showPlayUrl(url);
            }
        });
    }

    @Override
    public void requestPlayUrl(String vid) {
        Map<String, String> params = new HashMap<>();
        params.put("vid", vid);
        // Uses the horizontal play URL endpoint and sends vid alone.
        ObservableSubscribeProxy disposable = (ObservableSubscribeProxy) apiService.fetchHorizontalPlayUrl(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope());
        disposable.subscribe(new BaseObserver<CoursePlayerUrlData>() {
            @Override
            public void onSuccess2(CoursePlayerUrlData url) {
                view.showPlayUrl(url);
            }
        });
    }

}
