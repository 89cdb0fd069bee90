/*
 * Fetches two bonus feeds together, the head list and the top list, and delivers them to the view
 * as one map. Observable.zip combines the two requests, so the view is updated only after each has
 * produced a value, and an error in either ends the combined stream. The result then passes
 * through the check transformer and the view's dispose scope. The subscription joins a composite
 * that start() clears.
 */
package net.belrivo.cjr.android.discover.bonus;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.api.BonusApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.ResponseDataFunction;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.bean.BonusListData;
import net.belrivo.cjr.android.response.bean.BonusViewFlipperData;

public class BonusOverviewPresenterImpl implements DiscoverContract.BonusOverviewPresenter {
    private DiscoverContract.BonusOverviewView view;
    private final BonusApi api;
    private CompositeDisposable disposables;

    public BonusOverviewPresenterImpl(DiscoverContract.BonusOverviewView view) {
        this.view = view;
        api = RetrofitClient.createService(BonusApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadOverview() {

        // Each source is mapped through ResponseDataFunction before zipping, so the BiFunction
        // receives BonusViewFlipperData and BonusListData values.
        Disposable disposable = Observable.zip(
                api.getBonusHeadList().map(new ResponseDataFunction<BonusViewFlipperData>()),
                api.getBonusTopList().map(new ResponseDataFunction<BonusListData>()),
                new BiFunction<BonusViewFlipperData, BonusListData, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(BonusViewFlipperData bonusViewFlipperData,
                                                     BonusListData bonusListData) throws Exception {
                        // These two keys are the only contract with the view. showOverview must
                        // read the map by these exact strings and cast each value back to its
                        // type.
                        Map<String, Object> map = new HashMap<>();
                        map.put("bonusViewFlipperData", bonusViewFlipperData);
                        map.put("bonusListData", bonusListData);

                        return map;
                    }
                })
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<Map<String, Object>>() {
                    @Override
                    public void onSuccess2(Map<String, Object> map) {
                        view.showOverview(map);
                    }
                });


        disposables.add(disposable);
    }

    @Override
    public void start() {
        disposables.clear();
    }
}
