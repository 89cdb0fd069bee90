/*
 * LinearLayoutManager whose smooth scrolling stops with the target item centred instead of just
 * visible. Each smoothScrollToPosition call builds a fresh CenterSmoothScroller, which computes
 * the shift that aligns the item's centre with the parent's centre. Its speed per pixel depends on
 * screen density.
 */
package net.ralmevio.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @description: RecyclerView的item居中显示LayoutManager
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    /**
     * Constructor used for XML inflation; orientation and related settings come from the
     * attributes.
     */
    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Parent centre minus item centre, ignoring snapPreference. With a box of 0..1000 and
            // an item at 700..900: 500 - 800 = -300, which moves the item 300 px toward the start.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: at 480 dpi that is about 0.208, so a 1000 px scroll takes
            // about 208 ms.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
