package net.belrivo.cjr.android.live;

import com.vhall.business.data.UserInfo;
import com.vhall.business.data.WebinarInfo;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.live.LiveAdvanceData;
import net.belrivo.cjr.android.response.bean.live.LiveAdvanceDetailData;
import net.belrivo.cjr.android.response.bean.live.LiveDetailData;
import net.belrivo.cjr.android.response.bean.live.LiveHomeData;
import net.belrivo.cjr.android.response.bean.live.LivePlaybackCategoryList;
import net.belrivo.cjr.android.response.bean.live.LivePlaybackData;
import net.belrivo.cjr.android.response.bean.live.LivingData;

/**
 * Contract pairing each live screen with its presenter: each XxxView is implemented by the
 * fragment, each XxxPresenter by a class in live.presenter. Ids, pages, sizes and statuses pass as
 * strings, as the server expects.
 */
public interface LiveContract {
    //直播预告详情
    interface LiveAdvanceDetailPresenter extends BasePresenter {

        void getLiveAdvanceDetail(String liveId);

        /**
         * The status string is forwarded as given. The detail adapter treats reserve state "0" as
         * not reserved and anything else as reserved.
         */
        void changeSubscribeStatus(String liveId, String status);
    }

    interface LiveAdvanceDetailView extends BaseView<LiveAdvanceDetailPresenter> {
        void onDetailLoaded(LiveAdvanceDetailData bean);

        /**
         * The detail failed to load: the page closes a little later.
         */
        void onDetailError();

        /**
         * The reserve request succeeded: the local state flips.
         */
        void onSubscribeChanged();
    }

    //直播观看
    interface LiveDetailPresenter extends BasePresenter {

        void loadLiveDetail(String liveId);

        /**
         * Logs in to Vhall with the third-party user id and password.
         */
        void loginVhall(String account, String password);

        /**
         * Initialises watching (Vhall initWatch); role 1 is live, 4 playback.
         */
        void initWatch(String watchId, String email, String nickname, String password, int role);
    }

    interface LiveDetailView extends BaseView<LiveDetailPresenter> {
        /**
         * Initialising the watch failed, with Vhall's code and message.
         */
        void onInitWatchError(int code, String message);

        void onUserLoaded(UserInfo userInfo);

        /**
         * The detail request failed, with the server's message.
         */
        void onDetailError(String message);

        void onWebinarLoaded(String params, WebinarInfo info);

        void onDetailLoaded(LiveDetailData data);

        void onVhallLoginError(int code, String message);
    }

    //正在直播
    interface LivingPresenter extends BasePresenter {
        /**
         * Page and size are strings and go to the request without parsing.
         */
        void getLivingList(String page, String size);
    }

    interface LivingView extends BaseView<LivingPresenter> {

        void onLivingLoaded(LivingData bean);

        void onLivingError();
    }

    //直播回放
    interface LivePlaybackPresenter extends BasePresenter {

        /**
         * The category id narrows the playback list. Categories load on their own and can fail
         * independently.
         */
        void loadPlaybackList(String categoryId, String page, String size);

        void getCategoryList();
    }

    interface LivePlaybackView extends BaseView<LivePlaybackPresenter> {

        void onCategoriesLoaded(LivePlaybackCategoryList bean);

        void onPlaybackLoaded(LivePlaybackData bean);

        void onCategoriesError();

        void onPlaybackError();
    }

    //直播预告列表
    interface LiveAdvancePresenter extends BasePresenter {

        void getLiveAdvanceList(String page, String size);

        void subscribeLive(String liveId, String status);
    }

    interface LiveAdvanceView extends BaseView<LiveAdvancePresenter> {
        void onAdvanceLoaded(LiveAdvanceData bean);

        void onAdvanceError();

        void onSubscribeChanged();
    }

    //直播首页
    interface LiveHomePresenter extends BasePresenter {

        void loadLiveHome();
    }

    interface LiveHomeView extends BaseView<LiveHomePresenter> {

        void onHomeLoaded(LiveHomeData bean);

        void onHomeError();
    }
}
