/*
 * Sends requests to add a course to the schedule, fetch an exam, and remove or delete courses and
 * exam records, each built from a map of string parameters, and turns each outcome into one
 * CourseView callback. A code 10101 error from the schedule, exam and removal calls goes to
 * showCourseStatus instead of the base error handling. Its boolean is true only for the exam
 * fetch. start() clears disposables, which cancels the requests added there. The two delete calls
 * are not added and end only with the view's scope.
 */
package net.belrivo.cjr.android.course.presenter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.AddCourseData;
import net.belrivo.cjr.android.response.bean.ExamData;

/**
 * Runs course actions against CommunityApi and reports to CourseView. Each request is tied to the
 * view lifecycle through getAutoDisposeScope, and some are also added to disposables.
 */
public class CourseActionPresenterImpl implements CourseContract.CoursePresenter {


    private final CommunityApi api;
    /**
     * Tracks the requests subscribed with subscribeWith. start() clears it, which cancels them.
     */
    private final CompositeDisposable disposables;
    private CourseContract.CourseView view;

    public CourseActionPresenterImpl(CourseContract.CourseView view) {

        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(CommunityApi.class);

    }

    @Override
    public void start() {
        // Cancels every request added so far. Calls made afterwards are tracked again because
        // clear() keeps the composite usable.
        disposables.clear();
    }

    @Override
    public void updateStatus(String request, String followType) {
        // object_id and status are sent as given. The same status value also chooses the callback
        // below.
        HashMap<String, String> data = new HashMap<>();
        data.put("object_id", request);
        data.put("status", followType);
        Disposable disposable = api.subscribeLearningPlan(data)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        // TextUtils.equals is null-safe. followType "1" calls showStatusOn, while
                        // "0", any other string or null calls showStatusOff. This runs only after
                        // the server accepts the request.
                        if (TextUtils.equals(followType, "1")) {
                            view.showStatusOn();
                        } else {
                            view.showStatusOff();
                        }
                    }

                });
        disposables.add(disposable);
    }

    @Override
    public void addCourse(String courseId) {

        Map<String, String> map = new HashMap<>();
        map.put("course_id", courseId);
        Disposable disposable = api
                .addCourseSchedule(map)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<AddCourseData>() {

                    @Override
                    public void handleError(ApiException e) {
                        // Code 10101 skips the base handling and reports the server message with
                        // isSubscribe false. Every other error goes to BaseObserver.
                        if (e.getCode() == 10101) {
                            view.showCourseStatus(e.getMessage(), false);
                        } else {
                            super.handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess2(AddCourseData data) {

                        view.showAddCourse(data);

                    }

                });

        disposables.add(disposable);

    }

    @Override
    public void fetchExam(String courseId, String sectionId, String examType) {
        Map<String, String> params = new HashMap<>();
        params.put("exam_type", examType);
        params.put("course_id", courseId);
        params.put("section_id", sectionId);
        Disposable disposable = api
                .fetchExamList(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ExamData>() {

                    @Override
                    public void onSuccess2(ExamData data) {

                        view.showExam(data);

                    }

                    @Override
                    public void handleError(ApiException e) {
                        // This is the only call in the class that passes true for 10101, so the
                        // view can tell an exam request apart from a schedule or removal request.
                        if (e.getCode() == 10101) {
                            view.showCourseStatus(e.getMessage(), true);
                        } else {
                            super.handleError(e);
                        }
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void removeCourse(String courseId) {
        Map<String, String> map = new HashMap<>();
        map.put("course_id", courseId);
        // Removing a single course goes through the addCollectRecord endpoint with course_id.
        // removeCourses uses cancelCollect with course_ids instead.
        Disposable disposable = api
                .addCollectRecord(map)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {

                    @Override
                    public void handleError(ApiException e) {
                        // Same 10101 routing as addCourse, with isSubscribe false.
                        if (e.getCode() == 10101) {
                            view.showCourseStatus(e.getMessage(), false);
                        } else {
                            super.handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess2(CommonResponse data) {
                        view.showRemoveResult(data.msg);
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void removeCourses(String courseIds) {
        Map<String, String> map = new HashMap<>();
        map.put("course_ids", courseIds);
        // course_ids is one string that holds every id to remove. The server's msg reaches the
        // view through showRemoveCoursesResult.
        Disposable disposable = api
                .cancelCollect(map)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void handleError(ApiException e) {
                        if (e.getCode() == 10101) {
                            view.showCourseStatus(e.getMessage(), false);
                        } else {
                            super.handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess2(CommonResponse data) {
                        view.showRemoveCoursesResult(data.msg);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Posts rid, course_id and section_id. onDeleteFinished fires whether the call succeeds or
     * fails.
     */
    @Override
    public void deleteExamRecord(String ruleId, String courseId, String sectionId) {

        Map<String, String> map = new HashMap<>();
        map.put("rid", ruleId);
        map.put("course_id", courseId);
        map.put("section_id", sectionId);
        // Uses subscribe, so this request is not added to disposables and start() cannot cancel
        // it. Only the view's scope ends it.
        api.deleteExam(map)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {

                        view.onDeleteFinished();
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // super.handleError is not called, so the base error handling is skipped
                        // entirely for this request.
                        view.onDeleteFinished();
                    }
                });
    }

    /**
     * Ends with onDeleteFinished on success and on failure alike, so the screen gets the same
     * callback as deleteExamRecord.
     */
    @Override
    public void deleteCourse(String courseId) {
        Map<String, String> map = new HashMap<>();
        map.put("course_id", courseId);
        // Like deleteExamRecord, this request is not tracked in disposables.
        api.deleteCourse(map)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {

                        view.onDeleteFinished();
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // The base error handling is skipped here too, as in deleteExamRecord.
                        view.onDeleteFinished();
                    }
                });
    }

}
