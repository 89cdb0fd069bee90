/*
 * Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served; this app used a fork): holds the
 * global VideoViewConfig, the "play on a mobile network" switch VideoView.start() checks, and the
 * VideoViews registered by tag.
 */
package com.dueeeke.videoplayer.player;

import java.util.LinkedHashMap;

public class VideoViewManager {

    private static VideoViewConfig sConfig;
    private static VideoViewManager sInstance;

    private final LinkedHashMap<String, VideoView> mVideoViews = new LinkedHashMap<>();
    private boolean mPlayOnMobileNetwork;

    private VideoViewManager() {
    }

    public static synchronized VideoViewManager instance() {
        if (sInstance == null) {
            sInstance = new VideoViewManager();
        }
        return sInstance;
    }

    /**
     * Every call replaces the config. DKPlayer's setConfig keeps the first config set and ignores
     * later calls.
     */
    public static void setConfig(VideoViewConfig config) {
        synchronized (VideoViewManager.class) {
            sConfig = config;
        }
    }

    /** The config last set, or a default one (plain engine, no logging). */
    public static VideoViewConfig getConfig() {
        synchronized (VideoViewManager.class) {
            if (sConfig == null) {
                sConfig = VideoViewConfig.newBuilder().build();
            }
            return sConfig;
        }
    }

    /** Whether a VideoView may start on a mobile network without first reporting STATE_START_ABORT. */
    public boolean playOnMobileNetwork() {
        return mPlayOnMobileNetwork;
    }

    public void setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        mPlayOnMobileNetwork = playOnMobileNetwork;
    }

    /** Registers the view under the tag, replacing any view registered under it before. */
    public void add(VideoView videoView, String tag) {
        mVideoViews.put(tag, videoView);
    }
}
