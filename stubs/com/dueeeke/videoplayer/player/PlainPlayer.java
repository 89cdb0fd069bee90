/*
 * Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served; this app used a fork): the plain
 * engine a VideoView uses when no PlayerFactory is configured. Nothing is decoded or drawn:
 * prepareAsync() reports onPrepared on the main thread and starts, the first start reports
 * MEDIA_INFO_VIDEO_RENDERING_START, and the position runs on the clock while playing. The duration
 * is unknown (0), so no completion is reported.
 */
package com.dueeeke.videoplayer.player;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.util.Map;

class PlainPlayer extends AbstractPlayer {

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private String mPath;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mRenderingReported;
    private boolean mReleased;
    private boolean mMute;
    private boolean mLooping;
    private float mSpeed = 1f;
    /** Position at the last start, pause or seek. */
    private long mBasePosition;
    /** Uptime of the last start while playing. */
    private long mStartedAt;

    @Override
    public void initPlayer() {
        mReleased = false;
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        mPath = path;
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        mPath = fd == null ? null : fd.toString();
    }

    @Override
    public void start() {
        if (mReleased || !mPrepared || mPlaying) {
            return;
        }
        mPlaying = true;
        mStartedAt = SystemClock.uptimeMillis();
        if (!mRenderingReported) {
            mRenderingReported = true;
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    if (!mReleased && mPlayerEventListener != null) {
                        mPlayerEventListener.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        if (mPlaying) {
            mBasePosition = getCurrentPosition();
            mPlaying = false;
        }
    }

    @Override
    public void prepareAsync() {
        if (mReleased) {
            return;
        }
        // Android's MediaPlayer throws IllegalStateException when prepareAsync() is called with no
        // data source set. This stub instead reports the failure later through onError on the main
        // thread.
        if (mPath == null) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    if (!mReleased && mPlayerEventListener != null) {
                        mPlayerEventListener.onError("prepareAsync", new IllegalStateException("no data source"));
                    }
                }
            });
            return;
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (mReleased) {
                    return;
                }
                mPrepared = true;
                if (mPlayerEventListener != null) {
                    mPlayerEventListener.onPrepared();
                }
                start();
            }
        });
    }

    @Override
    public void reset() {
        mMain.removeCallbacksAndMessages(null);
        mPath = null;
        mPrepared = false;
        mPlaying = false;
        mRenderingReported = false;
        mBasePosition = 0;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void seekTo(long time) {
        mBasePosition = Math.max(0, time);
        mStartedAt = SystemClock.uptimeMillis();
    }

    @Override
    public void release() {
        reset();
        mReleased = true;
    }

    @Override
    public long getCurrentPosition() {
        if (!mPlaying) {
            return mBasePosition;
        }
        return mBasePosition + (long) ((SystemClock.uptimeMillis() - mStartedAt) * mSpeed);
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getBufferedPercentage() {
        // This is always 0, whereas a real engine reports how much of the stream has been
        // buffered.
        return 0;
    }

    /**
     * The body is empty, so the surface is dropped. Android's MediaPlayer.setSurface would send
     * decoded frames to it.
     */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mMute = !(leftVolume > 0 && rightVolume > 0);
    }

    @Override
    public void setLooping(boolean isLooping) {
        // The flag is only stored. With looping on, Android's MediaPlayer restarts at the end
        // instead of completing, but this stub never reaches an end.
        mLooping = isLooping;
    }

    @Override
    public void setSpeed(float speed) {
        if (mPlaying) {
            mBasePosition = getCurrentPosition();
            mStartedAt = SystemClock.uptimeMillis();
        }
        mSpeed = speed;
    }

    @Override
    public float getSpeed() {
        return mSpeed;
    }

    @Override
    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public boolean isMute() {
        return mMute;
    }
}
