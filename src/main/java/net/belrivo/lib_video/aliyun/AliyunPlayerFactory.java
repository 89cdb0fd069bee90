package net.belrivo.lib_video.aliyun;

import android.content.Context;

import com.dueeeke.videoplayer.player.a_2;
import com.dueeeke.videoplayer.player.g;

public class AliyunPlayerFactory extends g {

    /**
     * Returns a new player every call; nothing is cached or shared between callers.
     */
    @Override
    public a_2 b(Context context) {
        return createPlayer(context);
    }

    public static AliyunPlayerFactory create() {
        return new AliyunPlayerFactory();
    }

    public AliyunPlayerImpl createPlayer(Context context) {
        return new AliyunPlayerImpl(context);
    }
}
