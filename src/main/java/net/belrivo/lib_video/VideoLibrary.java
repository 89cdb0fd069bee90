/*
 * Installs one global VideoViewManager configuration, built once in init, with logging on and the
 * Aliyun player factory.
 */
package net.belrivo.lib_video;

import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;

import net.belrivo.lib_video.aliyun.AliyunPlayerFactory;

/**
 * Sets up the course player for the whole app: MyApplicationLike calls init() at start, so every
 * VideoView plays through the Aliyun engine.
 */
public class VideoLibrary {
    /**
     * Builds the configuration with AliyunPlayerFactory, whose createPlayer(Context) hands out a new
     * AliyunPlayerImpl for each call.
     */
    public static void init() {
        // setLogEnabled(true) turns the library's logging on in every build.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(true)
                .setPlayerFactory(AliyunPlayerFactory.create())
                .build());
    }

}
