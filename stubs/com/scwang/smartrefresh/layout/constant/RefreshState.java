/*
 * Stand-in for SmartRefreshLayout 1.x (not served): the states a refresh layout goes through.
 * The order is part of the contract: headers and footers may switch on ordinal() (None 0,
 * PullUpToLoad 2, ReleaseToLoad 6, LoadReleased 10, Loading 12, LoadFinish 15), so constants
 * must not be reordered. The two-level states are never entered by the stand-in layout.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    PullUpCanceled,
    ReleaseToRefresh,
    ReleaseToLoad,
    ReleaseToTwoLevel,
    TwoLevelReleased,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    TwoLevel,
    RefreshFinish,
    LoadFinish,
    TwoLevelFinish
}
