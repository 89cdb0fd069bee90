/*
 * Presenter for a file preview with two independent requests. loadPreviewInfo fetches the file's
 * download info from CommunityApi and passes it to showPreviewFile, or reports showPreviewError.
 * loadPreviewFile posts completeCourseAction for a section and calls showPreviewEmpty on success.
 * Both requests are bound to the view's auto-dispose scope and held in disposables, which start()
 * clears.
 */
package net.belrivo.cjr.android.course.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.PreviewFileModel;

/**
 * Fetches a file's download info and marks the section's course action as complete, reporting each
 * result to the view.
 */
public class PreviewFilePresenterImpl implements CourseContract.PreviewFilePresenter {
    private final CommunityApi api;
    private final CompositeDisposable disposables;
    private final CourseContract.PreviewFileView view;

    /**
     * The service and the composite are created eagerly, so both exist before the first request.
     */
    public PreviewFilePresenterImpl(CourseContract.PreviewFileView view) {
        this.view = view;
        api = RetrofitClient.createService(CommunityApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadPreviewInfo(String uid, String sectionId) {
        HashMap<String, String> params = new HashMap<>();
        // uid is sent as the type and sectionId as the id of the file to fetch.
        params.put("type", uid);
        params.put("id", sectionId);
        // unwrapTransformer hands onSuccess2 the PreviewFileModel payload, which goes to the view
        // without a null check.
        Disposable disposable = api.fetchDownloadUrl(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<PreviewFileModel>() {
                    @Override
                    public void onSuccess2(PreviewFileModel data) {
                        view.showPreviewFile(data);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // The default error handling runs first, then the view is told the preview
                        // failed, so it can leave any loading state.
                        super.handleError(e);
                        view.showPreviewError();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Despite its name, this sends no file request: it posts completeCourseAction with section_id
     * and only checks for success.
     */
    @Override
    public void loadPreviewFile(String sectionId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("section_id", sectionId);
        Disposable disposable = api.completeCourseAction(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse data) {
                        // On success the view's empty-preview callback is called.
                        view.showPreviewEmpty();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        // clear cancels both kinds of pending request and keeps the composite usable for later
        // calls.
        disposables.clear();
    }
}
