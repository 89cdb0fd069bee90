/*
 * A presenter for the message screens. Each view action becomes one UserApi call with a string map
 * of parameters, and the result is routed back to MessageView. List loads go through applyData and
 * pass the parsed MsgData to one of three view methods. Deletes and reports go through applyCommon
 * and at most signal completion. When a list load fails, the view gets onMessageRead() after
 * BaseObserver's own error handling has run.
 */
package net.belrivo.cjr.android.mine.presenter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.belrivo.cjr.android.base2.ApiException;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.MsgData;

/**
 * Presenter for the message screen; every request it starts is added to one CompositeDisposable so
 * start() and markAllRead() can drop them together.
 */
public class MsgListPresenter implements MinePresenterContract.MessagePresenter {
    private final CompositeDisposable disposables;
    private MinePresenterContract.MessageView view;
    private final UserApi apiService;

    public MsgListPresenter(MinePresenterContract.MessageView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        apiService = RetrofitClient.create(UserApi.class);
    }

    @Override
    public void deleteChats(String uids) {
        Map<String, String> map = new HashMap<>();
        // The uids string is sent as given under withuids; this method does no splitting or
        // validation.
        map.put("withuids", uids);
        // getAutoDisposeScope ties the request to the view's lifecycle, so a result arriving after the
        // view is gone is not delivered.
        Disposable disposable = apiService.deleteChat(map)
                .compose(RxTransformers.applyCommon())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {

                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.onMessageDeleted();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadMessagePage(String page, String size) {
        Map<String, String> map = new HashMap<>();
        // page and size are passed through as strings with no range check, so page numbering is up
        // to the caller.
        map.put("page", page);
        map.put("size", size);
        Disposable disposable = apiService.fetchChatList(map)
                .compose(RxTransformers.applyData())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<MsgData>() {

                    @Override
                    public void onSuccess2(MsgData response) {
                        view.showMessage(response);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // super.handleError runs first, so BaseObserver's usual error handling
                        // happens before the view is notified.
                        super.handleError(e);
                        view.onMessageRead();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Works like loadMessagePage but adds a type filter and calls fetchMessageList. Successful
     * pages go to showMessageUpdate instead of showMessage.
     */
    @Override
    public void loadMessagePageOfType(String type, String page, String size) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("page", page);
        map.put("size", size);
        Disposable disposable = apiService.fetchMessageList(map)
                .compose(RxTransformers.applyData())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<MsgData>() {

                    @Override
                    public void onSuccess2(MsgData response) {
                        view.showMessageUpdate(response);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.onMessageRead();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void markRead(String uids) {
        Map<String, String> map = new HashMap<>();
        // The uids argument is sent under the key scheme, not uids.
        map.put("scheme", uids);
        // This request is not bound to the view's lifecycle, so it still completes after the view
        // is gone; only start() or markAllRead() stops it.
        Disposable disposable = apiService.reportWeb(map)
                .compose(RxTransformers.applyCommon())
                .subscribeWith(new BaseObserver<CommonResponse>() {

                    @Override
                    public void onSuccess2(CommonResponse response) {

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void deleteSystemMessages(String uids, String type) {
        Map<String, String> map = new HashMap<>();
        // ids and type are sent together. Success triggers the same onMessageDeleted callback as
        // deleteChats, so the view cannot tell which delete finished.
        map.put("ids", uids);
        map.put("type", type);
        Disposable disposable = apiService.deleteSysMessage(map)
                .compose(RxTransformers.applyCommon())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {

                    @Override
                    public void onSuccess2(CommonResponse response) {
                        view.onMessageDeleted();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadInteractionPage(String page, String size) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        // Success goes to showMessageList, the third separate MsgData callback. Failures share
        // onMessageRead with the other list loads.
        Disposable disposable = apiService.fetchInteractionList(map)
                .compose(RxTransformers.applyData())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<MsgData>() {

                    @Override
                    public void onSuccess2(MsgData msgData) {
                        view.showMessageList(msgData);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        super.handleError(e);
                        view.onMessageRead();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void start() {
        disposables.clear();
    }

    /**
     * Like start(), this only cancels pending requests; nothing is marked read on the server.
     * After clear() the container can still take new requests.
     */
    @Override
    public void markAllRead() {
        // These nested checks guard clear(): a null, empty or already disposed container is left
        // untouched.
        if (disposables != null) {
            if (disposables.size() > 0) {
                if (!disposables.isDisposed()) {
                    disposables.clear();
                }
            }
        }
    }

    @Override
    public void reportMessage(String type, String att_uid) {
        String url = "";
        // Type "1" or "3" selects the follow endpoint; any other value, including null, selects
        // unfollow. For example, type "2" posts to v1/attention/unfollow.
        if (TextUtils.equals(type, "1") || TextUtils.equals(type, "3")) {
            //新增关注
            url = "v1/attention/follow";
        } else {
            //取消关注
            url = "v1/attention/unfollow";
        }
        // A null or empty att_uid skips the request, so no callback reaches the view.
        if (!TextUtils.isEmpty(att_uid)) {
            Map<String, String> maps = new HashMap<>();
            maps.put("att_uid", att_uid);
            // This subscription is never added to disposables, so start() cannot cancel it; only
            // the view's lifecycle binding can.
            apiService.submitByUrl(url, maps).compose(RxTransformers.applyCommon())
                    .as(view.getAutoDisposeScope())
                    .subscribe(new BaseObserver<CommonResponse>() {

                        @Override
                        public void onSuccess2(CommonResponse data) {
                            // The msg text from a successful response is passed to
                            // showMessageError.
                            view.showMessageError(data.msg);
                        }
                    });
        }
    }
}
