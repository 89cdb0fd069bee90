/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * room attributes. Only the members the app calls.
 */
package vhall.com.vss.data;

import java.io.Serializable;

public class ResponseAttributes implements Serializable {
    private String all_banned;

    public ResponseAttributes(String allBanned) {
        this.all_banned = allBanned;
    }

    /** "1" when nobody in the room may chat. */
    public String getAll_banned() {
        return all_banned;
    }
}
