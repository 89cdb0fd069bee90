/*
 * Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served; this app used a fork): the fork's
 * PlayerState, the play state a VideoView reports to its VideoStateListeners, with the failing
 * method and exception for the error state (-1).
 */
package com.dueeeke.videoplayer.player;

public class PlayerState {

    private final int state;
    private final String errorMethod;
    private final Exception exception;

    public PlayerState(int state) {
        this(state, null, null);
    }

    public PlayerState(int state, String errorMethod, Exception exception) {
        this.state = state;
        this.errorMethod = errorMethod;
        this.exception = exception;
    }

    /** One of the VideoView.STATE_* values. */
    public int getState() {
        return state;
    }

    /** The player method that failed; null unless the state is VideoView.STATE_ERROR. */
    public String getErrorMethod() {
        return errorMethod;
    }

    /** The failure; null unless the state is VideoView.STATE_ERROR. */
    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "PlayerState{state=" + state + ", errorMethod=" + errorMethod + ", exception=" + exception + "}";
    }
}
