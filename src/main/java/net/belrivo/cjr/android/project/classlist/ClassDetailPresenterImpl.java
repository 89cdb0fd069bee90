/*
 * Drives the class detail screen through the project API: it loads the class detail and its paged
 * sign-up list, submits a sign-up, and sends a dispatch remark. Every call builds a parameter map,
 * passes the response through RxTransformers, binds it to the view's auto-dispose scope, and keeps
 * the subscription in one CompositeDisposable that start() clears. toBasicBean also flattens each
 * successful detail reply, so the view receives the raw model and a summary bean together. Only
 * the detail and sign-up list requests report failures to the view.
 */
package net.belrivo.cjr.android.project.classlist;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.ProjectApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.project.ClassDetailBasicBean;
import net.belrivo.cjr.android.response.bean.project.ClassDetailModel;
import net.belrivo.cjr.android.response.bean.project.ClassSignUpDetailModel;
import net.belrivo.cjr.android.response.bean.project.ClassSignUpSuccessBean;

public class ClassDetailPresenterImpl implements ProjectContract.ClassDetailPresenter {

    private ProjectContract.ClassDetailView view;
    private final ProjectApi apiService;
    private final CompositeDisposable disposables;

    public ClassDetailPresenterImpl(ProjectContract.ClassDetailView classDetailView) {
        this.view = classDetailView;
        apiService = RetrofitClient.createService(ProjectApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // Cancels every tracked request that is still running, so calling it after a load drops
        // that load's reply.
        disposables.clear();
    }

    @Override
    public void loadClassDetail(String classId) {
        Map<String, String> params = new HashMap<>();
        // String.valueOf on a String returns the same text, or "null" for a null argument, so this
        // key never holds a null value. In loadSignUpSuccess, by contrast, class_id is put as
        // given.
        params.put("class_id", String.valueOf(classId));

        Disposable disposable = apiService.getClassDetail(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ClassDetailModel>() {
                    @Override
                    public void onSuccess2(ClassDetailModel response) {
                        // toBasicBean runs on the reply before the view is called, so the view
                        // gets both forms in one call.
                        view.showClassDetail(response, toBasicBean(response));
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        // Detail failures call showError; sign-up list failures call
                        // showSignUpError instead.
                        view.showError();
                    }
                });

        disposables.add(disposable);

    }

    @Override
    public void loadClassSignUpList(String classId, String page, String size) {
        Map<String, String> params = new HashMap<>();
        params.put("class_id", String.valueOf(classId));
        // page and size are passed through as strings, for example "1" and "20", with no parsing
        // or range check here.
        params.put("page", page);
        params.put("size", size);

        Disposable disposable = apiService.getClassSignUpDetail(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ClassSignUpDetailModel>() {
                    @Override
                    public void onSuccess2(ClassSignUpDetailModel response) {
                        view.showClassSignUpList(response);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.showSignUpError();
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void loadSignUpSuccess(String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("class_id", classId);

        // There is no handleError override, so a failed sign-up reaches only BaseObserver's own
        // handling and no view method.
        Disposable disposable = apiService.addClassSignUp(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ClassSignUpSuccessBean>() {
                    @Override
                    public void onSuccess2(ClassSignUpSuccessBean response) {
                        view.showSignUpSuccess(response);
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void submitDispatchRemark(String dispatchId, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("dispatch_id", dispatchId);
        params.put("remark", msg);

        // Goes to the cancel-sign-up endpoint and uses checkTransformer rather than
        // unwrapTransformer; the observer receives the whole CommonResponse, whose msg is shown.
        Disposable disposable = apiService.cancelClassSignUp(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.showMessage(response.msg);
                    }
                });

        disposables.add(disposable);
    }


    /**
     * Copies four fields of the model and three of its teacher into a flat bean. getTeacher is
     * read three times, so the model must carry a teacher.
     */
    public ClassDetailBasicBean toBasicBean(ClassDetailModel classDetailModel) {
        ClassDetailBasicBean classDetailBasicBean = new ClassDetailBasicBean();
        classDetailBasicBean.setClassName(classDetailModel.getClassName());
        classDetailBasicBean.setClassStatus(classDetailModel.getClassStatus());
        classDetailBasicBean.setCoverImg(classDetailModel.getCoverImg());
        classDetailBasicBean.setSignedNum(classDetailModel.getSignedNum());
        classDetailBasicBean.setTeacherName(classDetailModel.getTeacher().getName());
        classDetailBasicBean.setTeachrIcon(classDetailModel.getTeacher().getAvatar());
        classDetailBasicBean.setTeacherIntroduce(classDetailModel.getTeacher().getShortIntroduce());
        return classDetailBasicBean;
    }
}
