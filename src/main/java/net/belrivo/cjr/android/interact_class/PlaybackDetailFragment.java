/*
 * Shows one recorded class. initView reads video_id and class_id from the arguments and asks the
 * presenter for the class details and the play URL; the answers fill the list rows and set up and
 * start the player. Playback position goes to presenter.showPlaybackInfo with status "1" on start,
 * "2" from a periodic timer and on pause, and "3" on end. A separate 90-second timer sends
 * presenter.report with the setReport path, and resetReport comes before each setup or resumed
 * play. The flags canceled and stopped carry pause state from onPause and onStop into onResume and
 * onPlayUrlLoaded, while onPause and onStop also release both timer holders.
 */
package net.belrivo.cjr.android.interact_class;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.zenlenix.utils.DeviceBrandUtils;

import java.util.concurrent.TimeUnit;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.HomeWatcherReceiver;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.interact_class.adapter.PlaybackDetailAdapter;
import net.belrivo.cjr.android.interact_class.adapter.PlaybackDetailItem;
import net.belrivo.cjr.android.interact_class.presenter.PlaybackDetailPresenter;
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData;
import net.belrivo.cjr.android.response.bean.interact_class.PlaybackDetailData;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.StatusBarUtils;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.CustomVideoView;
import net.belrivo.cjr.android.views.JZMediaExo;
import net.belrivo.cjr.android.views.JZMediaIjk;

/**
 * <pre>
 *     desc   : 直播回放详情
 * </pre>
 */
