/*
 * Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2, not served on Maven Central): a source of media for the player.
 */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
