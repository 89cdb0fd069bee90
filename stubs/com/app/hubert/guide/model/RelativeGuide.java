/*
 * Stand-in for NewbieGuide 2.x (not served): a layout shown next to a highlight, on the side the
 * gravity names (Gravity.LEFT, TOP, RIGHT or BOTTOM), lined up with the highlight's left or top
 * edge. Subclasses may override onLayoutInflated to wire up the inflated view.
 */
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public class RelativeGuide {
    private final int layout;
    private final int gravity;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }

    protected void onLayoutInflated(View view, Controller controller) {
    }

    public int getLayout() {
        return layout;
    }

    public int getGravity() {
        return gravity;
    }

    /** Hands the inflated layout to onLayoutInflated. */
    public void dispatchLayoutInflated(View view, Controller controller) {
        onLayoutInflated(view, controller);
    }
}
