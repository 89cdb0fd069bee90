/*
 * Stand-in for the Aliyun (ApsaraVideo) player SDK (com.aliyun.player, not served by any registry;
 * the real SDK is a native player):
 * the player behind AliPlayerFactory. Nothing is decoded or drawn. setDataSource reports state 1;
 * prepare() reports loading begin/end, state 2 and onPrepared; start() state 3, pause() 4, reset()
 * 0. Callbacks are posted on the main thread, and none after release(). The duration is unknown (0)
 * and no info, size, completion or error event is reported.
 */
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.source.UrlSource;

final class StandInAliPlayer implements AliPlayer {
    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARED = 2;
    private static final int STARTED = 3;
    private static final int PAUSED = 4;

    private final Handler main = new Handler(Looper.getMainLooper());

    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnInfoListener infoListener;
    private OnPreparedListener preparedListener;
    private OnVideoSizeChangedListener videoSizeListener;
    private OnLoadingStatusListener loadingListener;
    private OnStateChangedListener stateListener;

    private int state = IDLE;
    private boolean released;
    /**
     * uri, surface, volume, loop and position are stored but never read, since nothing plays; the
     * real player plays the URL on the surface and applies volume and looping.
     */
    private String uri;
    private Surface surface;
    private boolean mute;
    private float volume = 1f;
    private boolean loop;
    private float speed = 1f;
    private long position;

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        loadingListener = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    @Override
    public void setDataSource(UrlSource source) {
        uri = source == null ? null : source.getUri();
        position = 0;
        moveTo(INITIALIZED);
    }

    @Override
    public void prepare() {
        if (released) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                OnLoadingStatusListener loading = loadingListener;
                if (loading != null) {
                    loading.onLoadingBegin();
                    loading.onLoadingEnd();
                }
                moveToNow(PREPARED);
                OnPreparedListener prepared = preparedListener;
                if (!released && prepared != null) {
                    prepared.onPrepared();
                }
            }
        });
    }

    @Override
    public void start() {
        if (state != STARTED) {
            moveTo(STARTED);
        }
    }

    @Override
    public void pause() {
        if (state == STARTED) {
            moveTo(PAUSED);
        }
    }

    @Override
    public void reset() {
        main.removeCallbacksAndMessages(null);
        uri = null;
        position = 0;
        moveTo(IDLE);
    }

    @Override
    public void seekTo(long position) {
        // Only the clamped number is stored; unlike the real player, no seek takes place and no
        // position is ever reported.
        this.position = Math.max(0, position);
    }

    @Override
    public void release() {
        released = true;
        main.removeCallbacksAndMessages(null);
        surface = null;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    /** Reports the new state on the main thread. */
    private void moveTo(final int newState) {
        if (released) {
            return;
        }
        state = newState;
        main.post(new Runnable() {
            @Override
            public void run() {
                OnStateChangedListener l = stateListener;
                if (!released && l != null) {
                    l.onStateChanged(newState);
                }
            }
        });
    }

    /** Reports the new state right away; for use on the main thread. */
    private void moveToNow(int newState) {
        state = newState;
        OnStateChangedListener l = stateListener;
        if (!released && l != null) {
            l.onStateChanged(newState);
        }
    }
}
