/*
 * Stand-in for SmartRefreshLayout 1.x (not served): what a header or footer implements so the
 * layout can size it, report the pull distance and the start and end of a refresh or load.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

public interface RefreshInternal extends OnStateChangedListener {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the header/footer has been measured (height) and whenever that height changes. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** Pull progress: percent is offset / height (1 = fully out). */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The finger was released past the trigger point; the refresh/load is about to start. */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh/load has started. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh/load has finished; returns how long (ms) to keep showing before hiding. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();
}
