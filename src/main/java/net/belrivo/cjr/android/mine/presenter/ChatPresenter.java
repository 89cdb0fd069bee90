package net.belrivo.cjr.android.mine.presenter;

import java.util.HashMap;

import a.a.b.a_2;
import a.a.b.b_2;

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

    private MinePresenterContract.ChatView view;


    private final a_2 disposables;
    private final UserApi apiService;

    public ChatPresenter(MinePresenterContract.ChatView view) {
        this.view = view;
        this.disposables = new a_2();
        this.apiService = RetrofitClient.createService(UserApi.class);
    }

    @Override
    public void sendChat(String withuid, String page, String size) {
        HashMap<String, String> params = new HashMap<>();
        params.put("withuid", withuid);
        params.put("page", page);
        params.put("size", size);
        b_2 disposable = apiService.fetchChatHistory(params)
                .compose(RxTransformers.<ChatDetailData>unwrapTransformer())
                .as(view.bindAutoDispose())
                .b(new BaseObserver<ChatDetailData>() {
                    @Override
                    public void onSuccess2(ChatDetailData chatDetailData) {
                        view.showChat(chatDetailData);
                    }
                });
        disposables.a(disposable);
    }

    @Override
    public void loadChatPage(String withuid, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("withuid", withuid);
        params.put("content", content);
        b_2 disposable = apiService.addChatMessage(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.bindAutoDispose())
                .b(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        view.onChatSent();
                    }
                });
        disposables.a(disposable);
    }

    @Override
    public void deleteChat(String att_uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("att_uid", att_uid);
        b_2 disposable = apiService.unfollowUser(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.bindAutoDispose())
                .b(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        view.onChatDeleted();
                    }
                });
        disposables.a(disposable);
    }

    @Override
    public void loadChat(String att_uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("att_uid", att_uid);
        b_2 disposable = apiService.followUser(params)
                .compose(RxTransformers.<CommonResponse>checkTransformer())
                .as(view.bindAutoDispose())
                .b(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonData) {
                        view.onChatDeleted();
                    }
                });
        disposables.a(disposable);
    }
    @Override
    public void onDestroy() {
        disposables.a();
    }
}
