/*
 * Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served; this app used a fork): the player
 * engine interface a VideoView drives (the app's AliyunPlayerImpl extends it). The fork reports
 * errors as onError(method, exception) and adds isMute().
 */
package com.dueeeke.videoplayer.player;

import android.content.res.AssetFileDescriptor;
import android.view.Surface;

import java.util.Map;

public abstract class AbstractPlayer {

    /** Set by the VideoView before initPlayer(); the engine reports its events here. */
    protected PlayerEventListener mPlayerEventListener;

    public abstract void initPlayer();

    public abstract void setDataSource(String path, Map<String, String> headers);

    public abstract void setDataSource(AssetFileDescriptor fd);

    public abstract void start();

    public abstract void pause();

    public abstract void prepareAsync();

    public abstract void reset();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercentage();

    /**
     * DKPlayer 3.x's AbstractPlayer also declares setDisplay(SurfaceHolder) and setOptions(). This
     * stub has neither, so an engine here is only ever handed a Surface.
     */
    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setLooping(boolean isLooping);

    public abstract void setSpeed(float speed);

    public abstract float getSpeed();

    public abstract long getTcpSpeed();

    public abstract boolean isMute();

    public void setPlayerEventListener(PlayerEventListener playerEventListener) {
        mPlayerEventListener = playerEventListener;
    }

    /** What an engine reports back to its VideoView. */
    public interface PlayerEventListener {

        void onError(String method, Exception e);

        void onCompletion();

        void onInfo(int what, int extra);

        void onPrepared();

        void onVideoSizeChanged(int width, int height);
    }
}
