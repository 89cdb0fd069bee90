/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * player callbacks. Events the app reads: -273 player ready, -265 video size, -261 definitions
 * (JSON array), -260 definition changed.
 */
package com.vhall.player;

public interface VHPlayerListener {
    void onStateChanged(Constants.State state);

    void onEvent(int event, String msg);

    void onError(int errorCode, int innerCode, String msg);
}
