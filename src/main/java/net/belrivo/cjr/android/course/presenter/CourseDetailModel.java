/*
 * Drives the course player view: it loads a section, its play URL, a comment page, the next
 * section and exam data. It also sends favourites, likes, flowers, comments, replies, deletions,
 * progress reports and history updates. Each method calls one ApiService endpoint and binds the
 * stream to the view's AutoDispose scope before subscribing. Observers that want a payload object
 * get it through unwrapTransformer, and those that only need the CommonResponse use
 * checkTransformer. Requests are independent and can be called in any order; the only state they
 * share is the disposable set that start() empties.
 */
package net.belrivo.cjr.android.course.presenter;

import android.text.TextUtils;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.CommentItem;
import net.belrivo.cjr.android.response.bean.CommentListModel;
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.ReplyItem;
import net.belrivo.cjr.android.response.bean.course.CourseSectionData;
import net.belrivo.cjr.android.response.bean.course.NextSectionModel;

/**
 * Each method builds a fresh parameter map, sends one request and forwards the result to the view;
 * every subscription that is kept goes into the shared disposable set so start() can cancel it.
 */
public class CourseDetailModel implements CourseContract.CoursePlayerPresenter {
    /**
     * Created once per presenter through RetrofitClient and shared by every request method.
     */
    private final ApiService api;
    /**
     * Holds each kept subscription; clear() in start() disposes them but, unlike dispose(), lets
     * later requests be added again.
     */
    private final CompositeDisposable disposables;
    /**
     * Besides receiving results, the view supplies the AutoDispose scope that every chain uses, so
     * it must return that scope as soon as any load method is called.
     */
    private final CourseContract.CoursePlayerView view;

