/*
 * Drives the column comment screen: each method builds a map of string parameters, sends it to
 * CommunityApi (or to a new VideoPlayerApi service for play urls), and passes the result to one
 * CommentView callback. Every request is bound to the view's auto-dispose scope. Requests
 * subscribed with subscribeWith are also kept in disposables, which start() clears, and that
 * cancels them. Collect, report and postAction calls use checkTransformer and read
 * CommonResponse.msg, while the fetch and add calls use unwrapTransformer and receive the payload
 * bean directly. Errors get BaseObserver's handling, which is overridden only for the play url.
 */
package net.belrivo.cjr.android.course.presenter;

import android.text.TextUtils;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.api.VideoPlayerApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.CommentItem;
import net.belrivo.cjr.android.response.bean.CommentListModel;
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData;
import net.belrivo.cjr.android.response.bean.OriginalCourseData;
import net.belrivo.cjr.android.response.bean.ReplyItem;

/**
 * Function:评论提供类
 */
public class CommentPresenterImpl implements CourseContract.CommentPresenter {

    private final CourseContract.CommentView view;
    /**
     * Holds the requests subscribed with subscribeWith so start() can cancel them together. Calls
     * that use plain subscribe are never added here.
     */
    private final CompositeDisposable disposables;
    /**
     * Built once in the constructor and reused by every call except fetchPlayerUrl.
     */
    private final CommunityApi api;

    public CommentPresenterImpl(CourseContract.CommentView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(CommunityApi.class);
    }

    @Override
    public void start() {

        // clear() disposes every held request but leaves the composite usable, so requests made
        // after start() are tracked again. Calling start() after a fetch cancels that fetch.
        disposables.clear();
    }

    @Override
    public void fetchOriginalCourse(String columnId) {

        // This endpoint takes the camelCase key columnId, whereas fetchComments sends column_id.
        // Each key must match its own endpoint.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("columnId", columnId);

        Disposable disposable = api
                .fetchInterestDetail(maps)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<OriginalCourseData>() {
                    @Override
                    public void onSuccess2(OriginalCourseData data) {
                        view.showOriginalCourses(data);
                    }
                });
        disposables.add(disposable);

    }

    @Override
    public void fetchComments(String columnId, String page, String size) {

        // page and size are sent exactly as the caller passes them. No paging arithmetic happens
        // here, so the caller tracks which page comes next.
        HashMap<String, String> params = new HashMap<>();
        params.put("column_id", columnId);
        params.put("page", page);
        params.put("size", size);

        Disposable disposable = api
                .fetchColumnCommentsAlt(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommentListModel>() {
                    @Override
                    public void onSuccess2(CommentListModel data) {

                        view.showComments(data);

                    }
                });

        disposables.add(disposable);

    }

    @Override
    public void fetchPlayerUrl(String videoId) {

        HashMap<String, String> params = new HashMap<>();
        params.put("vid", videoId);

        // Builds a VideoPlayerApi service on each call instead of using the api field.
        Disposable disposable = RetrofitClient
                .createService(VideoPlayerApi.class)
                .fetchPlayUrl(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CoursePlayerUrlData>() {
                    @Override
                    public void onSuccess2(CoursePlayerUrlData data) {

                        view.showPlayerUrl(data);

                    }

                    @Override
                    public void handleError(ApiException e) {
                        // The base handling runs first, then the view gets the message so it can
                        // show a play url failure. The other fetches in this class get only the
                        // base handling.
                        super.handleError(e);
                        view.showPlayerUrlError(e.getMessage());
                    }
                });

        disposables.add(disposable);

    }

    @Override
    public void addCollect(String courseId) {

        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", courseId);
        // type is always the fixed string "2" for this presenter.
        map.put("type", "2");

        // checkTransformer keeps the CommonResponse so msg can be shown. Because subscribe is
        // used, this request is not added to disposables and only the view's scope can end it.
        api
                .addCollect(map)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {

                        view.showCollectResult(data.msg);
                    }
                });
    }

    @Override
    public void cancelCollect(String courseIds) {

        HashMap<String, String> map = new HashMap<>();
        // course_ids is passed through as one string, so the caller builds any list of ids inside
        // it.
        map.put("course_ids", courseIds);

        api
                .cancelCollect(map)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {
                        view.showCancelCollectResult(data.msg);
                    }
                });
    }

    @Override
    public void reportPlayRecord(String columnId, String videoId, String time, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("columnId", columnId);
        map.put("videoId", videoId);
        map.put("time", time);
        map.put("type", type);
        // The success callback below is empty, so the view hears nothing back. Failures get only
        // BaseObserver's handling, and the request is not tracked in disposables.
        api.reportColumn(map)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {

                    }
                });
    }

    @Override
    public void addComment(String columnId, String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("column_id", columnId);
        map.put("comment", content);
        Disposable disposable = api.addColumnComment(map)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommentItem>() {
                    @Override
                    public void onSuccess2(CommentItem data) {
                        // Only a non-null CommentItem produces the callback. A null payload ends
                        // the request with no view update.
                        if (data != null) {
                            view.onCommentAdded(data.getCommentId());
                        }
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void replyToReply(String commentId, String content, String replyId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("comment_id", commentId);
        // Same endpoint as replyComment. The extra reply_id is the only difference in the request,
        // and success calls onReplyAdded instead of onCommentReplied.
        map.put("reply_id", replyId);
        map.put("reply", content);
        Disposable disposable = api.addColumnReply(map)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ReplyItem>() {
                    @Override
                    public void onSuccess2(ReplyItem data) {
                        view.onReplyAdded(data.getReplyId());
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void replyComment(String commentId, String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("comment_id", commentId);
        map.put("reply", content);
        Disposable disposable = api.addColumnReply(map)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ReplyItem>() {
                    @Override
                    public void onSuccess2(ReplyItem data) {
                        view.onCommentReplied(data.getReplyId());
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void postAction(String url, String fromDetail, String fromSub) {
        // At most one id is sent. Example: fromDetail "12" with fromSub "" gives {comment_id=12}.
        // When both are non-empty, the second map replaces the first and only reply_id is sent.
        // When both are empty, params stays null when it reaches submitByUrl.
        HashMap<String, String> params = null;
        if (!TextUtils.isEmpty(fromDetail)) {
            params = new HashMap<>();
            params.put("comment_id", fromDetail);
        }
        if (!TextUtils.isEmpty(fromSub)) {
            params = new HashMap<>();
            params.put("reply_id", fromSub);
        }
        // The caller supplies url, so this one method posts to whichever action endpoint the
        // screen picks.
        api
                .submitByUrl(url, params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {
                        view.showActionResult(data.msg);
                    }
                });
    }
}
