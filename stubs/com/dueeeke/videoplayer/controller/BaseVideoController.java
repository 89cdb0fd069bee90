/*
 * Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served; this app used a fork): the video
 * controller, a FrameLayout laid over the video that holds the control components, forwards the
 * player's play states (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed,
 * 6 buffering, 7 buffered, 8 start aborted) and player states (10 normal, 11 full screen) to them,
 * shows and hides them (fading out after 4 s), and feeds them the progress once a second.
 */
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class BaseVideoController extends FrameLayout {

    private static final int DEFAULT_TIMEOUT = 4000;

    /** Set once the controller is given to a VideoView (setVideoController). */
    protected ControlWrapper mControlWrapper;
    protected boolean mShowing;
    protected boolean mEnableOrientation;
    protected int mCurrentPlayState = VideoView.STATE_IDLE;
    protected int mCurrentPlayerState = VideoView.PLAYER_NORMAL;

    /** Components in the order added, each with whether it is dissociated (not laid out here). */
    private final LinkedHashMap<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    private final Animation mShowAnim;
    private final Animation mHideAnim;
    private boolean mProgressRunning;

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            if (mControlWrapper == null) {
                mProgressRunning = false;
                return;
            }
            int position = (int) mControlWrapper.getCurrentPosition();
            int duration = (int) mControlWrapper.getDuration();
            handleSetProgress(duration, position);
            if (mControlWrapper.isPlaying()) {
                // Waits for the next whole second of video: at position 2300 ms the next tick
                // comes in 700 ms. The library divides this wait by the playback speed, but this
                // stub does not, so at 2x speed the ticks land about two video seconds apart.
                postDelayed(this, 1000 - position % 1000);
            } else {
                mProgressRunning = false;
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowAnim = new AlphaAnimation(0f, 1f);
        mShowAnim.setDuration(300);
        mHideAnim = new AlphaAnimation(1f, 0f);
        mHideAnim.setDuration(300);
        initView();
    }

    /** Layout inflated into the controller by initView(); 0 for none. */
    protected abstract int getLayoutId();

    protected void initView() {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
    }

    /** Called by VideoView.setVideoController; attaches every component to the new player. */
    public void setMediaPlayer(VideoView<?> player) {
        mControlWrapper = new ControlWrapper(player, this);
        for (IControlComponent component : mControlComponents.keySet()) {
            component.attach(mControlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    /**
     * A dissociated component gets every callback but is not laid out in the controller (it lives
     * elsewhere, e.g. in a list row).
     */
    public void addControlComponent(IControlComponent component, boolean isDissociate) {
        if (component == null) {
            return;
        }
        mControlComponents.put(component, isDissociate);
        if (mControlWrapper != null) {
            component.attach(mControlWrapper);
        }
        View view = component.getView();
        if (view != null && !isDissociate && view.getParent() != this) {
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0);
        }
    }

    private ArrayList<IControlComponent> components() {
        return new ArrayList<>(mControlComponents.keySet());
    }

    // ---- states from the player ----

    /** Called by the VideoView on every play state change. */
    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
        for (IControlComponent component : components()) {
            component.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    /** Called by the VideoView when it enters or leaves full screen. */
    public void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        for (IControlComponent component : components()) {
            component.onPlayerStateChanged(playerState);
        }
        onPlayerStateChanged(playerState);
    }

    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_START_ABORT:
                mShowing = false;
                stopFadeOut();
                stopProgress();
                break;
            default:
                break;
        }
    }

    protected void onPlayerStateChanged(int playerState) {
    }

    // ---- visibility ----

    public void show() {
        if (mShowing) {
            startFadeOut();
            return;
        }
        mShowing = true;
        handleVisibilityChanged(true, mShowAnim);
        startFadeOut();
    }

    public void hide() {
        stopFadeOut();
        if (!mShowing) {
            return;
        }
        mShowing = false;
        handleVisibilityChanged(false, mHideAnim);
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** Hides the controls after 4 s unless called again or stopped. */
    public void startFadeOut() {
        stopFadeOut();
        postDelayed(mFadeOut, DEFAULT_TIMEOUT);
    }

    public void stopFadeOut() {
        removeCallbacks(mFadeOut);
    }

    private void handleVisibilityChanged(boolean isVisible, Animation anim) {
        for (IControlComponent component : components()) {
            component.onVisibilityChanged(isVisible, anim);
        }
        onVisibilityChanged(isVisible, anim);
    }

    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    protected void toggleShowState() {
        if (mShowing) {
            hide();
        } else {
            show();
        }
    }

    // ---- progress ----

    /** Reports the progress now and then every second while the player plays. */
    public void startProgress() {
        if (mProgressRunning) {
            return;
        }
        mProgressRunning = true;
        post(mShowProgress);
    }

    public void stopProgress() {
        mProgressRunning = false;
        removeCallbacks(mShowProgress);
    }

    private void handleSetProgress(int duration, int position) {
        for (IControlComponent component : components()) {
            component.setProgress(duration, position);
        }
        setProgress(duration, position);
    }

    protected void setProgress(int duration, int position) {
    }

    // ---- screen ----

    /** No display cutout is known here. */
    public boolean hasCutout() {
        return false;
    }

    /**
     * Always 0 here, whereas the library gives a nonzero height when the activity's screen has a
     * cutout.
     */
    public int getCutoutHeight() {
        return 0;
    }

    /** Whether the controller may follow the device orientation (no sensor is read here). */
    public void setEnableOrientation(boolean enableOrientation) {
        // Only stores the flag. In the library, enabling it starts an orientation listener that
        // turns the screen and switches full screen as the device rotates.
        mEnableOrientation = enableOrientation;
    }

    /** Back to portrait and out of full screen; false when there is no usable activity. */
    protected boolean stopFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || activity.isFinishing() || mControlWrapper == null) {
            return false;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mControlWrapper.stopFullScreen();
        return true;
    }

    /** True when the controller used the back press. */
    public boolean onBackPressed() {
        return false;
    }
}