    public CourseDetailModel(CourseContract.CoursePlayerView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void loadSection(String videoId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("section_id", videoId);
        // The response is unwrapped to CourseSectionData before it reaches the observer.
        Disposable disposable = api.getCourseSection(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CourseSectionData>() {
                    @Override
                    public void onSuccess2(CourseSectionData data) {
                        view.showSection(data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Error code 10101 bypasses the default error handling and is reported
                        // through updateLikeState with the server message and false; any other
                        // code falls through to BaseObserver.
                        if (e.getCode() == 10101) {
                            view.updateLikeState(e.getMessage(), false);
                        } else {
                            super.handleError(e);
                        }
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadSectionDetail(String videoId, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("vid", videoId);
        // Type "2" maps to video and "4" to audio; any other value, null included, sends only vid
        // with no type key.
        if (TextUtils.equals(type, "2")) {
            params.put("type", "video");
        }
        if (TextUtils.equals(type, "4")) {
            params.put("type", "audio");
        }
        Disposable disposable = api.getCoursePlayerUrl(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CoursePlayerUrlData>() {
                    @Override
                    public void onSuccess2(CoursePlayerUrlData data) {
                        view.showPlayUrl(data);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadPlayUrl(String sectionId, String page, String size) {
        HashMap<String, String> params = new HashMap<>();
        params.put("section_id", sectionId);
        params.put("page", page);
        params.put("size", size);
        // Page and size are passed through as strings without any range check.
        Disposable subscribe = api.getCommentList(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommentListModel>() {
                    @Override
                    public void onSuccess2(CommentListModel data) {
                        view.showCommentList(data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // The default handling still runs, and showShareDialog is an extra step on
                        // every failed comment load.
                        super.handleError(e);
                        view.showShareDialog();
                    }
                });
        disposables.add(subscribe);
    }

    @Override
    public void saveNote(String courseId, String courseType) {
        HashMap<String, String> params = new HashMap<>();
        String url;
        // A non-empty type adds the course to the favourites, otherwise the ids are removed from them
        if (!TextUtils.isEmpty(courseType)) {
            params.put("course_id", courseId);
            params.put("type", courseType);
            url = "v1/attention/addCollect";
        } else {
            params.put("course_ids", courseId);
            url = "v1/attention/cancelCollect";
        }
        // The endpoint path is passed as a string, so this one call serves both add and cancel,
        // and the same emptiness check sets the boolean given to shareWebPage. For example, type
        // "1" posts to addCollect and passes true, while an empty type posts to cancelCollect and
        // passes false.
        Disposable disposable = api.postUrlUpdate(url, params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {
                        view.shareWebPage(data.msg, !TextUtils.isEmpty(courseType));
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void submitRating(String commentId, String flag, String integer, String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", commentId);
        params.put("like_type", flag);
        // status is handed back to showCommentResult on success, so the view gets the state it
        // sent together with the server message.
        params.put("status", integer);
        params.put("token", token);
        Disposable disposable = api.likeItem(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {
                        view.showCommentResult(data.msg, integer);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        // After the default handling, initPlayer is called on every failed like.
                        view.initPlayer();
                    }
                });
        disposables.add(disposable);

    }

    @Override
    public void saveProgress(String teacherId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teacher_id", teacherId);
        Disposable disposable = api.consumeTeacherFlower(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {
                        view.showMessage(data.msg);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Code 30001 skips the default handling and only calls isPortraitVideo;
                        // other codes go to BaseObserver.
                        if (e.getCode() == 30001) {
                            view.isPortraitVideo();
                        } else {
                            super.handleError(e);
                        }
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void saveWatchRecord(String courseId, String sectionId, String condition) {
        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("section_id", sectionId);
        // The third argument is sent as the comment text, and comment_type is fixed to section, so
        // this always posts a section comment.
        params.put("comment", condition);
        params.put("comment_type", "section");
        Disposable disposable = api.addComment(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommentItem>() {
                    @Override
                    public void onSuccess2(CommentItem data) {
                        // The CommentItem the server returns is handed on as it is.
                        view.showComment(data);
                    }

                });
        disposables.add(disposable);
    }

    @Override
    public void markFinished(String commentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("comment_id", commentId);
        // Success only triggers onLoadStart; the response message is not used.
        Disposable disposable = api.deleteCommentEntry(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {
                        view.onLoadStart();
                    }

                });
        disposables.add(disposable);
    }

    @Override
    public void submitComment(String courseId, String sectionId, String time) {
        HashMap<String, String> params = new HashMap<>();
        // The first two arguments are sent as comment_id and reply text, not as course and section
        // ids.
        params.put("comment_id", courseId);
        params.put("reply", sectionId);
        // reply_id is added only when the third argument is non-empty, so null or "" leaves the
        // key out entirely.
        if (!TextUtils.isEmpty(time)) {
            params.put("reply_id", time);
        }
        Disposable disposable = api.addReply(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ReplyItem>() {
                    @Override
                    public void onSuccess2(ReplyItem data) {
                        view.showReply(data);
                    }

                });
        disposables.add(disposable);
    }

    @Override
    public void submitReply(String courseId, String sectionId, String time, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("sectionId", sectionId);
        params.put("time", time);
        params.put("type", type);
        // Both callbacks are empty. Success is ignored, and the empty handleError also skips
        // BaseObserver's default handling, so failures of this report are silent.
        Disposable disposable = api.reportCourseAction(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {

                    }

                    @Override
                    public void handleError(ApiException e) {

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void likeCourse(String replyId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reply_id", replyId);
        // Deletes by reply_id; success calls onLoadFinish without using the message.
        Disposable disposable = api.deleteReply(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {
                        view.onLoadFinish();
                    }

                });
        disposables.add(disposable);
    }

    @Override
    public void collectCourse(String sectionId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("section_id", sectionId);
        // The unwrapped NextSectionModel goes straight to showNextSection.
        Disposable disposable = api.getNextSection(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<NextSectionModel>() {
                    @Override
                    public void onSuccess2(NextSectionModel data) {
                        view.showNextSection(data);
                    }

                });
        disposables.add(disposable);
    }

    @Override
    public void rateCourse(String courseId, String sectionId, String examType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        params.put("section_id", sectionId);
        params.put("exam_type", examType);
        // exam_type is passed through unchecked together with the course and section ids.
        Disposable disposable = api.getExamIndex(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ExamData>() {
                    @Override
                    public void onSuccess2(ExamData data) {
                        view.showExam(data);
                    }

                });
        disposables.add(disposable);
    }

    @Override
    public void unlockCourse(String courseId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        // Both this delete and the exam delete below end in onLoadError on success, so the
        // callback alone does not tell the view which one finished.
        Disposable disposable = api.deleteCourse(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {
                        view.onLoadError();
                    }

                });
        disposables.add(disposable);
    }

    @Override
    public void shareCourse(String courseId, String sectionId, String rate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", courseId);
        // The second argument goes out as rid and the third as section_id.
        params.put("rid", sectionId);
        params.put("section_id", rate);
        Disposable disposable = api.deleteExam(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {
                        view.onLoadError();
                    }

                });
        disposables.add(disposable);
    }

    @Override
    public void loadPlayInfo(String uid, String courseId, String sectionId, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("course_id", courseId);
        params.put("section_id", sectionId);
        params.put("type", type);
        // The resulting disposable is not added to the set, so start() does not cancel this
        // request; only the view binding ends it.
        Disposable disposable = api.setHistory(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {

                    }

                    // An empty override skips BaseObserver's handling, so neither success nor
                    // failure of this history call reaches the view.
                    @Override
                    public void handleError(ApiException e) {

                    }
                });
    }

    @Override
    public void saveWatchState(String uid, String courseId, String sectionId, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("course_id", courseId);
        params.put("section_id", sectionId);
        params.put("type", type);
        // Sends the same four parameters as the history call above, but to resetHistory, and this
        // subscription is kept in the set.
        Disposable disposable = api.resetHistory(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {

                    }

                    @Override
                    public void handleError(ApiException e) {

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void refreshCourse(String sectionId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("section_id", sectionId);
        // Uses the same endpoint that SectionStatusModel uses, but here success gives the view no
        // callback; errors still go to the default handling.
        Disposable disposable = api.completeCourseAction(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Disposes each request still pending in the set and empties it; requests subscribed
        // afterwards are tracked again.
        disposables.clear();
    }
}
