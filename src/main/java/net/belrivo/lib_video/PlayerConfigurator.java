package net.belrivo.lib_video;

import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;

import net.belrivo.lib_video.aliyun.AliyunPlayerFactory;

public class PlayerConfigurator {
    /**
     * Builds the configuration with AliyunPlayerFactory, whose createPlayer(Context) hands out a new
     * AliyunPlayerImpl for each call.
     */
    public static void configure() {
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(true)
                .setPlayerFactory(AliyunPlayerFactory.create())
                .build());
    }

}
