/*
 * Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2, not served on Maven Central): the error a player reports to Player.EventListener.onPlayerError.
 */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }
}