public class PlaybackDetailFragment
        extends IBaseFragment<InteractClassContracts.PlaybackDetailPresenter>
        implements InteractClassContracts.PlaybackDetailView {

    @BindView(R.id.video_view)
    CustomVideoView mVideoView;
    @BindView(R.id.rv_playback_detail)
    RecyclerView mRvPlaybackDetail;
    @BindView(R.id.back_button)
    ImageView mBtnBack;

    /**
     * Starts with no rows; onPlaybackDetailLoaded appends the header and the optional introduction
     * rows.
     */
    private PlaybackDetailAdapter adapter;
    /**
     * Both ids come only from the arguments and stay null without them, and every position report
     * checks that they are non-empty first.
     */
    private String videoId;
    private String classId;
    /**
     * Static, so it is shared by all instances; each registerHomeKeyReceiver call replaces the
     * reference held here.
     */
    private static HomeWatcherReceiver homeKeyReceiver = null;
    /**
     * Set in onStop and cleared in onResume; while it is true, onPlayStart sends no status "1"
     * report and starts no position timer.
     */
    private boolean stopped = false;

    /**
     * Set by onPause when it pauses the player or the URL is still loading; it keeps
     * onPlayUrlLoaded from starting playback, and onResume clears it.
     */
    private boolean canceled = false;

    /**
     * Holds at most one position timer; onPlayStart disposes any earlier one before it can create
     * another.
     */
    private Disposable progressDisposable;
    /**
     * Seconds between position reports, taken from the detail data; startProgressReport sets no
     * timer unless it is above zero.
     */
    private long recordLimit;
    /**
     * Resume point in seconds, as a string; it is applied only if the details arrive before the
     * play URL.
     */
    private String seekPos;

    /**
     * Static handler on the thread that loads the class; delayedTask is removed in onDestroyView
     * so a pending exitHost does not outlive the view.
     */
    private static Handler handler = new Handler();
    /**
     * A single instance, so onDestroyView can remove exactly the callback that onLoadFailed
     * posted.
     */
    private Runnable delayedTask = () -> this.exitHost();
    /**
     * Holds the 90-second report timers; onPause and onStop clear it rather than dispose it, so
     * startReportTimer can add to it again on resume.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //初始化状态栏颜色为黑色
        StatusBarUtils.setStatusBarColor(getBaseActivity(), getResources().getColor(R.color.standardBlack));
        StatusBarUtils.setLightIcons(getBaseActivity());
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so a view rebuilt on the same
        // fragment does not register again.
        registerHomeKeyReceiver(getBaseActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playback_detail;
    }

    /**
     * Nothing is loaded here; the requests start in initView once the arguments are read.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View view) {
        mBtnBack.setImageResource(R.drawable.icon_back_white);
        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        adapter = new PlaybackDetailAdapter(null);
        mRvPlaybackDetail.setLayoutManager(manager);
        mRvPlaybackDetail.setAdapter(adapter);

        // Without arguments, no request is made and no report timer starts, and the null ids make
        // every listener report a no-op.
        if (getArguments() != null) {
            videoId = getArguments().getString("video_id");
            classId = getArguments().getString("class_id");
            // The two requests are independent; each is made only when its own id is present.
            if (!TextUtils.isEmpty(classId))
                presenter.getPlaybackDetail(classId);
            if (!TextUtils.isEmpty(videoId))
                presenter.getPlayUrl(videoId);
            // The 90-second timer starts even before any URL has arrived.
            startReportTimer();
        }
        mVideoView.setOnPlayListener(new CustomVideoView.OnPlayListener() {
            @Override
            public void onPlayStart(String url, String encodedUrl, String currentPosition) {
                // Dropping the old timer first keeps two position timers from running after a
                // replay.
                if (progressDisposable != null) progressDisposable.dispose();
                if (!TextUtils.isEmpty(classId)
                        && !TextUtils.isEmpty(videoId)
                        && !TextUtils.isEmpty(currentPosition)
                        && !stopped) {
                    // Status "1" is sent with the position as the player gives it.
                    presenter.showPlaybackInfo(classId, videoId, currentPosition, "1");
                    startProgressReport();
                }
            }

            @Override
            public void onPlayEvent(String url, int code) {

            }

            @Override
            public void onPlayEnd(String url, String encodedUrl, String currentPosition) {
                // Unlike onPlayStart, this does not check stopped, so an end report can still be
                // sent after onStop.
                if (!TextUtils.isEmpty(classId)
                        && !TextUtils.isEmpty(videoId)
                        && !TextUtils.isEmpty(currentPosition)) {
                    presenter.showPlaybackInfo(classId, videoId, currentPosition, "3");
                    // The position timer is disposed only inside this check, so it keeps running
                    // when an id or the position is empty.
                    if (progressDisposable != null) progressDisposable.dispose();
                }
            }

            @Override
            public void onPlayCancel() {

            }
        });


    }

    @Override
    public void onPlaybackDetailLoaded(PlaybackDetailData playbackDetailData) {
        // With null data the list stays empty, and seekPos and recordLimit keep their earlier
        // values.
        if (playbackDetailData != null) {
            String classTitle = playbackDetailData.classTitle;
            String createTime = playbackDetailData.startTime;
            String playCount = playbackDetailData.playNum;
            String introduction = playbackDetailData.classDesc;
            seekPos = playbackDetailData.seekPos;
            recordLimit = StringUtils.safeParseLong(playbackDetailData.recordLimit);

            // Row type 1 is the header; types 2 and 3 are added only when the introduction is
            // non-empty.
            adapter.addData(new PlaybackDetailItem(1, classTitle, createTime, playCount));
            if (!TextUtils.isEmpty(introduction)) {
                adapter.addData(new PlaybackDetailItem(2, "活动简介", null));
                adapter.addData(new PlaybackDetailItem(3, null, introduction));
            }
        }
    }

    @Override
    public void onLoadFailed() {
        // Closes the page 2000 ms after a failed load, unless onDestroyView removes the callback
        // first.
        handler.postDelayed(delayedTask, 2000);
    }

    @Override
    public void onPlayUrlLoaded(CoursePlayerUrlData data) {
        if (data != null) {
            String videoUrl = data.playurl;
            String imgUrl = data.cover;

            if (!TextUtils.isEmpty(videoUrl)) {
                // The server report is reset before each new source is set up.
                resetReport();
                mVideoView.setCoverUrl(imgUrl);
                JZDataSource dataSource = new JZDataSource(videoUrl);
                // the device brand picks the media kernel (as CourseOriginalDetailFragment does)
                if (DeviceBrandUtils.getBrandCode() == 4) {
                    mVideoView.setUp(dataSource, 0, JZMediaIjk.class);
                } else if (DeviceBrandUtils.getBrandCode() == 5) {
                    mVideoView.setUp(dataSource, 0, JZMediaExo.class);
                } else {
                    mVideoView.setUp(dataSource, 0);
                }
                // Seconds become milliseconds, for example "90" gives 90000; zero or an unparsable
                // value means no seek.
                if (StringUtils.safeParseLong(seekPos) > 0)
                    mVideoView.seekToInAdvance = StringUtils.safeParseLong(seekPos) * 1000;
                // If onPause marked the page canceled while the URL was loading, onResume starts
                // playback instead.
                if (!canceled)
                    mVideoView.startVideo();
            }
        }
    }

    @Override
    public void setPresenter(InteractClassContracts.PlaybackDetailPresenter detailPresenter) {
        // Ignores the passed presenter and builds its own one, bound to this view.
        presenter = new PlaybackDetailPresenter(this);
    }

    @OnClick(R.id.back_button)
    public void OnClickView() {
        exitHost();
    }

    private void startProgressReport() {
        // Needs a known positive duration in seconds and a positive report interval; otherwise no
        // progress timer is set up.
        if (mVideoView != null && StringUtils.safeParseInt(mVideoView.getVideoDuration()) > 0
                && recordLimit > 0) {
            // The tick count covers the whole video: a 600-second video with recordLimit 30 gives
            // 600/30+1 = 21 ticks, the last at 630 s.
            int finalSec = StringUtils.safeParseInt(mVideoView.getVideoDuration());
            progressDisposable = Observable
                    .interval(recordLimit, TimeUnit.SECONDS)
                    .take((finalSec / recordLimit) + 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long sec) throws Exception {
                            if (mVideoView != null) {
                                // The player's millisecond position is reported in whole seconds.
                                long currentPosition = mVideoView.getCurrentPositionWhenPlaying() / 1000;
                                if (!TextUtils.isEmpty(classId)
                                        && !TextUtils.isEmpty(videoId)) {
                                    presenter.showPlaybackInfo(classId, videoId, String.valueOf(currentPosition), "2");
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onPause() {
        // Sent before super.onPause and before the player is paused.
        reportPlaying();
        super.onPause();
        // If the player is in one of these two states and not yet canceled, pause it by clicking
        // its start button, and mark it canceled so onResume can resume it. Before the play URL
        // has come, only the mark is set.
        if (mVideoView != null
                && (mVideoView.state == 4 || mVideoView.state == 1)
                && !canceled) {
            canceled = true;
            mVideoView.setCancel(true);
            mVideoView.startButton.performClick();
        } else if (mVideoView != null && mVideoView.state == Jzvd.STATE_IDLE) {
            // The play URL is still loading: onPlayUrlLoaded must not start it in the background.
            canceled = true;
        }
        if (mVideoView != null) {
            // A status "2" position is sent on every pause, even when the player is not running.
            long currentPosition = mVideoView.getCurrentPositionWhenPlaying() / 1000;
            if (!TextUtils.isEmpty(classId) && !TextUtils.isEmpty(videoId)) {
                presenter.showPlaybackInfo(classId, videoId, String.valueOf(currentPosition), "2");
            }
        }
        // Stops both timers while the page is hidden; onResume restarts them under its own
        // conditions.
        if (progressDisposable != null) progressDisposable.dispose();
        if (compositeDisposable != null) compositeDisposable.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logInfo("JZVD", "===========onStop========");
        if (progressDisposable != null) progressDisposable.dispose();
        if (compositeDisposable != null) compositeDisposable.clear();
        // Set after the timers are released, so onResume knows the position timer must start
        // again.
        stopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (stopped) {
            stopped = false;
            // The new timer still needs a known duration and a positive recordLimit, or none is
            // created.
            startProgressReport();
        }
        if (mVideoView != null
                && (mVideoView.state == 5 || mVideoView.state == 1)
                && canceled) {
            // The server report is reset and the 90-second timer, cleared in onPause, is started
            // again before playback resumes.
            resetReport();
            startReportTimer();
            canceled = false;
            mVideoView.setCancel(false);
            // Clicking the start button resumes the player that onPause paused with the same
            // click.
            mVideoView.startButton.performClick();
        } else if (mVideoView != null && mVideoView.state <= Jzvd.STATE_NORMAL && canceled) {
            // Paused before the play URL came: start it if it came meanwhile, else let
            // onPlayUrlLoaded start it.
            canceled = false;
            if (mVideoView.state == Jzvd.STATE_NORMAL) mVideoView.startVideo();
        }
    }

    /**
     * Each call adds a new timer to compositeDisposable through onSubscribe; the first report goes
     * out after 90 seconds, then one every 90 seconds until cleared.
     */
    private void startReportTimer() {
        Observable.interval(90, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Long count) {
                        sendReport(count);
                    }

                    // Sends the same setReport request as reportPlaying; the tick count is not
                    // used.
                    public void sendReport(Long count) {
                        presenter.report("v1/common/service/setReport", classId);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called from onPause so a report goes out on every pause.
     */
    private void reportPlaying() {
        presenter.report("v1/common/service/setReport", classId);
    }

    /**
     * Called before each new source is set up and before a canceled play resumes.
     */
    private void resetReport() {
        presenter.report("v1/common/service/resetReport", classId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterHomeKeyReceiver(getBaseActivity());
        // compositeDisposable is not cleared here; onPause and onStop have already cleared it.
        if (progressDisposable != null) progressDisposable.dispose();
        // Drops a pending close posted by onLoadFailed so exitHost does not run after the view is
        // gone.
        if (handler != null) handler.removeCallbacks(delayedTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // Release happens before nulling the field; Jzvd.releaseAllVideos() then runs on the shared Jzvd
            // state.
            mVideoView.destroy();
        }
        mVideoView = null;
        Jzvd.releaseAllVideos();
    }

    /**
     * 监听Home键点击事件
     */
    private static void registerHomeKeyReceiver(Context context) {
        // Registered on the application context and listens for ACTION_CLOSE_SYSTEM_DIALOGS, which
        // Android broadcasts when the home key is pressed.
        LogUtils.logInfo("warner", "registerHomeKeyReceiver");
        homeKeyReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.getApplicationContext().registerReceiver(homeKeyReceiver, homeFilter);
    }

    /**
     * 解除Home监听事件
     */
    private static void unregisterHomeKeyReceiver(Context context) {
        LogUtils.logInfo("warner", "unregisterHomeKeyReceiver");
        // Android throws IllegalArgumentException for a receiver that is not registered; the catch
        // only prints it.
        try {
            if (null != homeKeyReceiver) {
                context.getApplicationContext().unregisterReceiver(homeKeyReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
