/*
 * Reads the count, size, gap and look of the stars from the layout once. setStar stores a clamped
 * value and redraws. onMeasure sizes the row from the count, size and gap. onDraw paints every
 * star empty and then the filled share on top, each through drawStar, which clips to that share.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import net.belrivo.cjr.android.R;

/**
 * 功能 : 只用来显示的星级
 * <p>
 * A row of crb_starCount stars, of which setStar fills as many as given; a fraction fills that
 * part of the next star (3.5 fills three and a half). The stars are the crb_starFill /
 * crb_starEmpty drawables when the layout gives them, otherwise star shapes in
 * crb_starFillColor / crb_starEmptyColor.
 */
public class CustomRatingBar extends View {

    private final int starCount;
    private final int starSize;
    private final int starPadding;
    private final Drawable fillDrawable;
    private final Drawable emptyDrawable;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float star = 0f;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar);
        // There is at least one star, so the (starCount - 1) gaps in onMeasure never go negative.
        starCount = Math.max(1, a.getInt(R.styleable.CustomRatingBar_crb_starCount, 5));
        starSize = a.getDimensionPixelSize(R.styleable.CustomRatingBar_crb_starSize, dp(14));
        starPadding = a.getDimensionPixelSize(R.styleable.CustomRatingBar_crb_starPadding, dp(3));
        fillDrawable = a.getDrawable(R.styleable.CustomRatingBar_crb_starFill);
        emptyDrawable = a.getDrawable(R.styleable.CustomRatingBar_crb_starEmpty);
        fillPaint.setColor(a.getColor(R.styleable.CustomRatingBar_crb_starFillColor, 0xFFFFB400));
        emptyPaint.setColor(a.getColor(R.styleable.CustomRatingBar_crb_starEmptyColor, 0xFFE5E5E5));
        a.recycle();
        buildStarPath();
    }

    /**
     * Fills this many stars, kept between 0 and the star count.
     */
    public void setStar(float star) {
        if (Float.isNaN(star)) {
            star = 0f;
        }
        // With five stars, 7 becomes 5, -1 becomes 0 and 3.5 stays 3.5.
        this.star = Math.max(0f, Math.min(starCount, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five 14dp stars with 3dp gaps need 5·14 + 4·3 = 82dp plus padding. resolveSize keeps the
        // result within the parent's limit.
        int width = getPaddingLeft() + getPaddingRight() + starCount * starSize + (starCount - 1) * starPadding;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop();
        for (int i = 0; i < starCount; i++) {
            int left = getPaddingLeft() + i * (starSize + starPadding);
            // This is the filled share of star i. For a value of 3.5, stars 0 to 2 get 1, star 3
            // gets 0.5, and star 4 gets 0 and stays empty.
            float filled = Math.max(0f, Math.min(1f, star - i));
            // The empty star is always drawn whole, so a part-filled star shows its empty rest to
            // the right of the filled part.
            drawStar(canvas, left, top, false, 1f);
            if (filled > 0f) {
                drawStar(canvas, left, top, true, filled);
            }
        }
    }

    /**
     * Draws one star, clipped to the given part of its width from the left.
     */
    private void drawStar(Canvas canvas, int left, int top, boolean fill, float part) {
        canvas.save();
        // Clipping to a share of the width from the left is what draws half a star. save and
        // restore keep the clip and the translate from reaching the next star.
        canvas.clipRect(left, top, left + starSize * part, top + starSize);
        Drawable drawable = fill ? fillDrawable : emptyDrawable;
        if (drawable != null) {
            // The drawable is laid out over the whole star and only clipped, so half a star shows
            // the left half of the picture rather than a squeezed copy.
            drawable.setBounds(left, top, left + starSize, top + starSize);
            drawable.draw(canvas);
        } else {
            // starPath is built in a square running from 0 to starSize, so it is moved to this
            // star's corner.
            canvas.translate(left, top);
            canvas.drawPath(starPath, fill ? fillPaint : emptyPaint);
        }
        canvas.restore();
    }

    /**
     * A five-pointed star filling a starSize square.
     */
    private void buildStarPath() {
        float r = starSize / 2f;
        float inner = r * 0.4f;
        starPath.reset();
        // Ten points 36 degrees apart, starting straight up at -90 degrees, alternate between the
        // outer radius and 0.4 of it. This gives five tips and five inner corners around the
        // square's centre.
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float radius = i % 2 == 0 ? r : inner;
            float x = (float) (r + radius * Math.cos(angle));
            float y = (float) (r + radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
