/*
 * Reads the ring's colour and stroke width once in the constructor into a single Paint. onDraw
 * lets the ImageView draw the image and then strokes the ring over it.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import net.belrivo.cjr.android.R;

/**
 * 功能 : 头像
 * <p>
 * A round avatar image with a ring around it (white, 1.5dp by default), so that avatars laid over
 * one another stay apart.
 */
public class CustomAvatarView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomAvatarView(Context context) {
        this(context, null);
    }

    public CustomAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomAvatarView);
        int borderColor = a.getColor(R.styleable.CustomAvatarView_cav_borderColor, 0xFFFFFFFF);
        float borderWidth = a.getDimension(R.styleable.CustomAvatarView_cav_borderWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A width of zero or less from the layout turns the ring off.
        float stroke = borderPaint.getStrokeWidth();
        if (stroke <= 0) {
            return;
        }
        // The stroke is centred on the circle, so taking it off the diameter keeps its outer edge
        // inside the view. A 40px view with a 3px stroke gives radius 18.5, and the stroke then
        // reaches 20 from the centre. Padding is not taken into account.
        float radius = (Math.min(getWidth(), getHeight()) - stroke) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, borderPaint);
    }
}
