/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * payload of a "room_announcement" message. Only the members the app calls.
 */
package vhall.com.vss.data;

import java.io.Serializable;

public class VssMessageAnnouncementData implements Serializable {
    private String room_announcement_text;

    public String getRoom_announcement_text() {
        return room_announcement_text;
    }
}
