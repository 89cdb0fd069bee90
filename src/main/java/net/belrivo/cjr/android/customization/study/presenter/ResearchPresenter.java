/*
 * Loads a page of research entries for a ResearchView from one of two endpoints chosen by the
 * arguments. The unwrapped ResearchData goes to showResearch, and an API error calls showError.
 * Requests are tied to the view's auto-dispose scope and kept in a CompositeDisposable that
 * start() clears.
 */
package net.belrivo.cjr.android.customization.study.presenter;

import android.text.TextUtils;

import java.util.HashMap;

import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.response.bean.ResearchData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ResearchPresenter implements CustomizationContract.ResearchPresenter {
    private final ApiService api;
    private final CompositeDisposable disposables;
    private CustomizationContract.ResearchView view;

    public ResearchPresenter(CustomizationContract.ResearchView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void submitResearch(String resultStr, String model, String pageNum, String pageSize) {
        HashMap<String, String> params = new HashMap<>();
        // The path is picked at run time and passed to getUrlResearch, so both endpoints share one
        // response type. TextUtils.isEmpty treats null and zero-length alike: resultStr "12" with
        // model null goes to userResearch with only page and size, while "12" and "3" go to
        // researchList with project_id 12 and class_id 3 added.
        String url;
        // project-scoped list only when both project and class ids are given
        if (TextUtils.isEmpty(resultStr) || TextUtils.isEmpty(model)) {
            url = "v1/investigate/research/userResearch";
        } else {
            url = "v1/project/2.0/researchList";
            params.put("project_id", resultStr);
            params.put("class_id", model);
        }
        // Paging is added in both branches, after any branch-specific ids.
        params.put("page", pageNum);
        params.put("size", pageSize);
        Disposable disposable = api.getUrlResearch(url, params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ResearchData>() {
                    @Override
                    public void onSuccess2(ResearchData s) {
                        view.showResearch(s);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.showError();
                    }
                });
        // Tracked so start() can cancel the request even before the view's scope ends.
        disposables.add(disposable);
    }

    /**
     * Disposes any research request still in flight while keeping the container reusable.
     */
    @Override
    public void start() {
        disposables.clear();
    }
}
