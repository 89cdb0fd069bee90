/*
 * Smooth-scrolls so the target item's start edge lines up with the list's start, top or left,
 * whichever side it is coming from.
 */
package net.ralmevio.android.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth-scrolls the target item to the top of the list rather than just into view.
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // SNAP_TO_START pins the item's left edge to the list's left edge, instead of scrolling
        // only until the item is visible.
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
