/*
 * Stand-in for SmartRefreshLayout 1.x (not served): the handle a layout passes to its header and
 * footer in onInitialized. The app's headers never call it, so it has no members.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
