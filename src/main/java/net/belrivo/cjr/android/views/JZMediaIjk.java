/*
 * Adapts an IjkMediaPlayer to the JZVD media interface so a Jzvd view can play through it.
 * prepare() starts a fresh media HandlerThread, then builds, configures and asynchronously
 * prepares the player on that thread. start, pause, seekTo and setVolume post their work to the
 * same thread and do nothing until prepare has created the handler. Every player callback is
 * re-posted through `handler`, which belongs to the thread that called prepare, so the Jzvd
 * receives its events there. The first available surface texture is saved in the shared
 * SAVED_SURFACE and triggers prepare; later textures are swapped back to the saved one.
 */
package net.belrivo.cjr.android.views;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * JZVD engine on ijkplayer: the pages pass JZMediaIjk.class to setUp on the devices that play
 * better with it (DeviceBrandUtils / PlayerTypeUtils code 4). The player is driven on the media
 * thread and its events are handed to the Jzvd on the main thread.
 */
public class JZMediaIjk extends JZMediaInterface implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener {

    /**
     * Null before prepare's posted task runs and after release, which is why every posted task and
     * getter checks it first.
     */
    private IjkMediaPlayer ijkMediaPlayer;

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void start() {
        if (mMediaHandler == null) return;
        // The media looper runs tasks in order, so a start issued right after prepare runs once
        // the player is built, though possibly before asynchronous preparation has finished.
        mMediaHandler.post(() -> {
            if (ijkMediaPlayer != null) ijkMediaPlayer.start();
        });
    }

    @Override
    public void prepare() {
        // Releasing first hands the previous player and its thread to that thread for teardown, so
        // each prepare begins with a new player on a new thread.
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // Created on the calling thread's looper; the listener callbacks post through it so jzvd
        // receives its events on that thread.
        handler = new Handler();
        mMediaHandler.post(() -> {
            ijkMediaPlayer = new IjkMediaPlayer();
            // Options are set before the data source; with start-on-prepared off, playback does
            // not begin on its own when preparation ends.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
            // Every callback comes back to this object, which forwards it to jzvd through handler.
            ijkMediaPlayer.setOnPreparedListener(JZMediaIjk.this);
            ijkMediaPlayer.setOnVideoSizeChangedListener(JZMediaIjk.this);
            ijkMediaPlayer.setOnCompletionListener(JZMediaIjk.this);
            ijkMediaPlayer.setOnErrorListener(JZMediaIjk.this);
            ijkMediaPlayer.setOnInfoListener(JZMediaIjk.this);
            ijkMediaPlayer.setOnBufferingUpdateListener(JZMediaIjk.this);
            ijkMediaPlayer.setOnSeekCompleteListener(JZMediaIjk.this);
            ijkMediaPlayer.setDataSource(jzvd.jzDataSource.getCurrentUrl().toString());
            ijkMediaPlayer.setLooping(jzvd.jzDataSource.looping);
            ijkMediaPlayer.setScreenOnWhilePlaying(true);
            // Without a saved texture the player is prepared with no surface;
            // onSurfaceTextureAvailable stores the texture before calling prepare, so that path
            // always supplies one.
            if (SAVED_SURFACE != null) {
                ijkMediaPlayer.setSurface(new Surface(SAVED_SURFACE));
            }
            // Returns at once; onPrepared fires when the stream is ready.
            ijkMediaPlayer.prepareAsync();
        });
    }

    @Override
    public void pause() {
        if (mMediaHandler == null) return;
        mMediaHandler.post(() -> {
            if (ijkMediaPlayer != null) ijkMediaPlayer.pause();
        });
    }

    @Override
    public boolean isPlaying() {
        // Reads the player directly on the caller's thread and reports false when there is no
        // player, as the position and duration getters report 0.
        return ijkMediaPlayer != null && ijkMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mMediaHandler == null) return;
        mMediaHandler.post(() -> {
            if (ijkMediaPlayer != null) ijkMediaPlayer.seekTo(time);
        });
    }

    @Override
    public void release() {
        // Teardown happens only when a handler, a thread and a player all exist, as after a
        // prepare whose task has run.
        if (mMediaHandler != null && mMediaHandlerThread != null && ijkMediaPlayer != null) {
            // Copied to locals so the posted task releases these exact objects even if a later
            // prepare replaces the fields.
            final HandlerThread thread = mMediaHandlerThread;
            final IjkMediaPlayer player = ijkMediaPlayer;
            // Clearing the shared texture makes the next available texture trigger a fresh
            // prepare.
            JZMediaInterface.SAVED_SURFACE = null;
            mMediaHandler.post(() -> {
                player.setSurface(null);
                player.release();
                // Quitting as the last step of its own task ends the thread after the player is
                // released; any messages still queued behind it are dropped.
                thread.quit();
            });
            // Cleared at once, so later calls see no player while the release is still pending on
            // the media thread.
            ijkMediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return ijkMediaPlayer != null ? ijkMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return ijkMediaPlayer != null ? ijkMediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaHandler == null) return;
        mMediaHandler.post(() -> {
            if (ijkMediaPlayer != null) ijkMediaPlayer.setVolume(leftVolume, rightVolume);
        });
    }

    @Override
    public void setSpeed(float speed) {
        if (ijkMediaPlayer != null) ijkMediaPlayer.setSpeed(speed);
    }

    @Override
    public void setSurface(Surface surface) {
        if (ijkMediaPlayer != null) ijkMediaPlayer.setSurface(surface);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        handler.post(() -> jzvd.onPrepared());
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        handler.post(() -> jzvd.onVideoSizeChanged(width, height));
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        handler.post(() -> jzvd.onAutoCompletion());
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so ijkplayer does not also report completion.
        handler.post(() -> jzvd.onError(what, extra));
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        handler.post(() -> jzvd.onInfo(what, extra));
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        handler.post(() -> jzvd.setBufferProgress(percent));
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        handler.post(() -> jzvd.onSeekComplete());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture starts playback and is kept; a later one is replaced by the saved
        // texture, so the player keeps drawing to the same surface without preparing again.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false leaves the texture unreleased, so SAVED_SURFACE stays usable for the
        // next TextureView.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
