/*
 * Jzvd drives this through prepare, start, pause, seekTo and release, and ExoPlayer answers
 * through the two listener interfaces, which forward to jzvd. prepare makes a new player for the
 * data source's current url on the main looper. It plays as soon as the player is ready and starts
 * a one-second loop that reports the buffered share. release stops both the loop and the player.
 * The SurfaceTexture kept in SAVED_SURFACE connects the picture: the first texture starts prepare,
 * and later ones are replaced by the saved one.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * JZVD engine on ExoPlayer: the pages pass JZMediaExo.class to setUp. ExoPlayer runs on the main
 * looper and its events go straight to the Jzvd (prepared and rendering start, playing to the end,
 * errors, video size, seek done, buffered percentage).
 */
public class JZMediaExo extends JZMediaInterface implements Player.EventListener, VideoListener {

    private SimpleExoPlayer simpleExoPlayer;
    /**
     * Reports the buffered percentage to the Jzvd once a second while a player exists.
     */
    private Runnable bufferingTask;
    /**
     * Set by the first ready state after prepare, so onPrepared and the rendering start are each
     * sent once per prepare.
     */
    private boolean prepared = false;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void start() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void prepare() {
        final Context context = jzvd.getContext();
        // release clears SAVED_SURFACE, so the texture is held here and put back before it is used
        // below.
        SurfaceTexture surfaceTexture = SAVED_SURFACE;
        release();
        SAVED_SURFACE = surfaceTexture;
        // The same main-thread handler serves the buffering loop and is also stored in
        // mMediaHandler.
        handler = new Handler(Looper.getMainLooper());
        mMediaHandler = handler;
        prepared = false;
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context);
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context.getPackageName()));
        String url = jzvd.jzDataSource.getCurrentUrl().toString();
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
        simpleExoPlayer.addVideoListener(this);
        simpleExoPlayer.addListener(this);
        // The data source's looping flag repeats the single item. With REPEAT_MODE_ONE, ExoPlayer
        // does not reach STATE_ENDED, so onAutoCompletion is not called.
        simpleExoPlayer.setRepeatMode(jzvd.jzDataSource.looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        if (SAVED_SURFACE != null) {
            simpleExoPlayer.setVideoSurface(new Surface(SAVED_SURFACE));
        }
        simpleExoPlayer.prepare(mediaSource);
        simpleExoPlayer.setPlayWhenReady(true);
        bufferingTask = new Runnable() {
            @Override
            public void run() {
                if (simpleExoPlayer != null) {
                    jzvd.setBufferProgress(simpleExoPlayer.getBufferedPercentage());
                    // The task reposts itself while the player exists. After release, the null
                    // check ends the loop even if a run was already queued.
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.post(bufferingTask);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Pausing and resuming pass through READY again, and the prepared flag stops those from
        // reporting preparation twice.
        if (playbackState == Player.STATE_READY && playWhenReady && !prepared) {
            prepared = true;
            jzvd.onPrepared();
            // As JZMediaSystem passes on MediaPlayer's rendering start: Jzvd moves from prepared to
            // playing on MEDIA_INFO_VIDEO_RENDERING_START.
            jzvd.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        } else if (playbackState == Player.STATE_ENDED) {
            jzvd.onAutoCompletion();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every ExoPlayer error reaches Jzvd as the same fixed pair of codes. The error object
        // itself is not passed on.
        jzvd.onError(1000, 1000);
    }

    @Override
    public void onSeekProcessed() {
        jzvd.onSeekComplete();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Gives the displayed width for non-square pixels: 720 wide at a ratio of 1.5 reports
        // 1080.
        jzvd.onVideoSizeChanged((int) (width * pixelWidthHeightRatio), height);
    }

    @Override
    public void pause() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean isPlaying() {
        // Buffering after play counts as not playing, since the state must be READY.
        return simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady()
                && simpleExoPlayer.getPlaybackState() == Player.STATE_READY;
    }

    @Override
    public void seekTo(long time) {
        if (simpleExoPlayer != null && time >= 0) {
            simpleExoPlayer.seekTo(time);
        }
    }

    @Override
    public void release() {
        if (handler != null && bufferingTask != null) {
            handler.removeCallbacks(bufferingTask);
        }
        bufferingTask = null;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.removeListener(this);
            simpleExoPlayer.removeVideoListener(this);
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
        SAVED_SURFACE = null;
    }

    @Override
    public long getCurrentPosition() {
        return simpleExoPlayer != null ? simpleExoPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        // ExoPlayer reports an unknown duration as a negative value, which is clamped to 0 here.
        return simpleExoPlayer != null ? Math.max(0, simpleExoPlayer.getDuration()) : 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (simpleExoPlayer != null) {
            // ExoPlayer has a single volume, so the left value is used for both channels.
            simpleExoPlayer.setVolume(leftVolume);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (simpleExoPlayer != null) {
            // The speed changes while the pitch stays at 1.
            simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(speed, 1.0F));
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture starts preparing; later ones (after a screen change) reuse the saved
        // one so the picture carries on.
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
        // false keeps the SurfaceTexture alive after the TextureView lets go of it, so
        // SAVED_SURFACE can be set on a new TextureView.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
