/*
 * Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2, not served on Maven Central): a source of data and its factory.
 */
package com.google.android.exoplayer2.upstream;

/**
 * Declares no open, read or close, unlike ExoPlayer's DataSource.
 */
public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }
}
