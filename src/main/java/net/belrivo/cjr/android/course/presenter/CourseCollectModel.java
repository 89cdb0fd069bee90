/*
 * Sends three kinds of course requests for the detail view: a column report with column, video,
 * time and type; adding a favourite by course id and type; and removing favourites by course ids.
 * Each call builds its own map and passes the response through checkTransformer. The server
 * message then goes to the view, and the boolean given with a favourite result is true for adding
 * and false for removing.
 */
package net.belrivo.cjr.android.course.presenter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;

/**
 * Collect requests are subscribed directly, without a view binding and without being added to the
 * disposable set, so neither start() nor the view's lifecycle stops them.
 */
public class CourseCollectModel implements CourseContract.CourseDetailPresenter {
    private final CommunityApi api;
    private final CompositeDisposable disposables;
    /**
     * Set once in the constructor and never cleared, so a callback reaches this view whenever its
     * response arrives.
     */
    private CourseContract.CourseDetailView view;

    public CourseCollectModel(CourseContract.CourseDetailView view) {
        this.view = view;
        api = RetrofitClient.createService(CommunityApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void submitDetail(String uid, String videoId, String integer, String flag) {
        Map<String, String> map = new HashMap<>();
        map.put("columnId", uid);
        map.put("videoId", videoId);
        map.put("time", integer);
        map.put("type", flag);
        // On success the server message is passed to showError, which is the only view call this
        // report makes.
        api.reportColumn(map).compose(RxTransformers.checkTransformer()).subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess2(CommonResponse data) {
                view.showError(data.msg);
            }
        });
    }

    @Override
    public void updateDetail(String userId, String videoId) {
        Map<String, String> map = new HashMap<>();
        // The second parameter is sent as the favourite type, not as a video id.
        map.put("course_id", userId);
        map.put("type", videoId);
        api.addCollect(map).compose(RxTransformers.checkTransformer()).subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess2(CommonResponse data) {
                view.showCollectResult(data.msg, true);
            }
        });
    }

    @Override
    public void loadDetail(String userId) {
        Map<String, String> map = new HashMap<>();
        // The single id is sent under the plural course_ids key, which is the form the remove
        // endpoint receives.
        map.put("course_ids", userId);
        api.cancelCollect(map).compose(RxTransformers.checkTransformer()).subscribe(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess2(CommonResponse data) {
                view.showCollectResult(data.msg, false);
            }
        });
    }

    @Override
    public void start() {
        // clear() disposes and empties the set but leaves it open for later adds.
        disposables.clear();
    }
}
