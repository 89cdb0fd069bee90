/*
 * Draws a semicircular progress gauge. The constructor reads the attributes once and fixes the
 * stroke, colours and text size in three paints. setProgress stores a clamped value and max and
 * invalidates. onDraw derives the ring's radius and centre from the current size and padding, and
 * onMeasure asks for a shape about half as tall as it is wide.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import net.belrivo.cjr.android.R;

/**
 * 功能 : 半圆形进度条
 * <p>
 * An upper half ring filled from its left end by value / max, with the percentage in the middle.
 */
public class SemicircleProgressView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    /**
     * After setProgress, value always lies in 0..max and max is always positive, so onDraw never
     * divides by zero.
     */
    private int value = 0;
    private int max = 100;

    public SemicircleProgressView(Context context) {
        this(context, null);
    }

    public SemicircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemicircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SemicircleProgressView);
        strokeWidth = a.getDimension(R.styleable.SemicircleProgressView_spv_strokeWidth, dp(8));
        int backgroundColor = a.getColor(R.styleable.SemicircleProgressView_spv_backgroundColor, 0xFFEEEEEE);
        int progressColor = a.getColor(R.styleable.SemicircleProgressView_spv_progressColor, 0xFF2F7BFF);
        int textColor = a.getColor(R.styleable.SemicircleProgressView_spv_textColor, 0xFF333333);
        float textSize = a.getDimension(R.styleable.SemicircleProgressView_spv_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        a.recycle();

        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(backgroundColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows value out of max; a value outside 0..max is drawn as 0 or full.
     */
    public void setProgress(int value, int max) {
        // A zero or negative max falls back to 100 before value is clamped; setProgress(150, 120)
        // stores 120 of 120, drawn full.
        this.max = max > 0 ? max : 100;
        this.value = Math.max(0, Math.min(this.max, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default width is 160 dp; resolveSize keeps an exact width and caps it at an at-most
        // limit.
        int width = resolveSize(dp(160), widthMeasureSpec);
        // A half ring is half as tall as it is wide, plus half a stroke below its ends.
        int height = resolveSize(width / 2 + (int) strokeWidth, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2f;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius is limited by half the width and by the height minus a full stroke (half
        // above the top, half below the ends). Width 320, height 168 and stroke 8 give min(160,
        // 160) - 4 = 156.
        float radius = Math.min(contentWidth / 2f, contentHeight - strokeWidth) - half;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        // The centre sits half a stroke plus the radius below the top padding, so the arc's outer
        // edge touches the top padding.
        float cy = getPaddingTop() + half + radius;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Start angle 180 is the left end; a positive 180 sweep runs clockwise over the top to the
        // right end.
        canvas.drawArc(arcRect, 180f, 180f, false, backgroundPaint);
        if (value > 0) {
            // The sweep is value/max of the half turn; 30 of 120 gives 45 degrees.
            canvas.drawArc(arcRect, 180f, 180f * value / max, false, progressPaint);
        }
        // The percentage is rounded: 1 of 3 shows 33%.
        String text = Math.round(100f * value / max) + "%";
        // Subtracting descent puts the text's lowest point on the centre line, level with the
        // arc's ends.
        canvas.drawText(text, cx, cy - textPaint.descent(), textPaint);
    }

    /**
     * Converts dp to whole pixels by truncation at the current display density.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
