/*
 * Stand-in for SmartRefreshLayout 1.x (not served): the grey arrow of the built-in headers and
 * footers. It points down; the owner rotates the view to turn it.
 */
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArrowDrawable() {
        // The grey is fixed here: unlike the library's arrow, this stub has no setColor, so the
        // colour changes only through setColorFilter.
        paint.setColor(0xff666666);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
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
        float half = size / 2f;
        float stroke = Math.max(1f, size / 10f);
        paint.setStrokeWidth(stroke);
        path.reset();
        // shaft
        path.moveTo(cx, cy - half + stroke);
        path.lineTo(cx, cy + half - stroke);
        // head
        path.moveTo(cx - half * 0.6f, cy + half * 0.2f);
        path.lineTo(cx, cy + half - stroke);
        path.lineTo(cx + half * 0.6f, cy + half * 0.2f);
        canvas.drawPath(path, paint);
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
