/*
 * Lists the bonus tag categories and saves a new tag. loadTags unwraps the category list into
 * BonusTagListData for showTags. createTag posts a name and an id with the check transformer, and
 * once the request succeeds it forwards the server's msg field to showTagError. Both requests are
 * tied to the view's dispose scope and kept in a composite that start() clears.
 */
package net.belrivo.cjr.android.discover.bonus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.api.BonusApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.BonusTagListData;

public class BonusTagPresenterImpl implements DiscoverContract.BonusTagPresenter {
    private DiscoverContract.BonusTagView view;
    private final BonusApi api;
    private final CompositeDisposable disposables;

    public BonusTagPresenterImpl(DiscoverContract.BonusTagView view) {
        this.view = view;
        api = RetrofitClient.createService(BonusApi.class);
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadTags() {
        Disposable disposable = api.getBonusCateList()
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<BonusTagListData>() {
                    @Override
                    public void onSuccess2(BonusTagListData data) {
                        view.showTags(data);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void createTag(String tagName, String tagId) {
        Map<String, String> params = new HashMap<>();
        params.put("tagName", tagName);
        params.put("tagId", tagId);
        Disposable disposable = api.saveBonusCate(params)
                .compose(RxTransformers.checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse response) {
                        // This callback runs only on success, so the msg the server returns for a
                        // saved tag is what the view displays through showTagError. Failures fall
                        // to BaseObserver's default handling, because handleError is not
                        // overridden here.
                        view.showTagError(response.msg);
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void start() {
        disposables.clear();
    }
}
