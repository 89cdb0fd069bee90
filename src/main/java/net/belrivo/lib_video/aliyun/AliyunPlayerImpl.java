/*
 * Adapts an AliPlayer to the AbstractPlayer calls. initPlayer() builds the native player from the
 * application context and registers seven listeners, which turn its callbacks into
 * mPlayerEventListener events. Most commands are forwarded inside try blocks, so exceptions reach
 * mPlayerEventListener.onError with the method's name instead of being thrown. Play position and
 * playing status are cached rather than queried: position comes from CurrentPosition info events
 * and playerState from state changes. The prepared listener calls start() itself, so the expected
 * order is initPlayer, setDataSource, prepareAsync, and finally release, which detaches the
 * listeners and frees the player.
 */
package net.belrivo.lib_video.aliyun;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.dueeeke.videoplayer.player.AbstractPlayer;

import java.util.Map;

/**
 * Adapts an AliPlayer to the AbstractPlayer player interface; every method except initPlayer() and the data-source
 * setter expects initPlayer() to have run first, or it dereferences a null mediaPlayer.
 */
public class AliyunPlayerImpl extends AbstractPlayer {

    /**
     * Read only in initPlayer(), where its application context, not this context itself, is passed
     * to AliPlayerFactory.
     */
    private Context context;

    public AliyunPlayerImpl(Context context) {
        this.context = context;
    }

    /**
     * Created in initPlayer(); release() clears its listeners and then frees it.
     */
    private AliPlayer mediaPlayer;
    /**
     * Last value delivered by stateListener; it starts at 0, and isPlaying() compares it with 3.
     */
    private int playerState = 0;


    @Override
    public void initPlayer() {
        mediaPlayer = AliPlayerFactory.createAliPlayer(context.getApplicationContext());

        // Listeners are registered here, before any data source or prepare call can be made, so no
        // callback from the first preparation goes unheard.
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);

