/*
 * Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2, not served on Maven Central): the default data source factory (http, file, asset ...), keeping the user agent.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        // Returns an empty source; the kept user agent is never used.
        return new DataSource() {
        };
    }
}
