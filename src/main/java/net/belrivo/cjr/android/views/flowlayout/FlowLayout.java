/*
 * Lays out children in wrapped rows. onMeasure measures each visible child with its margins and
 * adds up row widths and heights to find its own size. onLayout repeats the same row breaking from
 * the final width, then shifts each row by lineGravity. Both passes skip GONE children and break a
 * row under the same test. Both also cast layout params to MarginLayoutParams, which the overrides
 * at the end guarantee.
 */
package net.belrivo.cjr.android.views.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import net.belrivo.cjr.android.R;

/**
 * 功能 : 自动换行的布局
 * <p>
 * Places its children left to right and starts a new line when the next one does not fit. Child
 * margins are the gaps between them. Each line is aligned by tfl_gravity: left (default), center
 * or right.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Values compared with the tfl_gravity attribute; GRAVITY_LEFT also serves as the default when
     * the attribute is absent.
     */
    protected static final int GRAVITY_LEFT = -1;
    protected static final int GRAVITY_CENTER = 0;
    protected static final int GRAVITY_RIGHT = 1;

    private int lineGravity = GRAVITY_LEFT;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // Reads the TagFlowLayout styleable, the same attribute set TagFlowLayout reads
        // tfl_maxSelect from.
        lineGravity = a.getInt(R.styleable.TagFlowLayout_tfl_gravity, GRAVITY_LEFT);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every child stays on one row; otherwise the space is the width
        // inside the padding.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No used width is passed, so each child is measured against the full width, not the
            // space left on its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child that does not fit starts a new row unless the row is empty, so a child wider
            // than the space still gets a row of its own. With space 300 and widths 120, 120 and
            // 100, the third child (240 + 100 > 300) opens row two, giving rows 240 and 100 wide.
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last row, which the loop never closes; with no visible children both stay 0
        // and only padding remains.
        maxLineWidth = Math.max(maxLineWidth, lineWidth);
        totalHeight += lineHeight;

        // Unless the width is exact, it is the widest row plus padding, which resolveSize then
        // caps at an at-most limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : maxLineWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Row breaks are recomputed here from the laid-out width, with the same test as onMeasure.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int start = 0;
        while (start < getChildCount()) {
            // Collect one line: the children from start that fit in the width.
            int end = start;
            int lineWidth = 0;
            int lineHeight = 0;
            // end stops at the first child that would overflow, leaving it to start the next row;
            // GONE children are passed over but stay in the range.
            while (end < getChildCount()) {
                View child = getChildAt(end);
                if (child.getVisibility() != GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    if (lineWidth > 0 && lineWidth + childWidth > available) {
                        break;
                    }
                    lineWidth += childWidth;
                    lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                }
                end++;
            }

            int left = getPaddingLeft();
            if (lineGravity == GRAVITY_CENTER) {
                // Centre splits the free space: with space 300 and a row of 240, the row starts 30
                // px in, while right gravity puts all 60 px before it.
                left += (available - lineWidth) / 2;
            } else if (lineGravity == GRAVITY_RIGHT) {
                left += available - lineWidth;
            }
            // Each child sits its left and top margins away from the row's origin, and the cursor
            // advances by its width plus both margins.
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Rows stack by their tallest child including margins.
            top += lineHeight;
            start = end;
        }
    }

    /**
     * These overrides make every child carry MarginLayoutParams, whether it comes from XML, from
     * addView without params or with other params, as the casts above need.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
