/*
 * Supplies the video library with AliyunPlayerImpl instances, each built from the Context given to
 * createPlayer; create() just constructs the factory.
 */
package net.belrivo.lib_video.aliyun;

import android.content.Context;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class AliyunPlayerFactory extends PlayerFactory {

    @Override
    public AliyunPlayerImpl createPlayer(Context context) {
        return new AliyunPlayerImpl(context);
    }

    public static AliyunPlayerFactory create() {
        return new AliyunPlayerFactory();
    }
}
