/*
 * Fetches and updates red-dot and flower state: every method calls a StudyApi endpoint, adapts the
 * response with an RxTransformers step and passes it to one RedDotView callback. All four
 * subscriptions follow the view's AutoDispose scope and are also collected in a
 * CompositeDisposable that start() clears. Failures go to BaseObserver's default handling, since
 * no method overrides handleError.
 */
package net.belrivo.cjr.android.study.presenter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.api.StudyApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.FlowerData;
import net.belrivo.cjr.android.response.bean.RedDotData;

/**
 * 小红点presenter
 */
public class RedDotPresenterImpl implements StudyContract.RedDotPresenter {

    private StudyContract.RedDotView view;
    private final CompositeDisposable disposables;
    private final StudyApi api;

    public RedDotPresenterImpl(StudyContract.RedDotView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        api = RetrofitClient.createService(StudyApi.class);
    }

    @Override
    public void start() {
        // Ends every tracked request, so no callback reaches the view after start.
        disposables.clear();
    }

    @Override
    public void loadRedDot() {
        // getRedDot and getUnreadRedDot both yield RedDotData; this one feeds showRedDot, while
        // loadRedDotStatus feeds showRedDotStatus.
        Disposable d = api.getRedDot()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<RedDotData>() {

                    @Override
                    public void onSuccess2(RedDotData data) {
                        view.showRedDot(data);
                    }
                });
        disposables.add(d);
    }

    @Override
    public void markRedDotRead(String type) {
        // Posts a single type entry to receiveFlower; for example markRedDotRead("1") sends
        // {type=1}.
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        Disposable d = api.receiveFlower(data)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {

                    @Override
                    public void onSuccess2(CommonResponse data) {
                        // Only the msg field of the CommonResponse reaches the view, since
                        // checkTransformer above yields the full response object.
                        view.showMessage(data.msg);
                    }
                });
        disposables.add(d);
    }

    @Override
    public void loadFlowers() {
        // Flower counts come through getFlower and reach showFlowers unchanged.
        Disposable d = api.getFlower()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<FlowerData>() {

                    @Override
                    public void onSuccess2(FlowerData data) {
                        view.showFlowers(data);
                    }

                });
        disposables.add(d);
    }

    @Override
    public void loadRedDotStatus() {
        Disposable d = api.getUnreadRedDot()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<RedDotData>() {

                    @Override
                    public void onSuccess2(RedDotData data) {
                        view.showRedDotStatus(data);
                    }
                });
        disposables.add(d);
    }

}
