/*
 * A ViewGroup for a list row that lays its children side by side, the content at row width and
 * then each visible menu child, and shows the menu by scrolling itself horizontally between 0 and
 * the menus' total width. Interception claims a mostly horizontal drag past the touch slop and
 * stops the parent list from intercepting; onTouchEvent then follows the finger and on release
 * snaps fully open or closed at half the menu width. The open state is just getScrollX() above
 * zero, so closing and clamping act on the scroll position directly.
 */
package com.zenlenix.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单布局
 * <p>
 * The first child is the row's content; the other children are the menu (a delete button, for
 * example), laid out beyond its right edge. Swiping the row left reveals the menu and it stays
 * open once more than half shows; swiping right, or tapping the content while open, closes it.
 * Swiping can be turned off with setSwipeEnable.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Distance in pixels a finger must move before a move counts as a drag.
     */
    private final int touchSlop;
    private boolean swipeEnable = true;
    /**
     * Sum of the visible menu children's widths, recomputed every measure; the highest scroll
     * allowed.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    /**
     * Previous x of the drag, so each move scrolls by the step since the last event.
     */
    private float lastX;
    private boolean swiping;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Closes at once so a row left open is not stuck open while swiping is off.
            c();
        }
    }

    /**
     * 立即关闭菜单
     */
    public void c() {
        scrollTo(0, 0);
    }

    private boolean isOpen() {
        // True from the first pixel of scroll, including mid-drag.
        return getScrollX() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        // A first measure with the parent's specs gives the content's natural size; resolveSize
        // then fits it plus padding into the specs.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        // The content fills the row; the menu items are as tall as the row.
        content.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        // Menus are re-summed from zero each pass, and GONE ones add nothing.
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            // Only a positive width is fixed; wrap or match (-1) is measured unconstrained, so a
            // menu takes its natural width.
            int menuWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child starts where the previous one ends, so the menus sit just past the
            // content's right edge until scrolled into view.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // Keeps the scroll inside the menu when the menus get narrower.
        if (getScrollX() > menuWidth) {
            scrollTo(menuWidth, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                // Every gesture starts unclaimed; a down alone never intercepts, so children still
                // get taps.
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a mostly horizontal drag is claimed: with slop 16, dx 20 and dy 5
                // intercept, dx 20 and dy 30 do not.
                if (swipeEnable && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    lastX = ev.getX();
                    // Stops the list from taking the rest of the gesture as a vertical scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it instead of clicking the content.
                if (isOpen() && ev.getX() < getWidth() - getScrollX()) {
                    c();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                // super keeps press and click handling; returning true keeps the moves coming when
                // no child took the down.
                super.onTouchEvent(ev);
                // Kept even when not clickable, to follow the swipe.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!swipeEnable) {
                    break;
                }
                if (!swiping && Math.abs(ev.getX() - downX) > touchSlop) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    // A finger moving left raises scrollX: lastX 500 to 470 turns scroll 100 into
                    // 130, clamped to 0 through menuWidth.
                    int scrollX = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // Snaps at half: with menuWidth 240, scroll 130 opens to 240, scroll 100
                    // closes to 0.
                    scrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                    swiping = false;
                    // Lets the list intercept again for later gestures.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // The swipe is no click.
                    setPressed(false);
                    cancelLongPress();
                    return true;
                }
                break;
            default:
                break;
        }
        // Without a swipe, the superclass handles the event as a normal click.
        return super.onTouchEvent(ev);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get a MATCH_PARENT width, which onMeasure treats as
        // unconstrained for menus.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