        mediaPlayer.setOnLoadingStatusListener(loadingListener);
        mediaPlayer.setOnStateChangedListener(stateListener);


    }

    /**
     * Does nothing until initPlayer() has created the player; only the URL is handed to the UrlSource.
     */
    @Override
    public void setDataSource(String url, Map<String, String> headers) {
        if (mediaPlayer != null) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(url);
            mediaPlayer.setDataSource(urlSource);
        }
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
    }

    /**
     * Failures from the native player are passed to mPlayerEventListener.onError with a label instead of being thrown to
     * the caller.
     */
    @Override
    public void start() {
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            mPlayerEventListener.onError("start", e);
        }
    }

    @Override
    public void pause() {
        try {
            mediaPlayer.pause();
        } catch (Exception e) {
            mPlayerEventListener.onError("pause", e);
        }
    }

    @Override
    public void prepareAsync() {
        try {
            // AliPlayer's prepare() is called here; completion arrives later through
            // preparedListener, which then starts playback.
            mediaPlayer.prepare();
        } catch (Exception e) {
            mPlayerEventListener.onError("prepareAsync", e);
        }
    }

    @Override
    public void reset() {
        try {
            mediaPlayer.reset();
        } catch (Exception e) {
            mPlayerEventListener.onError("reset", e);
        }
    }

    @Override
    public boolean isPlaying() {
        // Answered from the cached state rather than asked of the player, so it changes only when
        // stateListener delivers a new state; before any state arrives it is false because
        // playerState starts at 0.
        return playerState == 3;
    }

    @Override
    public void seekTo(long position) {
        // Only positive positions reach the player: seekTo(1500) is forwarded, while seekTo(0) or
        // a negative value leaves the playhead where it is.
        if (position > 0) {
            try {
                mediaPlayer.seekTo(position);
            } catch (Exception e) {
                mPlayerEventListener.onError("seekTo", e);
            }
        }
    }

    @Override
    public void release() {
        // Listeners are detached first, so no callback reaches mPlayerEventListener during or
        // after the native release.
        mediaPlayer.setOnErrorListener(null);
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnInfoListener(null);
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnVideoSizeChangedListener(null);
        mediaPlayer.setOnLoadingStatusListener(null);
        mediaPlayer.setOnStateChangedListener(null);
        try {
            mediaPlayer.release();
        } catch (Exception e) {
            mPlayerEventListener.onError("release", e);
        }
    }

    /**
     * Written only by infoListener on CurrentPosition events, so it stays 0 until the first such
     * event.
     */
    private long position;

    @Override
    public long getCurrentPosition() {
        return position;
    }

    /**
     * Returns 0 when initPlayer() has not created the player yet.
     */
    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getBufferedPercentage() {
        // Returns a fixed 0; BufferedPosition events are ignored in infoListener, so nothing feeds
        // a percentage.
        return 0;
    }


    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        try {
            // Mute is set when either channel is 0 or below, and only the left value becomes the
            // player volume: (0.5, 0.8) unmutes and sets 0.5, while (0.5, 0) mutes and still sets
            // 0.5.
            if (leftVolume > 0 && rightVolume > 0) {
                mediaPlayer.setMute(false);
            } else {
                mediaPlayer.setMute(true);
            }
            mediaPlayer.setVolume(leftVolume);
        } catch (Exception e) {
            mPlayerEventListener.onError("setVolume", e);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        try {
            mediaPlayer.setLoop(looping);
        } catch (Exception e) {
            mPlayerEventListener.onError("setLooping", e);
        }
    }

    @Override
    public void setSpeed(float speed) {
        try {
            mediaPlayer.setSpeed(speed);
        } catch (Exception e) {
            mPlayerEventListener.onError("setSpeed", e);
        }
    }


    @Override
    public long getTcpSpeed() {
        // Returns a fixed 0; no download speed is read from the player.
        return 0;
    }

    @Override
    public float getSpeed() {
        return mediaPlayer.getSpeed();
    }


    @Override
    public boolean isMute() {
        return mediaPlayer.isMute();
    }


    private final IPlayer.OnErrorListener errorListener =
            new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo what) {
                    // The numeric value of the error code becomes the first PlayerException
                    // argument, with -1 as the second.
                    mPlayerEventListener.onError("MediaPlayer Error", new PlayerException(what.getCode().getValue(), -1));
                }
            };

    private final IPlayer.OnCompletionListener completionListener =
            new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    mPlayerEventListener.onCompletion();
                }
            };

    private final IPlayer.OnVideoSizeChangedListener videoSizeListener =
            new IPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(int width, int height) {
                    mPlayerEventListener.onVideoSizeChanged(width, height);
                }
            };

    /**
     * Only CurrentPosition changes state here; it keeps getCurrentPosition() current without polling the player.
     */
    private final IPlayer.OnInfoListener infoListener =
            new IPlayer.OnInfoListener() {
                @Override
                public void onInfo(InfoBean bean) {
                    if (bean.getCode() == InfoCode.AutoPlayStart) {
                        //自动播放开始提示事件，表示播放自动开始
                    } else if (bean.getCode() == InfoCode.LoopingStart) {
                        //循环播放开始提示事件，表示循环播放开始
                    } else if (bean.getCode() == InfoCode.BufferedPosition) {
                    } else if (bean.getCode() == InfoCode.CurrentPosition) {
                        position = bean.getExtraValue();
                    }
                }
            };

    /**
     * Playback starts as soon as preparation finishes, after mPlayerEventListener.onPrepared() has been told.
     */
    private final IPlayer.OnPreparedListener preparedListener =
            new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    Log.e("warner_video", "=======onPrepared========");
                    mPlayerEventListener.onPrepared();
                    // Errors from this automatic start go through start()'s catch block and are
                    // reported as "start", the same as for a caller-issued start().
                    start();
                }
            };

    private final IPlayer.OnLoadingStatusListener loadingListener =
            new IPlayer.OnLoadingStatusListener() {
                @Override
                public void onLoadingBegin() {
                    Log.e("warner_video", "=======onLoadingBegin========");
                    // Loading begin and end are mapped to the android.media.MediaPlayer buffering
                    // info codes, with -1 as the extra value, so the listener receives the same
                    // codes it would get from that player.
                    mPlayerEventListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, -1);
                }

                @Override
                public void onLoadingProgress(int i, float v) {
                }

                @Override
                public void onLoadingEnd() {
                    Log.e("warner_video", "=======onLoadingEnd========");
                    mPlayerEventListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, -1);
                }

            };

    /**
     * Each state is kept for isPlaying(); state 3 is also passed on as MEDIA_INFO_VIDEO_RENDERING_START.
     */
    private final IPlayer.OnStateChangedListener stateListener =
            new IPlayer.OnStateChangedListener() {
                @Override
                public void onStateChanged(int state) {
                    Log.e("warner_video", "=======onStateChanged========" + state);
                    // The state is stored before the rendering event is sent, so isPlaying()
                    // already reflects state 3 when listeners react to that event.
                    playerState = state;
                    if (state == 3) {
                        mPlayerEventListener.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, -1);
                    }

                }
            };
}
