/*
 * Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served; this app used a fork): the global
 * player settings given to VideoViewManager.setConfig.
 */
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {

    /** Engine maker for new VideoViews; null means the plain built-in engine. */
    public final PlayerFactory mPlayerFactory;
    /** Whether VideoViews log their state changes. */
    public final boolean mIsEnableLog;

    private VideoViewConfig(Builder builder) {
        mPlayerFactory = builder.playerFactory;
        mIsEnableLog = builder.enableLog;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private PlayerFactory playerFactory;
        private boolean enableLog;

        public Builder setLogEnabled(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            this.playerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
