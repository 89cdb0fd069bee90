/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the playback player's video surface, a TextureView filling this view. Nothing is rendered. Only
 * the members the app calls.
 */
package com.vhall.player.vod;

import android.content.Context;
import android.graphics.Color;
import android.view.TextureView;
import android.widget.FrameLayout;

public class VodPlayerView extends FrameLayout {
    private final TextureView textureView;

    public VodPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextureView getTextureView() {
        return textureView;
    }
}
