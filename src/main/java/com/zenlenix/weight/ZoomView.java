/*
 * Lets the content be enlarged by pinching, between 1x and 3x, and panned with one finger while
 * enlarged. onInterceptTouchEvent decides when to take a gesture away from the children: always
 * for a second finger, or for a one-finger move of more than 8 px while zoomed. onTouchEvent feeds
 * every event to the ScaleGestureDetector and turns one-finger moves into translation. scale,
 * translationX and translationY are shared state, and every change goes through applyTransform,
 * which clamps the pan and copies the values onto each child.
 */
package com.zenlenix.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可以双指缩放的容器
 * <p>
 * A FrameLayout whose content (a live class's document, for example) can be pinched larger, up to
 * three times, and dragged around while enlarged; pinching back to its size puts it back in place.
 * Single taps still reach the content.
 */
public class ZoomView extends FrameLayout {

    /**
     * Only the upper bound; onScale clamps the lower bound to 1, so content never shrinks below
     * its laid-out size.
     */
    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    /**
     * Also gates one-finger dragging in both touch methods: at exactly 1 there is nothing to pan.
     */
    private float scale = 1f;
    /**
     * Pan offsets in px, kept by applyTransform within ±size*(scale-1)/2 on each axis.
     */
    private float translationX = 0f;
    private float translationY = 0f;
    /**
     * Written both while intercepting and in onTouchEvent, so the first move after this view takes
     * over is measured from the finger's down point.
     */
    private float lastX;
    private float lastY;
    /**
     * False right after a finger is added or lifted, so the next move only records a start instead
     * of jumping by the distance between two fingers.
     */
    private boolean dragging;

    public ZoomView(Context context) {
        this(context, null);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The gesture's factor multiplies the running scale and is clamped: 2.5 × 1.4 =
                // 3.5 becomes 3, and 1 × 0.8 becomes 1; back at 1 the pan bounds are 0, which
                // snaps the content home.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                applyTransform();
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Two fingers always zoom; one finger drags only while the content is enlarged.
        if (ev.getPointerCount() > 1) {
            // Taking the gesture sends its later events to onTouchEvent, where the scale detector
            // sees them.
            return true;
        }
        if (scale > 1f) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The down itself always goes on to the children; its position is kept as the
                    // reference for the move threshold.
                    lastX = ev.getX();
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A tap or a move of 8 px or less stays with the children; anything larger
                    // steals the gesture to drag.
                    return Math.abs(ev.getX() - lastX) > 8 || Math.abs(ev.getY() - lastY) > 8;
                default:
                    break;
            }
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets every event, not only pinch ones, so it can track the span between
        // fingers.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // The down is consumed below, so this view keeps the gesture when no child claimed
                // it.
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The drag starts again from the remaining finger.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // During a pinch or with two fingers down, only the last position is updated, so
                // no pan happens.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scale > 1f) {
                    if (dragging) {
                        translationX += event.getX() - lastX;
                        translationY += event.getY() - lastY;
                        applyTransform();
                    }
                    // After a finger change, this first move arms dragging without moving
                    // anything.
                    dragging = true;
                }
                // Updated on every move, including ones that don't pan, so the next delta starts
                // from here.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Every event is consumed, so none reaches the parent.
        return true;
    }

    /**
     * Scales every child about the centre and keeps it covering the view.
     */
    private void applyTransform() {
        // Half the extra size: width 1000 at scale 3 makes a centred 3000 px child, which can
        // shift 1000 px either way before an edge comes into view; at scale 1 both bounds are 0.
        float maxX = getWidth() * (scale - 1f) / 2f;
        float maxY = getHeight() * (scale - 1f) / 2f;
        translationX = Math.max(-maxX, Math.min(maxX, translationX));
        translationY = Math.max(-maxY, Math.min(maxY, translationY));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The pivot is in the child's own coordinates, so the child's offset is subtracted to
            // place it at this view's centre.
            child.setPivotX(getWidth() / 2f - child.getLeft());
            child.setPivotY(getHeight() / 2f - child.getTop());
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(translationX);
            child.setTranslationY(translationY);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A new document starts at its own size.
        scale = 1f;
        translationX = 0f;
        translationY = 0f;
        // Also applies scale 1 and zero pan to any children already present.
        applyTransform();
    }
}
