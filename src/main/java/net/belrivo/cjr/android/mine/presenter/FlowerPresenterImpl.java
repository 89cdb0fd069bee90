/*
 * Drives a flower screen through a FlowerView. Each method builds a request on UserApi, converts
 * the response, hands the result to one view callback and stores the subscription in a shared
 * CompositeDisposable. Every stream is also passed through the view's auto-dispose converter, so
 * it can end through that scope or through start(). start() cancels everything still pending, so
 * it must be called before new loads, not after them.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.ResponseDataFunction;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.FlowerData;
import net.belrivo.cjr.android.response.bean.FlowerListData;

public class FlowerPresenterImpl implements MinePresenterContract.FlowerPresenter {
    /**
     * Retrofit service created once per presenter and shared by all three requests.
     */
    private final UserApi api;
    /**
     * Holds every subscription this presenter makes; start() empties it and cancels what is still
     * running.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private MinePresenterContract.FlowerView view;

    public FlowerPresenterImpl(MinePresenterContract.FlowerView flowerView) {
        this.view = flowerView;
        this.api = RetrofitClient.createService(UserApi.class);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.FlowerPresenter
    public void loadFlowers(String page, String size) {
        // Paging values pass through unchanged as strings, for example page "1" and size "20";
        // nothing here parses them or checks their range.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("size", size);
        // Combines the flower summary and the paged flower records into one map
        io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.zip(this.api.fetchFlowerInfo().map(new ResponseDataFunction<>()),
                this.api.fetchFlowerRecords(hashMap).map(new ResponseDataFunction<>()),
                new io.reactivex.functions.BiFunction<FlowerData, FlowerListData, Map<String, Object>>() {
            // zip calls this only after both requests have produced an item; if either one fails,
            // the zipped stream fails and onSuccess is never reached. The map always has exactly
            // two keys, "data" for the FlowerData and "list" for the FlowerListData, and
            // showFlowerBoth has to read it by those names.
            @Override
            public Map<String, Object> apply(FlowerData dataBean, FlowerListData recordBean) throws Exception {
                HashMap hashMap = new HashMap();
                hashMap.put("data", dataBean);
                hashMap.put("list", recordBean);
                return hashMap;
            }
        }).compose(RxTransformers.checkTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                FlowerPresenterImpl.this.view.showFlowerBoth(map);
            }
        });
        // Keeping the zipped subscription lets start() cancel both inner requests together.
        this.disposables.add(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.FlowerPresenter
    public void sendFlower(String type) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        io.reactivex.disposables.Disposable disposable = this.api.receiveFlowerReward(hashMap).compose(RxTransformers.checkTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                // checkTransformer leaves the item as the whole CommonResponse, so the view
                // receives only the server's msg text and no data payload.
                FlowerPresenterImpl.this.view.showFlowerError(commonResponse.msg);
            }
        });
        this.disposables.add(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.FlowerPresenter
    public void loadFlowerData() {
        // This uses unwrapTransformer rather than checkTransformer, so the observer receives the
        // FlowerData itself instead of a CommonResponse.
        io.reactivex.disposables.Disposable disposable = this.api.fetchFlowerInfo().compose(RxTransformers.unwrapTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<FlowerData>() {
            @Override
            public void onSuccess(FlowerData flowerData) {
                FlowerPresenterImpl.this.view.showFlower(flowerData);
            }
        });
        this.disposables.add(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.FlowerPresenter, net.belrivo.cjr.android.base.BasePresenter
    public void start() {
        // CompositeDisposable.clear() disposes every held subscription but keeps the container
        // usable, so requests made later can still be added.
        this.disposables.clear();
    }
}
