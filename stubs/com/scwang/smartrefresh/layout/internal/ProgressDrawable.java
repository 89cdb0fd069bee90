/*
 * Stand-in for SmartRefreshLayout 1.x (not served): the spinning progress mark of the built-in
 * headers and footers. Draws twelve spokes of fading grey inside its bounds; start()/stop() turn
 * the rotation on and off.
 */
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class ProgressDrawable extends Drawable implements Animatable {
    private static final int SPOKES = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator;
    /** Index of the brightest spoke, 0..11. */
    private int step;

    public ProgressDrawable() {
        // The grey is fixed here: unlike the library's progress drawable, this stub has no
        // setColor, so only setAlpha and setColorFilter change how it looks.
        paint.setColor(0xff666666);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator = ValueAnimator.ofInt(0, SPOKES);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue() % SPOKES;
                if (value != step) {
                    step = value;
                    invalidateSelf();
                }
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int size = Math.min(bounds.width(), bounds.height());
        if (size <= 0) {
            return;
        }
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float outer = size / 2f;
        float inner = outer * 0.45f;
        paint.setStrokeWidth(Math.max(1f, size / 12f));
        int alpha = paint.getAlpha();
        canvas.save();
        canvas.rotate(step * (360f / SPOKES), cx, cy);
        for (int i = 0; i < SPOKES; i++) {
            paint.setAlpha(Math.max(40, 255 - i * 18) * alpha / 255);
            canvas.drawLine(cx, cy - inner, cx, cy - outer + paint.getStrokeWidth() / 2, paint);
            canvas.rotate(-360f / SPOKES, cx, cy);
        }
        canvas.restore();
        paint.setAlpha(alpha);
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
