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
 * Contract pairing each live screen's presenter with its view. Ids, pages, sizes and statuses pass
 * as strings, as the server expects.
 */
public interface LiveContract {
    interface LiveAdvanceDetailPresenter extends BasePresenter {

        void requestAdvanceDetail(String liveId);

        /**
         * The status string is forwarded as given. The detail adapter treats reserve state "0" as
         * not reserved and anything else as reserved.
         */
        void reserveLive(String liveId, String status);
    }

    interface LiveAdvanceDetailView extends BaseView<LiveAdvanceDetailPresenter> {
        void onDetailLoaded(LiveAdvanceDetailData bean);

        void onReserveSuccess();

        void onLoadFailed();
    }

    interface LiveDetailPresenter extends BasePresenter {

        void requestLiveDetail(String liveId);

        void requestWebinar(String roomId, String password);

        /**
         * Pushes edited live metadata back. The status is an int here, while screens compare
         * status as strings.
         */
        void updateLiveInfo(String title, String img, String time, String desc, int status);
    }

    interface LiveDetailView extends BaseView<LiveDetailPresenter> {
        /**
         * API failures report a code and message; watch failures come separately through
         * onWatchError.
         */
        void onApiError(int code, String message);

        void onUserLoaded(UserInfo userInfo);

        void onRoomLoaded(String time);

        void onWebinarLoaded(String password, WebinarInfo info);

        void onDetailLoaded(LiveDetailData data);

        void onWatchError(int code, String message);
    }

    interface LivingPresenter extends BasePresenter {
        /**
         * Page and size are strings and go to the request without parsing.
         */
        void requestLivingList(String page, String size);
    }

    interface LivingView extends BaseView<LivingPresenter> {

        void onLivingLoaded(LivingData bean);

        void onLivingFailed();
    }

    interface LivePlaybackPresenter extends BasePresenter {

        /**
         * The category id narrows the playback list. Categories load on their own and can fail
         * independently.
         */
        void requestPlaybackList(String categoryId, String page, String size);

        void requestCategories();
    }

    interface LivePlaybackView extends BaseView<LivePlaybackPresenter> {

        void onCategoriesLoaded(LivePlaybackCategoryList bean);

        void onPlaybackLoaded(LivePlaybackData bean);

        void onCategoriesFailed();

        void onPlaybackFailed();
    }

    interface LiveAdvancePresenter extends BasePresenter {

        void requestAdvanceList(String page, String size);

        void reserveLive(String liveId, String status);
    }

    interface LiveAdvanceView extends BaseView<LiveAdvancePresenter> {
        void onAdvanceLoaded(LiveAdvanceData bean);

        void onAdvanceFailed();

        void onReserveSuccess();
    }

    interface LiveHomePresenter extends BasePresenter {

        void requestLiveHome();
    }

    interface LiveHomeView extends BaseView<LiveHomePresenter> {

        void onHomeLoaded(LiveHomeData bean);

        void onHomeFailed();
    }
}
