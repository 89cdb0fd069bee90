/*
 * Stand-in for SmartRefreshLayout 1.x (not served): lets the app decide when its content is at
 * the edge where a pull starts a refresh (canRefresh) or a load (canLoadMore).
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
