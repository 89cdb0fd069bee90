/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the watcher's status in a room. Only the members the app calls.
 */
package vhall.com.vss.data;

import java.io.Serializable;

public class ResponseUserStatus implements Serializable {
    private String is_banned;

    public ResponseUserStatus(String isBanned) {
        this.is_banned = isBanned;
    }

    /** "1" when the watcher may not chat. */
    public String getIs_banned() {
        return is_banned;
    }
}
