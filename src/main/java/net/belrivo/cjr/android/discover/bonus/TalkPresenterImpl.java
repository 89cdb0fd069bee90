/*
 * Loads a discussion topic and posts new content to it through the topic service. Both calls send
 * the project, class, course and topic ids as snake_case parameters, unwrap the reply into
 * TalkData and bind it to the view's dispose scope. Each request then joins a composite that
 * start() clears. Loading reports failures through showError, while posting leaves failures to the
 * base observer.
 */
package net.belrivo.cjr.android.discover.bonus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.api.TopicApi;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.TalkData;

public class TalkPresenterImpl implements DiscoverContract.TalkPresenter {
    private DiscoverContract.TalkView view;
    private final TopicApi api;
    private final CompositeDisposable disposables;

    public TalkPresenterImpl(DiscoverContract.TalkView view) {
        this.view = view;
        api = RetrofitClient.createService(TopicApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        disposables.clear();
    }

    @Override
    public void loadTopic(String projectId, String classId, String courseId, String topicId) {
        Map<String, String> params = new HashMap<>();
        params.put("project_id", projectId);
        params.put("class_id", classId);
        params.put("course_id", courseId);
        params.put("topic_id", topicId);
        Disposable disposable = api.fetchTopicInfo(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<TalkData>() {
                    @Override
                    public void onSuccess2(TalkData data) {
                        view.showTalk(data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // super.handleError is not called, so a failed load shows the exception
                        // message and skips the base observer's handling.
                        view.showError(e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void postContent(String projectId, String classId, String courseId, String topicId, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("project_id", projectId);
        params.put("class_id", classId);
        params.put("course_id", courseId);
        params.put("topic_id", topicId);
        // content is the only extra key compared with loadTopic; otherwise the map matches it
        // exactly.
        params.put("content", content);
        Disposable disposable = api.addTopic(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<TalkData>() {
                    @Override
                    public void onSuccess2(TalkData data) {
                        // The TalkData from addTopic goes to showPostSuccess, which is separate
                        // from the showTalk path used when loading.
                        view.showPostSuccess(data);
                    }
                });
        // Registered like the load, so a start() call before the reply arrives disposes the post's
        // subscription as well.
        disposables.add(disposable);
    }
}
