/*
 * Turns profile-screen requests into network calls and forwards their results to the view. Each
 * method builds a string parameter map and calls the matching service endpoint. The stream goes
 * through either the unwrap transformer (for loads) or the check transformer (for follow actions),
 * is bound to the view's auto-dispose scope, and is subscribed with an observer whose callbacks
 * call the view. Every subscription also goes into one shared container, which start empties. The
 * view and service are fixed at construction.
 */
package net.belrivo.cjr.android.profile.mvp;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.CourseListData;
import net.belrivo.cjr.android.response.bean.TeacherData;
import net.belrivo.cjr.android.response.bean.UserInfoData;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Each request is added to one container so start can dispose every pending call at once; results
 * are only delivered through the view.
 */
public class ProfilePresenterImpl implements ProfileContract.ProfilePresenter {
    private final ProfileContract.ProfileView view;
    /**
     * Holds every subscription this presenter has made until start clears it; clearing disposes
     * them but leaves the container usable for later requests.
     */
    private final CompositeDisposable disposables;
    private final ApiService service;

    public ProfilePresenterImpl(ProfileContract.ProfileView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        // The service created here is reused by every request of this presenter instance.
        service = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void loadUserInfo(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);

        // After the unwrap transformer the observer is typed on UserInfoData itself; no error
        // override is given, so a failure never reaches the view from this method.
        Disposable disposable = service.getUserDetails(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<UserInfoData>() {
                    @Override
                    public void onSuccess2(UserInfoData userInfoData) {
                        view.showUserInfo(userInfoData);
                    }
                });

        // Tracked so start can cancel the call if it is still running.
        disposables.add(disposable);
    }

    @Override
    public void loadTeacher(String teacherId) {
        Map<String, String> params = new HashMap<>();
        params.put("teacher_id", teacherId);

        // Same pattern as loadUserInfo: only the success path calls the view.
        Disposable disposable = service.getTeacherDetails(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<TeacherData>() {
                    @Override
                    public void onSuccess2(TeacherData teacherData) {
                        view.showTeacher(teacherData);
                    }
                });

        disposables.add(disposable);
    }


    @Override
    public void loadCourseList(String isTeacher,String id, String page , String size) {
        String url;
        Map<String, String> params;
        // TextUtils.equals is null-safe, so a null isTeacher falls to the else branch. Example:
        // ("0", "42", "1", "20") sends teacher_id=42 to v1/course/view/teacher, while ("1", "42",
        // "1", "20") sends uid=42 to v1/course/schedule/other.
        if(TextUtils.equals(isTeacher,"0")){
            params = new HashMap<>();
            params.put("teacher_id", id);
            url = "v1/course/view/teacher";
        }else{
            params = new HashMap<>();
            params.put("uid", id);
            url = "v1/course/schedule/other";
        }

        // The paging keys are added to whichever map was chosen, so both endpoints get the same
        // page and size strings.
        params.put("page", page);
        params.put("size", size);

        Disposable disposable = service.getCourseListByUrl(url,params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CourseListData>() {
                    @Override
                    public void onSuccess2(CourseListData model) {
                        view.showCourseList(model);
                    }

                    @Override
                    public void handleError(ApiException apiException) {
                        // The base handling runs first, then the view shows its course error
                        // state.
                        super.handleError(apiException);
                        view.showCourseError();
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void followUser(String attUid) {
        Map<String, String> param = new HashMap<>();
        param.put("att_uid", attUid);

        // The check transformer keeps the whole CommonResponse, whose msg is passed to the view on
        // success.
        Disposable disposable = service.followUser(param)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                        // A null response produces no view callback at all.
                        if (commonResponse != null) {
                            view.onUserFollowed(commonResponse.msg);
                        }
                    }

                    @Override
                    public void handleError(ApiException apiException) {
                        super.handleError(apiException);
                        // Base error handling runs before the view shows its follow error.
                        view.showFollowError();
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void unfollowUser(String attUid) {
        Map<String, String> param = new HashMap<>();
        param.put("att_uid", attUid);

        Disposable disposable = service.unfollowUser(param)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                        if (commonResponse != null) {
                            view.onUserUnfollowed(commonResponse.msg);
                        }
                    }

                    @Override
                    public void handleError(ApiException apiException) {
                        super.handleError(apiException);
                        // Base error handling runs before the view shows its unfollow error.
                        view.showUnfollowError();
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void followTeacher(String teacherId) {
        Map<String, String> param = new HashMap<>();
        param.put("teacher_id", teacherId);

        // Unlike the other two actions, failures here have no view callback; only the base
        // observer's own handling runs.
        Disposable disposable = service.consumeTeacherFlower(param)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                        if (commonResponse != null) {
                            view.onTeacherFollowed(commonResponse.msg);
                        }
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Disposes every tracked call still running, so results of earlier requests no longer
        // reach the view; requests made afterwards are tracked again as usual.
        disposables.clear();
    }
}
