/*
 * Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served; this app used a fork): the video
 * player view. It hosts a render surface and the controller, drives the engine made by the
 * configured PlayerFactory (the plain built-in engine when none is set), and reports its play states
 * (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, 6 buffering,
 * 7 buffered, 8 start aborted on a mobile network) and player states (10 normal, 11 full screen) to
 * the controller and to the fork's VideoStateListeners. Nothing is decoded here: what plays is up to
 * the engine.
 */
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoView<P extends AbstractPlayer> extends FrameLayout implements AbstractPlayer.PlayerEventListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int STATE_START_ABORT = 8;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private static final String TAG = "VideoView";

    protected P mMediaPlayer;
    protected BaseVideoController mVideoController;
    /** Holds the render view and the controller; moved to the window's decor view in full screen. */
    protected FrameLayout mPlayerContainer;

    private RenderView mRenderView;
    private Surface mSurface;
    private String mUrl;
    private Map<String, String> mHeaders;
    /** Position to seek to once prepared (set by seekTo before playback). */
    private long mCurrentPosition;
    private int mCurrentPlayState = STATE_IDLE;
    private int mCurrentPlayerState = PLAYER_NORMAL;
    private boolean mIsFullScreen;
    private boolean mIsMute;
    private float mSpeed = 1f;
    private int[] mVideoSize = {0, 0};
    private int mSavedSystemUiVisibility;
    private final List<VideoStateListener> mStateListeners = new ArrayList<>();

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerContainer = new FrameLayout(getContext());
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- source and controller ----

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setVideoController(BaseVideoController mediaController) {
        if (mVideoController != null) {
            mPlayerContainer.removeView(mVideoController);
        }
        mVideoController = mediaController;
        if (mediaController != null) {
            if (mediaController.getParent() instanceof ViewGroup) {
                ((ViewGroup) mediaController.getParent()).removeView(mediaController);
            }
            mediaController.setMediaPlayer(this);
            mPlayerContainer.addView(mediaController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void addOnStateChangeListener(VideoStateListener listener) {
        if (listener != null && !mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }
    }

    // ---- playback ----

    /**
     * From idle (or after a start abort): makes the engine and prepares the URL (state 1, then 2 when
     * the engine is prepared and 3 once it renders); on a mobile network reports 8 instead until
     * VideoViewManager allows mobile playback. Prepared or paused: plays (state 3).
     */
    public void start() {
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_START_ABORT) {
            startPlay();
        } else if (isInPlaybackState()) {
            startInPlaybackState();
        }
    }

    private void startPlay() {
        if (TextUtils.isEmpty(mUrl)) {
            log("start() without a URL");
            return;
        }
        if (showNetWarning()) {
            setPlayState(STATE_START_ABORT);
            return;
        }
        initPlayer();
        addDisplay();
        startPrepare(false);
    }

    @SuppressWarnings("unchecked")
    private void initPlayer() {
        // When no factory is configured, DKPlayer 3.x's config falls back to an Android
        // MediaPlayer engine. This stub falls back to PlainPlayer instead, which plays nothing.
        PlayerFactory factory = VideoViewManager.getConfig().mPlayerFactory;
        AbstractPlayer player = factory != null ? factory.createPlayer(getContext()) : null;
        if (player == null) {
            player = new PlainPlayer();
        }
        mMediaPlayer = (P) player;
        mMediaPlayer.setPlayerEventListener(this);
        mMediaPlayer.initPlayer();
        // DKPlayer 3.x also passes its looping flag and engine options to a new engine here. This
        // stub's VideoView has no looping setting and never calls setLooping.
        if (mIsMute) {
            mMediaPlayer.setVolume(0f, 0f);
        }
    }

    private void startPrepare(boolean reset) {
        if (reset) {
            mMediaPlayer.reset();
        }
        mMediaPlayer.setDataSource(mUrl, mHeaders);
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        mMediaPlayer.prepareAsync();
        setPlayState(STATE_PREPARING);
        setPlayerState(mIsFullScreen ? PLAYER_FULL_SCREEN : PLAYER_NORMAL);
    }

    private void startInPlaybackState() {
        // DKPlayer 3.x also requests audio focus here when that is enabled and the player is not
        // muted. This stub never touches audio focus.
        mMediaPlayer.start();
        setPlayState(STATE_PLAYING);
    }

    /** True on a mobile network while VideoViewManager does not allow playing on one. */
    private boolean showNetWarning() {
        // DKPlayer 3.x leaves this decision to the controller's showNetWarning(), so without a
        // controller it never aborts. Here the network is checked directly, whatever controller is
        // set.
        if (mUrl.startsWith("file") || mUrl.startsWith("android.resource") || mUrl.startsWith("/")) {
            return false;
        }
        if (VideoViewManager.instance().playOnMobileNetwork()) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Prepares the URL again with the current engine; from the start when resetPosition is true. */
    public void replay(boolean resetPosition) {
        if (resetPosition) {
            mCurrentPosition = 0;
        }
        if (mMediaPlayer == null) {
            startPlay();
            return;
        }
        addDisplay();
        startPrepare(true);
    }

    public void pause() {
        if (isInPlaybackState() && (isPlaying() || mCurrentPlayState == STATE_PLAYING
                || mCurrentPlayState == STATE_BUFFERING || mCurrentPlayState == STATE_BUFFERED)) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (isInPlaybackState() && (mCurrentPlayState == STATE_PAUSED
                || (mCurrentPlayState == STATE_PREPARED && !mMediaPlayer.isPlaying()))) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /** Releases the engine and goes back to idle (state 0); nothing happens when already idle. */
    public void release() {
        if (mCurrentPlayState == STATE_IDLE) {
            return;
        }
        // DKPlayer 3.x also saves the position through the configured ProgressManager when
        // releasing and restores it on the next start. This stub keeps no saved progress.
        releasePlayer();
        mCurrentPosition = 0;
        setPlayState(STATE_IDLE);
    }

    /** Drops the engine, the pending position and the video size, ready for a new URL. */
    public void reset() {
        boolean wasIdle = mCurrentPlayState == STATE_IDLE;
        releasePlayer();
        mCurrentPosition = 0;
        mVideoSize = new int[]{0, 0};
        if (!wasIdle) {
            setPlayState(STATE_IDLE);
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView);
            mRenderView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mPlayerContainer.setKeepScreenOn(false);
    }

    /** Seeks when playing; before that, the position is kept and sought once prepared. */
    public void seekTo(long pos) {
        if (isInPlaybackState() || (mMediaPlayer != null && mCurrentPlayState == STATE_PLAYBACK_COMPLETED)) {
            mMediaPlayer.seekTo(pos);
        } else {
            mCurrentPosition = pos;
        }
    }

    /** Playing as far as the engine says, or since start()/resume() asked it to. */
    public boolean isPlaying() {
        return isInPlaybackState() && (mMediaPlayer.isPlaying() || mCurrentPlayState == STATE_PLAYING);
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null
                && mCurrentPlayState != STATE_ERROR
                && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING
                && mCurrentPlayState != STATE_START_ABORT
                && mCurrentPlayState != STATE_PLAYBACK_COMPLETED;
    }

    private boolean hasPreparedPlayer() {
        return isInPlaybackState() || (mMediaPlayer != null && mCurrentPlayState == STATE_PLAYBACK_COMPLETED);
    }

    public long getDuration() {
        return hasPreparedPlayer() ? mMediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return hasPreparedPlayer() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferedPercentage() {
        return mMediaPlayer != null ? mMediaPlayer.getBufferedPercentage() : 0;
    }

    public void setMute(boolean isMute) {
        mIsMute = isMute;
        if (mMediaPlayer != null) {
            float volume = isMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isMute() {
        return mMediaPlayer != null ? mMediaPlayer.isMute() : mIsMute;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isInPlaybackState()) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    public float getSpeed() {
        return isInPlaybackState() ? mMediaPlayer.getSpeed() : mSpeed;
    }

    /** {width, height}; {0, 0} until the engine reports a size. */
    public int[] getVideoSize() {
        return new int[]{mVideoSize[0], mVideoSize[1]};
    }

    /** The current player state: PLAYER_NORMAL (10) or PLAYER_FULL_SCREEN (11). */
    public int getCurrentPlayerState() {
        return mCurrentPlayerState;
    }

    // ---- full screen ----

    /** Moves the player into the activity's decor view, over everything, and reports 11. */
    public void startFullScreen() {
        if (mIsFullScreen) {
            return;
        }
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mSavedSystemUiVisibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        removeView(mPlayerContainer);
        decorView.addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIsFullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    /** Puts the player back into this view and reports 10. */
    public void stopFullScreen() {
        if (!mIsFullScreen) {
            return;
        }
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (mPlayerContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPlayerContainer.getParent()).removeView(mPlayerContainer);
        }
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(mSavedSystemUiVisibility);
        }
        addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIsFullScreen = false;
        setPlayerState(PLAYER_NORMAL);
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /** True when the controller used the press, or when full screen was left. */
    public boolean onBackPressed() {
        if (mVideoController != null && mVideoController.onBackPressed()) {
            return true;
        }
        if (mIsFullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    // ---- engine events ----

    @Override
    public void onError(String method, Exception e) {
        mPlayerContainer.setKeepScreenOn(false);
        setPlayState(STATE_ERROR, method, e);
    }

    @Override
    public void onCompletion() {
        mPlayerContainer.setKeepScreenOn(false);
        mCurrentPosition = 0;
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (isInPlaybackState()) {
                    setPlayState(STATE_BUFFERING);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (mCurrentPlayState == STATE_BUFFERING) {
                    setPlayState(STATE_BUFFERED);
                }
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (isInPlaybackState() && mCurrentPlayState != STATE_PLAYING) {
                    setPlayState(STATE_PLAYING);
                }
                break;
            // DKPlayer 3.x also handles its MEDIA_INFO_VIDEO_ROTATION_CHANGED code here by
            // rotating the render view. This stub ignores rotation and every other code.
            default:
                break;
        }
    }

    @Override
    public void onPrepared() {
        if (mMediaPlayer == null) {
            return;
        }
        mPlayerContainer.setKeepScreenOn(true);
        if (mSpeed != 1f) {
            mMediaPlayer.setSpeed(mSpeed);
        }
        if (mCurrentPosition > 0) {
            mMediaPlayer.seekTo(mCurrentPosition);
            mCurrentPosition = 0;
        }
        setPlayState(STATE_PREPARED);
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        mVideoSize = new int[]{videoWidth, videoHeight};
        if (mRenderView != null) {
            mRenderView.setVideoSize(videoWidth, videoHeight);
        }
    }

    // ---- states ----

    private void setPlayState(int playState) {
        setPlayState(playState, null, null);
    }

    private void setPlayState(int playState, String errorMethod, Exception exception) {
        mCurrentPlayState = playState;
        if (playState == STATE_PLAYING) {
            mPlayerContainer.setKeepScreenOn(true);
        }
        log("play state " + playState);
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
        PlayerState state = new PlayerState(playState, errorMethod, exception);
        for (VideoStateListener listener : new ArrayList<>(mStateListeners)) {
            listener.onPlayStateChanged(playState);
            listener.onPlayStateChanged(state);
        }
    }

    private void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        log("player state " + playerState);
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }
        for (VideoStateListener listener : new ArrayList<>(mStateListeners)) {
            listener.onPlayModeChanged(playerState);
        }
    }

    private void log(String message) {
        if (VideoViewManager.getConfig().mIsEnableLog) {
            Log.d(TAG, message);
        }
    }

    // ---- render surface ----

    private void addDisplay() {
        if (mRenderView != null) {
            return;
        }
        // This is always a plain TextureView. DKPlayer 3.x makes the render view through a
        // configurable RenderViewFactory and also supports mirroring, which this stub does not
        // offer.
        mRenderView = new RenderView(getContext());
        mRenderView.setVideoSize(mVideoSize[0], mVideoSize[1]);
        mPlayerContainer.addView(mRenderView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
    }

    /** A TextureView that keeps the video's aspect ratio and hands its surface to the engine. */
    private class RenderView extends TextureView implements TextureView.SurfaceTextureListener {

        private int videoWidth;
        private int videoHeight;

        RenderView(Context context) {
            super(context);
            setSurfaceTextureListener(this);
        }

        void setVideoSize(int width, int height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = getDefaultSize(0, widthMeasureSpec);
            int height = getDefaultSize(0, heightMeasureSpec);
            // Only fit-inside scaling is done: the frame keeps its ratio and fills one side. For
            // example, a 1920x1080 video in a 1000x1000 view measures 1000x562. DKPlayer's other
            // screen scale types, such as center crop or match parent, are not available here.
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                if ((long) videoWidth * height > (long) width * videoHeight) {
                    height = (int) ((long) width * videoHeight / videoWidth);
                } else {
                    width = (int) ((long) height * videoWidth / videoHeight);
                }
            }
            setMeasuredDimension(width, height);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            if (mRenderView != this) {
                return;
            }
            mSurface = new Surface(surfaceTexture);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning true lets Android release the texture whenever the view leaves the window,
            // as when full screen moves the container. DKPlayer's TextureRenderView returns false
            // and reattaches the texture it kept.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }

    // ---- listeners ----

    /** The fork's state listener: each play state comes both as a number and as a PlayerState. */
    public interface VideoStateListener {

        void onPlayStateChanged(int playState);

        void onPlayStateChanged(PlayerState playerState);

        /** PLAYER_NORMAL (10) or PLAYER_FULL_SCREEN (11). */
        default void onPlayModeChanged(int playerState) {
        }
    }

    /** A VideoStateListener with empty methods, to override only what is needed. */
    public static class SimpleOnStateChangeListener implements VideoStateListener {

        @Override
        public void onPlayStateChanged(int playState) {
        }

        @Override
        public void onPlayStateChanged(PlayerState playerState) {
        }

        @Override
        public void onPlayModeChanged(int playerState) {
        }
    }
}
