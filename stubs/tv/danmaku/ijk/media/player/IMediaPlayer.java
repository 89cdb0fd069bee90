/*
 * Stand-in for ijkplayer 0.8 (tv.danmaku.ijk.media.player, not served on Maven Central): the player interface and the listeners the app's JZMediaIjk sets.
 */
package tv.danmaku.ijk.media.player;

/**
 * Declares only the listeners and one constant in this stub, unlike ijkplayer, whose IMediaPlayer
 * also declares start, pause, seekTo and the other player methods.
 */
public interface IMediaPlayer {

    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
