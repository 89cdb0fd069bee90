/*
 * Changes AppBarLayout's scrolling behaviour so that a running fling can be stopped and nested
 * scrolls arriving during a fling are ignored. Two flags carry the state. flinging is set by
 * non-touch pre-scroll events, and blockNestedScroll is copied from it whenever a touch is
 * intercepted. While blocked, pre-scroll and scroll calls are not passed to the superclass;
 * onStopNestedScroll clears both flags. Stopping a fling reaches the superclass's flingRunnable
 * and scroller fields by reflection.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FixBehavior extends AppBarLayout.Behavior {
    /**
     * Set by a TYPE_NON_TOUCH pre-scroll and cleared only in onStopNestedScroll.
     */
    private boolean flinging;
    private boolean blockNestedScroll;

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return handleInterceptTouch(parent, child, ev);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        handleNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    public FixBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public boolean handleInterceptTouch(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Recomputed on every intercepted event. For example, a touch arriving while flinging is
        // true sets the block, so nested scroll calls are dropped until onStopNestedScroll resets
        // both flags.
        blockNestedScroll = false;
        if (flinging) {
            blockNestedScroll = true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A finger-down also cancels any running fling before the superclass sees the event.
            stopFling(child);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    private void stopFling(AppBarLayout child) {
        try {
            // The class three levels above this one must declare both fields. Otherwise
            // getDeclaredField throws NoSuchFieldException, which is printed, and nothing is
            // stopped.
            Class<?> headerBehaviorType = getClass().getSuperclass().getSuperclass().getSuperclass();

            Field mFlingRunnerField = headerBehaviorType.getDeclaredField("flingRunnable");
            Field mScrollerField = headerBehaviorType.getDeclaredField("scroller");

            mFlingRunnerField.setAccessible(true);
            mScrollerField.setAccessible(true);

            Runnable mFlingRunner = (Runnable) mFlingRunnerField.get(this);
            OverScroller mScroller = (OverScroller) mScrollerField.get(this);


            if (mFlingRunner != null) {
                Log.d("FixBehavior", "存在flingRunnable");
                // Removing the runnable from the child's message queue stops further fling steps,
                // and the field is then set to null.
                child.removeCallbacks(mFlingRunner);
                mFlingRunnerField.set(this, null);
            }
            if (mScroller != null && !mScroller.isFinished()) {
                // Aborting an unfinished scroller drops its remaining fling positions.
                mScroller.abortAnimation();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View directTargetChild, View target, int axes, int type) {
        // Every new nested scroll cancels any fling before the superclass decides whether to
        // accept it.
        stopFling(abl);
        return super.onStartNestedScroll(coordinatorLayout, abl, directTargetChild, target, axes, type);

    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // Non-touch pre-scrolls come from a fling of the scrolling child, so they mark flinging.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            flinging = true;
        }
        // When blocked, consumed is left unchanged, so the app bar takes none of the delta.
        if (!blockNestedScroll) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    public void handleNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!blockNestedScroll) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }


    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        // Both flags are cleared only after the superclass has finished its own stop handling.
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        flinging = false;
        blockNestedScroll = false;
    }


}
