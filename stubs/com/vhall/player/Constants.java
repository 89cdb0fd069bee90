/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * player states. Only the members the app uses.
 */
package com.vhall.player;

public class Constants {

    public enum State {
        NONE, IDLE, START, BUFFER, PAUSE, STOP, END
    }
}
