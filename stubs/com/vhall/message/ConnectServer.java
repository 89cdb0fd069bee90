/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the message connection. Its states are never reported by the stand-in, so State has no values.
 */
package com.vhall.message;

public class ConnectServer {

    public enum State {
    }
}
