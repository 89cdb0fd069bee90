/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the live player's video surface. Nothing is rendered: it is an empty black view. Only the
 * members the app calls.
 */
package com.vhall.player.stream.play.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class VHVideoPlayerView extends FrameLayout {
    private int drawMode;

    public VHVideoPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setDrawMode(int drawMode) {
        // Stored only; nothing is rendered, so the mode has no effect.
        this.drawMode = drawMode;
    }
}
