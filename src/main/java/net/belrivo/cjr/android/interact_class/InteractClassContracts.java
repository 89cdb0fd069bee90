/*
 * Declares the request and callback interfaces shared by the interactive-class screens, one pair
 * per screen: playback detail, playback list, booking detail, live class list and banner. In each
 * pair one interface extends BasePresenter and holds the request methods, and the other extends
 * BaseView, typed by the first, and holds the callbacks the requests lead to.
 * SubscribeDetailFragment implements SubscribeDetailPresenter and sends its requests through a
 * SubscribeDetailView. SubscribeFragment implements SubscribeListPresenter and sends its requests
 * through a SubscribeListView. Paging values and status codes travel as strings.
 */
package net.belrivo.cjr.android.interact_class;

import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.BaseView;
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData;
import net.belrivo.cjr.android.response.bean.interact_class.BannerData;
import net.belrivo.cjr.android.response.bean.interact_class.PlaybackData;
import net.belrivo.cjr.android.response.bean.interact_class.PlaybackDetailData;
import net.belrivo.cjr.android.response.bean.interact_class.SubscribeDetailData;
import net.belrivo.cjr.android.response.bean.interact_class.SubscribeListData;

/**
 * 互动课程的契约类
 */
public interface InteractClassContracts {

    //回放播放详情
    interface PlaybackDetailPresenter extends BasePresenter {

        /**
         * 上报播放进度（type：1 开始，2 播放中，3 结束）
         */
        void showPlaybackInfo(String classId, String videoId, String time, String type);


        /**
         * 上报任务（url 为上报地址）
         */
        void report(String url, String objectId);

        /**
         * 请求回放详情
         */
        void getPlaybackDetail(String pid);

        /**
         * 请求播放地址
         */
        void getPlayUrl(String vid);
    }

    /**
     * Callbacks the playback screen gets from its PlaybackDetailPresenter requests.
     */
    public interface PlaybackDetailView extends BaseView<PlaybackDetailPresenter> {
        /**
         * 回放详情加载失败
         */
        void onLoadFailed();
        /**
         * 回放播放详情加载完成
         */
        void onPlaybackDetailLoaded(PlaybackDetailData item);

        /**
         * 播放地址加载完成
         */
        void onPlayUrlLoaded(CoursePlayerUrlData item);
    }

    //回放详情列表
    interface PlaybackListView extends BasePresenter {
        /**
         * 请求回放列表
         */
        void getPlaybackList(String page, String size);
    }

    /**
     * Callbacks for a getPlaybackList request: showPlaybacks with the loaded page, or
     * onLoadFailed.
     */
    public interface PlaybackListPresenter extends BaseView<PlaybackListView> {
        /**
         * 回放列表加载失败
         */
        void onLoadFailed();

        /**
         * 显示回放列表
         *
         * @param item
         */
        void showPlaybacks(PlaybackData item);
    }

    //预约详情页
    interface SubscribeDetailView extends BasePresenter {
        /**
         * 请求预约详情
         */
        void showSubscribeTip(String classId);

        /**
         * 切换预约状态
         */
        void showSubscribeDialog(String classId, String tipsType, String tipsStatus);
    }

    /**
     * Implemented by SubscribeDetailFragment, where toggleSubscribe flips the local booking status
     * between "0" and "1" and scheduleRefresh leaves the page after a delay.
     */
    public interface SubscribeDetailPresenter extends BaseView<SubscribeDetailView> {

        /**
         * 显示课程详情
         */
        void showDetail(SubscribeDetailData item);

        /**
         * 显示状态提示UI
         */
        void toggleSubscribe();

        /**
         * 延迟执行
         */
        void scheduleRefresh();

        /**
         * 显示空界面
         */
        void showEmpty();
    }

    //直播列表
    interface SubscribeListView extends BasePresenter {
        /**
         * 请求列表
         */
        void showListTip(String page, String size);

        /**
         * 切换预约状态
         */
        void showListDialog(String classId, String tipsType, String tipsStatus);

    }

    /**
     * Implemented by SubscribeFragment, where toggleSelectedItem flips the booking state and count
     * of the row the user last tapped.
     */
    public interface SubscribeListPresenter extends BaseView<SubscribeListView> {
        /**
         * 显示直播列表
         *
         * @param item
         */
        void showList(SubscribeListData item);

        /**
         * 加载失败
         */
        void onLoadFailed();

        /**
         * 状态改变,同步UI
         */
        void toggleSelectedItem();
    }

    //直播横幅
    interface BannerView extends BasePresenter {
        /**
         * 请求横幅数据
         */
        void loadBanner();
    }

    /**
     * Callback for loadBanner; it carries only a success path, with no failure callback.
     */
    public interface BannerPresenter extends BaseView<BannerView> {

        /**
         * 展示横幅数据
         *
         * @param item
         */
        void showBanners(BannerData item);
    }
}
