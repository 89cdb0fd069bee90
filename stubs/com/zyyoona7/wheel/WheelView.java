/*
 * Stand-in for zyyoona7 WheelView 1.0.x (not served): a vertical picker wheel.
 *
 * It keeps a list of items (text from IWheelEntity.getWheelText(), else String.valueOf) and the
 * selected position, and draws the visible rows around the selected one, which sits in the middle
 * between two optional divider lines (full width for DIVIDER_TYPE_FILL, text width otherwise) and
 * takes the selected text colour. Dragging scrolls the rows, a fling keeps them going, and the
 * wheel always comes to rest on a row; when that row differs from the selected one it becomes
 * selected and the OnItemSelectedListener is told. setSelectedItemPosition moves the wheel
 * without telling the listener, and ignores positions outside the list. The visible row count is
 * made odd (6 shows 7) so one row is in the middle. Not cyclic, not curved; no XML attributes.
 */
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends View {
    public static final int DIVIDER_TYPE_FILL = 0;
    private static final int DIVIDER_TYPE_WRAP = 1;

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private final List<T> data = new ArrayList<>();
    private int selectedPosition;
    /** Scroll distance from the first row's centre to the middle of the wheel, in pixels. */
    private float scrollOffset;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineSpacing;
    private int visibleItems = 5;
    private int selectedTextColor = Color.BLACK;
    private int normalTextColor = Color.GRAY;
    private boolean showDivider;
    private int dividerType = DIVIDER_TYPE_FILL;
    private float dividerHeight;

    private OnItemSelectedListener<T> onItemSelectedListener;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float lastTouchY;
    private boolean settling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set is passed to View but none of the library's wv_ XML attributes are read
     * here, so a layout's text size, colours, divider or visible count have no effect until set in
     * code.
     */
    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics()));
        lineSpacing = dp(2);
        dividerHeight = dp(1);
        dividerPaint.setColor(Color.BLACK);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- data and selection

    public void setData(List<T> dataList) {
        data.clear();
        if (dataList != null) {
            data.addAll(dataList);
        }
        if (selectedPosition >= data.size()) {
            selectedPosition = Math.max(0, data.size() - 1);
        }
        stopScrolling();
        scrollOffset = selectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        stopScrolling();
        selectedPosition = position;
        scrollOffset = position * itemHeight();
        invalidate();
    }

    public T getSelectedItemData() {
        if (selectedPosition < 0 || selectedPosition >= data.size()) {
            return null;
        }
        return data.get(selectedPosition);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.onItemSelectedListener = listener;
    }

    private String textOf(T item) {
        if (item instanceof IWheelEntity) {
            String text = ((IWheelEntity) item).getWheelText();
            return text == null ? "" : text;
        }
        return String.valueOf(item);
    }

    // ---------------------------------------------------------------- appearance

    public void setSelectedItemTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setNormalItemTextColor(int color) {
        normalTextColor = color;
        invalidate();
    }

    /** @param isSp whether textSize is in sp (else pixels) */
    public void setTextSize(float textSize, boolean isSp) {
        textPaint.setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()) : textSize);
        geometryChanged();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        geometryChanged();
    }

    /** @param isDp whether lineSpacing is in dp (else pixels) */
    public void setLineSpacing(float lineSpacing, boolean isDp) {
        this.lineSpacing = isDp ? dp(lineSpacing) : lineSpacing;
        geometryChanged();
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = Math.abs(visibleItems / 2 * 2 + 1);
        requestLayout();
        invalidate();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public void setDividerType(int dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /** @param isDp whether dividerHeight is in dp (else pixels) */
    public void setDividerHeight(float dividerHeight, boolean isDp) {
        this.dividerHeight = isDp ? dp(dividerHeight) : dividerHeight;
        invalidate();
    }

    private void geometryChanged() {
        stopScrolling();
        scrollOffset = selectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return Math.max(1f, fm.descent - fm.ascent + lineSpacing);
    }

    private float maxTextWidth() {
        float max = 0;
        for (T item : data) {
            max = Math.max(max, textPaint.measureText(textOf(item)));
        }
        return max;
    }

    // ---------------------------------------------------------------- measure and draw

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(maxTextWidth() + dp(16)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        float itemHeight = itemHeight();
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        float half = (bottom - top) / 2f;
        int first = Math.max(0, (int) Math.floor((scrollOffset - half) / itemHeight) - 1);
        int last = Math.min(data.size() - 1, (int) Math.ceil((scrollOffset + half) / itemHeight) + 1);
        for (int i = first; i <= last; i++) {
            float rowCenter = centerY + i * itemHeight - scrollOffset;
            textPaint.setColor(Math.abs(rowCenter - centerY) < itemHeight / 2f ? selectedTextColor : normalTextColor);
            canvas.drawText(textOf(data.get(i)), centerX, rowCenter + baseline, textPaint);
        }
        canvas.restore();

        if (showDivider) {
            float dividerLeft = left;
            float dividerRight = right;
            if (dividerType == DIVIDER_TYPE_WRAP) {
                float halfWidth = maxTextWidth() / 2f + dp(8);
                dividerLeft = Math.max(left, centerX - halfWidth);
                dividerRight = Math.min(right, centerX + halfWidth);
            }
            float upper = centerY - itemHeight / 2f;
            float lower = centerY + itemHeight / 2f;
            canvas.drawRect(dividerLeft, upper - dividerHeight / 2f, dividerRight, upper + dividerHeight / 2f, dividerPaint);
            canvas.drawRect(dividerLeft, lower - dividerHeight / 2f, dividerRight, lower + dividerHeight / 2f, dividerPaint);
        }
    }

    // ---------------------------------------------------------------- scrolling

    private float maxScroll() {
        return Math.max(0, (data.size() - 1) * itemHeight());
    }

    private void stopScrolling() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        settling = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                stopScrolling();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                scrollOffset = Math.max(0, Math.min(maxScroll(), scrollOffset - dy));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, (int) scrollOffset, 0, (int) -velocity, 0, 0, 0, (int) maxScroll());
                    scroller.setFinalY(nearestRowOffset(scroller.getFinalY()));
                } else {
                    int target = nearestRowOffset(scrollOffset);
                    scroller.startScroll(0, (int) scrollOffset, 0, target - (int) scrollOffset);
                }
                settling = true;
                releaseVelocityTracker();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                int target = nearestRowOffset(scrollOffset);
                scroller.startScroll(0, (int) scrollOffset, 0, target - (int) scrollOffset);
                settling = true;
                releaseVelocityTracker();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int nearestRowOffset(float offset) {
        float itemHeight = itemHeight();
        int row = Math.round(offset / itemHeight);
        row = Math.max(0, Math.min(data.size() - 1, row));
        return Math.round(row * itemHeight);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (settling) {
            settling = false;
            onScrollFinished();
        }
    }

    private void onScrollFinished() {
        if (data.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        int position = Math.max(0, Math.min(data.size() - 1, Math.round(scrollOffset / itemHeight)));
        scrollOffset = position * itemHeight;
        invalidate();
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, data.get(position), position);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (settling) {
            scroller.forceFinished(true);
            settling = false;
            onScrollFinished();
        }
        releaseVelocityTracker();
        super.onDetachedFromWindow();
    }
}
