package net.ralmevio.android.utils;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns AppBarLayout offsets into three states and calls onStateChanged only when the state
 * changes. The start state is IDLE, so a first offset of 0 reports EXPANDED at once.
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State newState;
        if (verticalOffset == 0) {
            newState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            newState = State.COLLAPSED;
        } else {
            newState = State.IDLE;
        }
        if (newState != currentState) {
            onStateChanged(appBarLayout, newState);
        }
        currentState = newState;
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
