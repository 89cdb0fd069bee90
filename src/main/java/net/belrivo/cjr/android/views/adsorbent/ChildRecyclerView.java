/*
 * On every touch-down, this list marks the nearest ParentRecyclerView ancestor so the outer list
 * stops intercepting the gesture, then lets normal RecyclerView dispatch go on. Each constructor
 * switches on nested scrolling, so its scroll deltas and flings are offered to that ancestor
 * first.
 */
package net.belrivo.cjr.android.views.adsorbent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能 : 吸顶列表里的内层RecyclerView
 * <p>
 * A list inside the last item of a ParentRecyclerView. When a finger goes down on it, it tells
 * the ParentRecyclerView above, which then leaves the gesture to it; its scrolls reach the
 * parent through nested scrolling.
 */
public class ChildRecyclerView extends RecyclerView {

    public ChildRecyclerView(@NonNull Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public ChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public ChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ParentRecyclerView parent = findParentRecyclerView();
            if (parent != null) {
                // This runs after the outer list's onInterceptTouchEvent has reset its flag for
                // the same DOWN, because a parent checks interception before dispatching to
                // children; so the flag set here holds for the rest of the gesture.
                parent.onChildTouchDown();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Walks up through any number of ancestors. It returns null when this list is not inside a
     * ParentRecyclerView, and touch handling is then unchanged.
     */
    private ParentRecyclerView findParentRecyclerView() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof ParentRecyclerView) {
                return (ParentRecyclerView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
