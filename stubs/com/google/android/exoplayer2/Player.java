/*
 * Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2, not served on Maven Central): the player interface, its playback states and the listener the app's JZMediaExo registers.
 */
package com.google.android.exoplayer2;

/**
 * Declares no player methods and no REPEAT_MODE_ALL, unlike ExoPlayer's Player.
 */
public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;

    /**
     * Playback events; every method has an empty default, as in ExoPlayer.
     */
    interface EventListener {

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onSeekProcessed() {
        }
    }
}
