/*
 * Serves the comment list view: it pages course or column comments, and deletes a course, a
 * comment, a column comment or a reply, reporting each outcome to the view. Every call builds a
 * parameter map, sends it through one CommunityApi service and receives the result in a
 * BaseObserver. The two list loads use unwrapTransformer and are tracked only in a
 * CompositeDisposable that start clears. Every delete uses checkTransformer and is bound to the
 * view's auto-dispose scope instead. Only the course comment load and the course delete override
 * error handling.
 */
package net.belrivo.cjr.android.course.presenter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.CommentListModel;

/**
 * 描述: 评论 presenter
 */
public class CommentPresenter implements CourseContract.CommentListPresenter {

    private CourseContract.CommentListView view;
    private final CommunityApi api;

    public CommentPresenter(CourseContract.CommentListView view) {
        this.view = view;
        // The container is created here, before any load method adds a subscription to it.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        api = RetrofitClient.createService(CommunityApi.class);
    }

    @Override
    public void loadCourseComments(String courseId, String page, String size) {
        // page and size are passed through as strings without checks, so the caller decides the
        // paging values.
        Map<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("page", page);
        params.put("size", size);
        // No lifecycle binding is applied here, so only disposables, cleared in start, stops a
        // late response from reaching the view.
        io.reactivex.disposables.Disposable disposable = api.fetchCourseComments(params)
                .compose(RxTransformers.unwrapTransformer())
                .subscribeWith(new BaseObserver<CommentListModel>() {
                    @Override
                    public void handleError(ApiException exception) {
                        // Code 10101 goes to the view with the server's message; other codes get
                        // BaseObserver's default handling.
                        if (exception.getCode() == 10101) {
                            view.showCommentError(exception.getMessage());
                        } else {
                            super.handleError(exception);
                        }
                    }

                    @Override
                    public void onSuccess2(CommentListModel response) {
                        view.showCommentList(response);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadColumnComments(String columnId, String page, String size) {
        // Results go to the same showCommentList as course comments, and failures take the default
        // handling because there is no override.
        Map<String, String> params = new HashMap<>();
        // This request keys the id as column_id, while loadCourseComments sends the same kind of
        // argument as course_id.
        params.put("column_id", columnId);
        params.put("page", page);
        params.put("size", size);
        io.reactivex.disposables.Disposable disposable = api.fetchColumnComments(params)
                .compose(RxTransformers.unwrapTransformer())
                .subscribeWith(new BaseObserver<CommentListModel>() {
                    @Override
                    public void onSuccess2(CommentListModel response) {
                        view.showCommentList(response);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void deleteCourse(String courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        // Unlike the list loads, this is not added to disposables, so start does not cancel it.
        api.deleteCourse(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.onCourseDeleteFinished();
                    }

                    @Override
                    public void handleError(ApiException exception) {
                        // The view is told on both success and failure, so it never waits on an
                        // unfinished result.
                        view.onCourseDeleteFinished();
                    }
                });
    }

    @Override
    public void deleteCommentItem(String commentId) {
        // On success the server's msg text is passed to the view; failures use the default
        // handling.
        Map<String, String> params = new HashMap<>();
        params.put("comment_id", commentId);
        api.deleteComment(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.showCommentDeleted(response.msg);
                    }
                });
    }

    @Override
    public void deleteReply(String type, String replyId) {
        String url;
        // Only a type of exactly "1" selects the course reply endpoint. Any other value, null
        // included, selects the column one; for example "2" goes to delColumnReply.
        url = TextUtils.equals(type, "1") ?
                "v1/comment/delReply" :
                "v1/comment/delColumnReply";
        Map<String, String> params = new HashMap<>();
        params.put("reply_id", replyId);
        // The endpoint path is chosen at run time, so it is handed to the service as an argument.
        api.submitByUrl(url, params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.onReplyDeleted(response.msg);
                    }
                });
    }

    @Override
    public void deleteColumnComment(String commentId) {
        // This has the same success callback as deleteCommentItem and differs only in the
        // endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("comment_id", commentId);
        api.deleteColumnComment(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.showCommentDeleted(response.msg);
                    }
                });
    }

    private final io.reactivex.disposables.CompositeDisposable disposables;

    @Override
    public void start() {
        // clear cancels any outstanding list loads but leaves the container open for later ones.
        disposables.clear();
    }
}
