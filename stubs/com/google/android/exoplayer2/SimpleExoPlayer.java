/*
 * Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2, not served on Maven Central): the player. Nothing is fetched, decoded or drawn: prepare() reports STATE_BUFFERING and
 * then, on the calling looper, STATE_READY; the position runs on the clock while playWhenReady is
 * set and the player is ready. The duration is unknown (0), so STATE_ENDED is never reported.
 * Seeks move the clock and report onSeekProcessed.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final Handler handler;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
    /**
     * Position (ms) at the last start, pause or seek, and the clock time of that moment.
     */
    private long basePosition;
    private long baseTime;
    private boolean released;

    SimpleExoPlayer(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    public void prepare(MediaSource mediaSource) {
        basePosition = 0;
        baseTime = SystemClock.elapsedRealtime();
        setState(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    baseTime = SystemClock.elapsedRealtime();
                    setState(STATE_READY);
                }
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        basePosition = getCurrentPosition();
        baseTime = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /**
     * Only stored: playback never loops and no repeat-mode event is sent, unlike ExoPlayer.
     */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void seekTo(long positionMs) {
        basePosition = Math.max(0, positionMs);
        baseTime = SystemClock.elapsedRealtime();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : listeners) {
                    listener.onSeekProcessed();
                }
            }
        });
    }

    public long getCurrentPosition() {
        if (playWhenReady && playbackState == STATE_READY) {
            return basePosition + (long) ((SystemClock.elapsedRealtime() - baseTime) * playbackParameters.speed);
        }
        return basePosition;
    }

    /**
     * Always 0, where ExoPlayer gives C.TIME_UNSET until the duration is known.
     */
    public long getDuration() {
        return 0;
    }

    /**
     * Fixed at 100 once ready, where ExoPlayer reports the share actually buffered.
     */
    public int getBufferedPercentage() {
        return playbackState == STATE_READY ? 100 : 0;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Sends no onPlaybackParametersChanged event, unlike ExoPlayer.
     */
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        basePosition = getCurrentPosition();
        baseTime = SystemClock.elapsedRealtime();
        this.playbackParameters = playbackParameters != null ? playbackParameters : new PlaybackParameters(1f, 1f);
    }

    /**
     * Ignores the surface, where ExoPlayer renders video onto it; videoListeners are never called
     * in this stub.
     */
    public void setVideoSurface(Surface surface) {
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        videoListeners.clear();
        playbackState = STATE_IDLE;
    }

    private void setState(int state) {
        playbackState = state;
        notifyState();
    }

    private void notifyState() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
