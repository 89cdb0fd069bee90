/*
 * Backs a chat screen with four server calls that are all built the same way. A map of form fields
 * goes to a UserApi method, and the reply passes through a RxTransformers step. The result is
 * bound to the view's auto-dispose scope and reaches one view callback on success. sendChat reads
 * a page of history, loadChatPage posts a message, and deleteChat and loadChat send unfollow and
 * follow requests. Every subscription also goes into one shared CompositeDisposable, which start
 * clears, so calling start after a request cancels that request.
 */
package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.ChatDetailData;

/**
 * 描述：交流中心
 * <p>
 */
public class ChatPresenter implements MinePresenterContract.ChatPresenter {

    /**
     * Gets every success callback and also supplies the dispose scope, so it must be set before
     * any request method runs.
     */
    private MinePresenterContract.ChatView view;


    /**
     * Holds each request's subscription until start clears it; clear disposes them but keeps the
     * container usable for later requests.
     */
    private final CompositeDisposable disposables;
    private final UserApi apiService;

    public ChatPresenter(MinePresenterContract.ChatView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.apiService = RetrofitClient.createService(UserApi.class);
    }

    @Override
    public void sendChat(String withuid, String page, String size) {
        // Three fields are sent: the other party's uid plus the page and size strings, passed as
        // given with no range check.
        HashMap<String, String> params = new HashMap<>();
        params.put("withuid", withuid);
        params.put("page", page);
        params.put("size", size);
        // unwrapTransformer is typed to ChatDetailData, so onSuccess2 gets the payload rather than
        // the response wrapper.
        Disposable disposable = apiService.fetchChatHistory(params)
                .compose(RxTransformers.<ChatDetailData>unwrapTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<ChatDetailData>() {
                    @Override
                    public void onSuccess2(ChatDetailData chatDetailData) {
                        view.showChat(chatDetailData);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadChatPage(String withuid, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("withuid", withuid);
        params.put("content", content);
        // checkTransformer keeps the CommonResponse type, so success only signals that the post
        // went through; onChatSent gets no data.
        Disposable disposable = apiService.addChatMessage(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        view.onChatSent();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void deleteChat(String att_uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("att_uid", att_uid);
        // Sends the same att_uid field as loadChat, but to unfollowUser.
        Disposable disposable = apiService.unfollowUser(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        view.onChatDeleted();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadChat(String att_uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("att_uid", att_uid);
        Disposable disposable = apiService.followUser(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.getAutoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        // Success is reported through onChatDeleted, the same callback deleteChat
                        // uses.
                        view.onChatDeleted();
                    }
                });
        disposables.add(disposable);
    }
    @Override
    public void start() {
        // Disposes every request still in the container, so in-flight replies from this presenter
        // no longer reach the view.
        disposables.clear();
    }
}
