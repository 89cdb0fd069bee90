/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * a room message: its type ("live_over", "sign_in_push", "service_im", "Join" ...) and its payload.
 * The stand-in room never delivers one. Only the members the app calls.
 */
package vhall.com.vss.data;

import java.io.Serializable;

public class MessageData implements Serializable {
    private String type;
    private Object t;
    private ResponseImMessageInfo imMessageInfo;

    public String getType() {
        return type;
    }

    /** The payload; its class depends on the type. */
    public Object getT() {
        return t;
    }

    public ResponseImMessageInfo getImMessageInfo() {
        return imMessageInfo;
    }
}
