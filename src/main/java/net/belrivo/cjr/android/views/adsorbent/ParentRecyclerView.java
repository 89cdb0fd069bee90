/*
 * Coordinates an outer list with ChildRecyclerViews inside it through NestedScrollingParent2.
 * onChildTouchDown sets a flag that makes onInterceptTouchEvent give up the gesture. The child's
 * nested pre-scroll, scroll and pre-fling calls then decide which list moves. The flag is reset on
 * each ACTION_DOWN seen here, before the child's own dispatch sets it again.
 */
package net.belrivo.cjr.android.views.adsorbent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能 : 吸顶列表的外层RecyclerView
 * <p>
 * The outer list of a page whose last item holds tabs and a pager of ChildRecyclerViews. A
 * vertical scroll that starts in a child list scrolls this list first, until its end (the last
 * item at the top of the screen, where it sticks); only then does the child list scroll. Back
 * down, the child list scrolls to its top first and then this list follows, flings included.
 */
public class ParentRecyclerView extends RecyclerView implements NestedScrollingParent2 {

    /**
     * True while the current gesture started in a child list: the child then drives the scroll
     * and this list does not take the gesture over.
     */
    private boolean childTouched;

    public ParentRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called by a ChildRecyclerView when a finger goes down on it.
     */
    void onChildTouchDown() {
        childTouched = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            childTouched = false;
            // A running fling stops without taking the new gesture, so it can reach a child.
            stopScroll();
        }
        // While a child owns the gesture, every event goes to it; this list still moves through
        // the nested callbacks below.
        if (childTouched) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts any nested scroll with a vertical part, from touch or from a fling, so both
        // kinds reach onNestedPreScroll.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Up: this list goes first until the sticky item reaches the top. Down: once the child
        // list is at its top, this list scrolls back.
        boolean scrollParent = (dy > 0 && canScrollVertically(1))
                || (dy < 0 && !target.canScrollVertically(-1) && canScrollVertically(-1));
        if (scrollParent) {
            scrollBy(0, dy);
            // Reporting all of dy as consumed means the child does not move in this step.
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        // Takes what the child could not use: leftover upward distance beyond the child's end, or
        // leftover downward distance once the child is at its top, goes to this list if it can
        // still move that way.
        if (dyUnconsumed != 0 && canScrollVertically(dyUnconsumed > 0 ? 1 : -1)) {
            scrollBy(0, dyUnconsumed);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // An upward fling in a child list first carries this list to its end.
        if (velocityY > 0 && canScrollVertically(1)) {
            // The velocity drives this list's own fling, and returning true keeps the child from
            // flinging.
            fling(0, (int) velocityY);
            return true;
        }
        return false;
    }
}
