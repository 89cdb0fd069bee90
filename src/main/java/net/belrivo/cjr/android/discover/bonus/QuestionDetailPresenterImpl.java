/*
 * Loads one question for a project, class and course, and submits the user's operation on it, both
 * through the topic service. Each call builds a snake_case parameter map, unwraps the reply, binds
 * it to the view's dispose scope and registers it in a composite that start() clears. The success
 * and failure of the submit call drive view layout methods rather than displaying data.
 */
package net.belrivo.cjr.android.discover.bonus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import net.belrivo.cjr.android.api.TopicApi;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.QuestionData;
import net.belrivo.cjr.android.response.bean.TalkData;

public class QuestionDetailPresenterImpl implements DiscoverContract.QuestionDetailPresenter {

    private DiscoverContract.QuestionDetailView view;
    private final TopicApi api;
    private final CompositeDisposable disposables;

    public QuestionDetailPresenterImpl(DiscoverContract.QuestionDetailView view) {
        this.view = view;
        api = RetrofitClient.createService(TopicApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        disposables.clear();
    }

    @Override
    public void loadQuestionDetail(String projectId, String classId, String courseId, String question_id) {
        // The four ids go under project_id, class_id, course_id and question_id. A null id is
        // stored as is, since HashMap accepts null values.
        HashMap<String, String> commonRequest = new HashMap<>();
        commonRequest.put("project_id", projectId);
        commonRequest.put("class_id", classId);
        commonRequest.put("course_id", courseId);
        commonRequest.put("question_id", question_id);
        Disposable disposable = api.fetchQuestionInfo(commonRequest)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<QuestionData>() {
                    @Override
                    public void onSuccess2(QuestionData questionData) {
                        view.showQuestion(questionData);
                    }

                    @Override
                    public void handleError(ApiException error) {
                        // super.handleError is not called here, so the base observer's default
                        // error handling is skipped. Only the view's showError runs, with the
                        // exception message.
                        view.showError(error.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void submitUserOp(String projectId, String classId, String courseId, String question_id, String userOp) {
        HashMap<String, String> commonRequest = new HashMap<>();
        commonRequest.put("project_id", projectId);
        commonRequest.put("class_id", classId);
        commonRequest.put("course_id", courseId);
        commonRequest.put("question_id", question_id);
        commonRequest.put("user_op", userOp);
        Disposable disposable = api.addQuestion(commonRequest)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<TalkData>() {
                    @Override
                    public void onSuccess2(TalkData data) {
                        // The TalkData returned by addQuestion is not used; success only triggers
                        // calculateListHeight.
                        view.calculateListHeight();
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        // Runs after the base handling, so a failed submit still reaches
                        // setupRecyclerView.
                        view.setupRecyclerView();
                    }
                });
        disposables.add(disposable);
    }
}
