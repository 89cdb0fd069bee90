/*
 * Loads follow and fan lists and sends follow and unfollow actions through FollowApi, reporting
 * each result to a FollowView. All requests share one CompositeDisposable that start() clears, and
 * each stream is also bound to the view's auto-dispose converter. List loads deliver unwrapped
 * FollowFansData. Follow actions only check the CommonResponse and then signal completion.
 */
package net.belrivo.cjr.android.mine.presenter;

import android.text.TextUtils;

import java.util.HashMap;

import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.FollowApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.FollowFansData;

public class FollowPresenterImpl implements MinePresenterContract.FollowPresenter {
    private final FollowApi api;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private MinePresenterContract.FollowView view;

    public FollowPresenterImpl(MinePresenterContract.FollowView followView) {
        this.view = followView;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.api = RetrofitClient.createService(FollowApi.class);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.FollowPresenter
    public void loadFollows(String listType, String uid, String page, String size) {
        // Both endpoints receive the same map of uid, page and size, so the branch below chooses
        // only the endpoint.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("page", page);
        hashMap.put("size", size);
        io.reactivex.disposables.Disposable disposable;
        // TextUtils.equals is null-safe, so only the exact string "followList" selects the follow
        // list. Any other value, including null, goes to the fan list. Both branches report
        // through showFollows, so the callback alone does not tell the view which list arrived.
        if (TextUtils.equals(listType, "followList")) {
            disposable = this.api.fetchFollowList(hashMap).compose(RxTransformers.unwrapTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<FollowFansData>() {
                @Override
                public void onSuccess(FollowFansData followFansData) {
                    FollowPresenterImpl.this.view.showFollows(followFansData);
                }
            });
        } else {
            disposable = this.api.fetchFanList(hashMap).compose(RxTransformers.unwrapTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<FollowFansData>() {
                @Override
                public void onSuccess(FollowFansData followFansData) {
                    FollowPresenterImpl.this.view.showFollows(followFansData);
                }
            });
        }
        // Each branch assigns disposable, so a non-null subscription is always added here.
        this.disposables.add(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.FollowPresenter
    public void follow(String attUid) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The target user goes under the key att_uid. follow and unfollow build the same map and
        // differ only in endpoint and callback.
        hashMap.put("att_uid", attUid);
        io.reactivex.disposables.Disposable disposable = this.api.followUser(hashMap).compose(RxTransformers.checkTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                // Only the success path is overridden and no data is passed back, so the view has
                // to update its own follow state.
                FollowPresenterImpl.this.view.onFollowed();
            }
        });
        this.disposables.add(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.FollowPresenter
    public void unfollow(String attUid) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("att_uid", attUid);
        io.reactivex.disposables.Disposable disposable = this.api.unfollowUser(hashMap).compose(RxTransformers.checkTransformer()).as(this.view.getAutoDisposeScope()).subscribeWith(new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                // Called only after checkTransformer lets the response through; other outcomes go
                // to BaseObserver's own handling.
                FollowPresenterImpl.this.view.onUnfollowed();
            }
        });
        this.disposables.add(disposable);
    }

    @Override // net.belrivo.cjr.android.mine.presenter.MinePresenterContract.FollowPresenter, net.belrivo.cjr.android.base.BasePresenter
    public void start() {
        // Disposes every pending list or follow request; the composite stays usable for later
        // calls.
        this.disposables.clear();
    }
}
