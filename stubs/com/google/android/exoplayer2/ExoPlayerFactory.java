/*
 * Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2, not served on Maven Central): the factory of SimpleExoPlayer instances.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        // Builds no renderers or track selector, unlike ExoPlayer.
        return new SimpleExoPlayer(context);
    }
}
