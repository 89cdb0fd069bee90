/*
 * Sends study-reminder save and delete requests for the dialog through ApiService and reports
 * success back to its CourseView. loadCourseWithFilters posts the time, weekday list and optional
 * rid, then calls onLoadEnd; loadCourse posts the rid, then calls onLoadStart. Each subscription
 * is tied to the scope the view supplies and is also kept in a CompositeDisposable that start
 * clears.
 */
package net.belrivo.cjr.android.customization.study.dialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.response.CommonResponse;

public class StudyRemindPresenterImpl implements CustomizationContract.CoursePresenter{
    private final CustomizationContract.CourseView view;
    private final CompositeDisposable disposables;
    private final ApiService api;

    public StudyRemindPresenterImpl(CustomizationContract.CourseView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        api = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void loadCourseWithFilters(String hour, String minute, String days, String rid) {
        Map<String, String> params = new HashMap<>();
        params.put("remindHour", hour);
        params.put("remindMinute", minute);
        params.put("remindWeeks", days);
        if(!TextUtils.isEmpty(rid)){
            params.put("rid", rid);
        }
        // Only onSuccess2 is overridden here, so this class tells the view nothing when a request
        // fails.
        Disposable disposable = api.saveStudyRemind(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.onLoadEnd();
                    }
                });
        // Kept in the composite so start can dispose of every pending request at once.
        disposables.add(disposable);
    }

    @Override
    public void loadCourse(String rid) {
        Map<String, String> params = new HashMap<>();
        // rid is put in even when null or empty, unlike in the save request.
        params.put("rid", rid);
        Disposable disposable = api.deleteStudyRemind(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.onLoadStart();
                    }
                });
        disposables.add(disposable);
    }


    @Override
    public void start() {
        // clear disposes every tracked request but leaves the composite usable for later calls.
        disposables.clear();
    }
}
