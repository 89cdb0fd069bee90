/*
 * Extends the JzvdStd player for a scrolling feed. A Lottie animation takes the place of the
 * loading indicator, and a tap on the video starts, pauses or resumes it. A one-time mobile-data
 * notice holds back the first remote playback. The notice flag WIFI_TIP_DIALOG_SHOWED is loaded
 * from SpUtils in init, set by onTouch and onMobileConnected, and cleared by onWifiConnected. A
 * NetworkMonitor is created in init, registered each time playback reaches the playing state, and
 * unregistered on detach. Playing, prepared, error and auto-complete transitions are passed on to
 * an optional PlayStatusListener.
 */
package net.belrivo.cjr.android.feed_player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlenix.utils.NetworkMonitor;

import net.belrivo.cjr.android.R;
import net.ralmevio.android.utils.SpUtils;
import com.zenlenix.utils.ToastUtils;

public class CustomVideoPlayer extends JzvdStd implements NetworkMonitor.NetworkTypeListener {

    /**
     * 提示网络状态提示
     */
    private NetworkMonitor orientationHelper;
    /**
     * loading
     */
    private LottieAnimationView mLoadingView;
    /**
     * 状态监听器
     */
    private PlayStatusListener mStatusListener;

    public CustomVideoPlayer(@NonNull Context context) {
        super(context);
    }

    public CustomVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // super.init must run first because it inflates the layout given by getLayoutId; before
        // that, findViewById for loading_view finds nothing.
        super.init(context);
        mLoadingView = findViewById(R.id.loading_view);
        // The animation is loaded from the named asset file, but it only plays when
        // setAllControlsVisiblity makes the view visible.
        mLoadingView.setAnimation("feed_video_animation.json");// 设置动画文件
        // Restores the stored notice flag, so a user who already saw the mobile-data toast is not
        // stopped again after the player is recreated.
        WIFI_TIP_DIALOG_SHOWED = SpUtils.isShowNetTips(context);
        initOrientationHelper(context);
    }

    /**
     * 初始化网络监控
     */
    private void initOrientationHelper(Context context) {
        orientationHelper = new NetworkMonitor(context);
        orientationHelper.setTypeListener(CustomVideoPlayer.this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger-up action acts, yet every event, including down and move, is consumed
        // because the method always returns true.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // With no data source, an empty URL map or a null current URL, the tap does nothing.
            if (jzDataSource != null && !jzDataSource.urlsMap.isEmpty() && jzDataSource.getCurrentUrl() != null) {
                // 未开始播放
                if (state == 0) {
                    // Local sources, meaning a URL starting with "file" or "/", skip the network
                    // check. A remote URL is blocked on a non-wifi network until the notice flag WIFI_TIP_DIALOG_SHOWED
                    // has been set.
                    if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                            !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                            !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                        ToastUtils.showToast(getContext(), "当前为非wifi环境，请注意流量消耗");
                        WIFI_TIP_DIALOG_SHOWED = true;
                        SpUtils.setShowNetTips(getContext(), true);
                        // Returning here means the first tap on mobile data only shows the toast.
                        // The flag is now true, so the next tap passes the check and reaches
                        // startVideo.
                        return true;
                    }
                    startVideo();
                } else if (state == 4) { // 播放中
                    Log.d("JZVD", "pauseVideo [" + this.hashCode() + "] ");
                    // The player is paused directly and then onStatePause() runs, without going through the
                    // start button. Pausing is handled here and resuming in the next branch, so
                    // one tap toggles between states 4 and 5.
                    mediaInterface.pause();
                    // onStatePause moves the player to the paused state, which lets the next tap
                    // take the resume branch.
                    onStatePause();
                } else if (state == 5) { // 已暂停
                    mediaInterface.start();
                    onStatePlaying();
                }
            }
        }
        return true;
    }

    @Override
    public void changeUiToPauseShow() {
        // Layout chosen by screen. Values other than 0 and 1 leave every view's visibility unchanged.
        switch (screen) {
            case 0:
                // While paused at screen 0, only the start button and the bottom progress bar
                // show; at screen 1, the top and bottom bars show together with the start button.
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case 1:
                setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingProg, int thumbImg,
                  int bottomProgBar, int retryLay) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        // The Lottie view fills the loading-progress slot, so the loadingProg argument controls
        // it.
        mLoadingView.setVisibility(loadingProg);
        thumbImageView.setVisibility(thumbImg);
        bottomProgressBar.setVisibility(bottomProgBar);
        mRetryLayout.setVisibility(retryLay);
        // A VISIBLE value starts the Lottie animation; INVISIBLE or GONE calls clearAnimation
        // instead.
        if (loadingProg == VISIBLE) {
            mLoadingView.playAnimation();
        } else {
            mLoadingView.clearAnimation();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (orientationHelper != null) {
            // Registration happens on every entry into the playing state, not in init, so network
            // changes are only reported once playback has started.
            orientationHelper.register();
        }
        if (mStatusListener != null) {
            // In FeedPlayerFragment this callback starts preloading of the following videos.
            mStatusListener.onPlayStart();
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (mStatusListener != null) {
            // The prepared event reaches the listener as onPlayPause.
            mStatusListener.onPlayPause();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (mStatusListener != null) {
            // Errors reach the listener as onPlayComplete.
            mStatusListener.onPlayComplete();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (mStatusListener != null) {
            // Reaching the end reaches the listener as onPlayStop.
            mStatusListener.onPlayStop();
        }
    }

    @Override
    public void changeUiToNormal() {
        switch (screen) {
            case 0:
                // Before playback at screen 0, the top bar and cover image show with the start
                // button hidden, so starting depends on the tap handled in onTouch; screen 1 also
                // shows the start button.
                setAllControlsVisiblity(VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case 1:
                setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }
    }

    @Override
    public void changeUiToPlayingShow() {
        switch (screen) {
            case 0:
                // While playing at screen 0, the top and bottom bars show and the start button is
                // hidden; screen 1 keeps the start button visible.
                setAllControlsVisiblity(VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case 1:
                setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        // Besides the views JzvdStd uses, this layout must contain loading_view, which init looks
        // up.
        return R.layout.layout_custom_player;
    }

    @Override
    public void onMobileConnected() {
        // The notice is shown only once and then stored; a later switch to wifi resets the
        // in-memory flag.
        if (!WIFI_TIP_DIALOG_SHOWED) {
            WIFI_TIP_DIALOG_SHOWED = true;
            ToastUtils.showToast(getContext(), "当前为非wifi环境，请注意流量消耗");
            SpUtils.setShowNetTips(getContext(), true);
        }
    }

    @Override
    public void onWifiConnected() {
        // Only the in-memory flag is cleared, and the stored preference stays true. Example:
        // mobile, then wifi, then mobile shows the toast twice, but after the player is recreated
        // init reads true and the first tap is no longer blocked.
        WIFI_TIP_DIALOG_SHOWED = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The monitor is unregistered and set to null. onStatePlaying() checks for null, so a detached view
        // does not register it again.
        if (orientationHelper != null) {
            orientationHelper.unregister();
            orientationHelper = null;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks, since every forwarding method
     * checks for null.
     */
    public void setPlayStatusListener(PlayStatusListener listener) {
        mStatusListener = listener;
    }

    // 播放状态监听器
    public interface PlayStatusListener {
        void onPlayStart();
        void onPlayComplete();
        void onPlayPause();
        void onPlayStop();
    }

}
