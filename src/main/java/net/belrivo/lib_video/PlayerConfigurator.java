package net.belrivo.lib_video;

import com.dueeeke.videoplayer.player.i;
import com.dueeeke.videoplayer.player.j;

import net.belrivo.lib_video.aliyun.AliyunPlayerFactory;

public class PlayerConfigurator {
    /**
     * Builds the configuration with AliyunPlayerFactory, whose b(Context) hands out a new
     * AliyunPlayerImpl for each call.
     */
    public static void configure() {
        j.a(i.a()
                .a(true)
                .a(AliyunPlayerFactory.create())
                .a());
    }

}
