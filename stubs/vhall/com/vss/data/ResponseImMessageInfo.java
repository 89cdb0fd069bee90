/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * envelope of a room message. Only the members the app calls.
 */
package vhall.com.vss.data;

import java.io.Serializable;

public class ResponseImMessageInfo implements Serializable {
    private String context;
    private int pv;

    /** JSON of the message context (role_name, replyMsg ...). */
    public String getContext() {
        return context;
    }

    /** Number of people in the room. */
    public int getPv() {
        return pv;
    }
}
