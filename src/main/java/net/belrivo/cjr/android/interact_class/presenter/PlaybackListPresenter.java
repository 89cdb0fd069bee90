/*
 * Loads one page of playback recordings from page and size strings and hands the PlaybackData to
 * showPlaybacks. If the load fails, onLoadFailed is called after BaseObserver's error handling.
 * Subscriptions are bound to the view's auto-dispose scope and collected in a composite that start
 * clears.
 */
package net.belrivo.cjr.android.interact_class.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.api.ApiService;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.interact_class.InteractClassContracts;
import net.belrivo.cjr.android.response.bean.interact_class.PlaybackData;

public class PlaybackListPresenter implements InteractClassContracts.PlaybackListView {

    private final InteractClassContracts.PlaybackListPresenter view;
    private final CompositeDisposable disposables;
    private final ApiService service;

    public PlaybackListPresenter(InteractClassContracts.PlaybackListPresenter view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.service = RetrofitClient.createService(ApiService.class);
    }

    @Override
    public void getPlaybackList(String page, String size) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        Disposable disposable = service.getPlaybackList(params)
                .compose(RxTransformers.unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<PlaybackData>() {
                    @Override
                    public void onSuccess2(PlaybackData playbackData) {
                        view.showPlaybacks(playbackData);
                    }

                    // After the base error handling, the view is told the load failed.
                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.onLoadFailed();
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void start() {
        // Cancels pending page loads. A cancelled load calls neither showPlaybacks nor
        // onLoadFailed.
        disposables.clear();
    }
}
