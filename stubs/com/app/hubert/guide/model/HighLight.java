/*
 * Stand-in for NewbieGuide 2.x (not served): one highlighted area of a guide page, either a view
 * (padded) or a fixed rectangle in window coordinates, cut out of the dimmed overlay.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {
    /**
     * Only ROUND_RECTANGLE exists here, and every highlight is drawn as a rounded rectangle
     * whatever its shape; the library's Shape also has CIRCLE, RECTANGLE and OVAL.
     */
    public enum Shape {
        ROUND_RECTANGLE
    }

    private final View view;
    private final RectF rect;
    private final Shape shape;
    private final int round;
    private final int padLeft;
    private final int padTop;
    private final int padRight;
    private final int padBottom;
    private final RelativeGuide relativeGuide;

    HighLight(View view, RectF rect, Shape shape, int round, int padLeft, int padTop, int padRight,
              int padBottom, RelativeGuide relativeGuide) {
        this.view = view;
        this.rect = rect;
        this.shape = shape;
        this.round = round;
        this.padLeft = padLeft;
        this.padTop = padTop;
        this.padRight = padRight;
        this.padBottom = padBottom;
        this.relativeGuide = relativeGuide;
    }

    /** The area in window coordinates, or null when the view is not laid out in a window. */
    public RectF getRectInWindow() {
        if (rect != null) {
            return new RectF(rect);
        }
        if (view == null || !view.isAttachedToWindow() || view.getWidth() == 0 && view.getHeight() == 0) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0] - padLeft, location[1] - padTop,
                location[0] + view.getWidth() + padRight, location[1] + view.getHeight() + padBottom);
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public RelativeGuide getRelativeGuide() {
        return relativeGuide;
    }
}
