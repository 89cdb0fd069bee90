/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the room entered. Only the members the app calls, plus the constructor the stand-in room uses.
 */
package vhall.com.vss.data;

import java.io.Serializable;

public class ResponseRoomInfo implements Serializable {
    private String room_id;
    private String channel_id;
    private String record_id;
    private String paas_access_token;
    /** 1 = live. */
    private int status;
    private ResponseUserStatus user_status = new ResponseUserStatus("0");
    private ResponseAttributes attributes = new ResponseAttributes("0");

    public ResponseRoomInfo(String roomId, String channelId, String recordId, String paasAccessToken, int status) {
        this.room_id = roomId;
        this.channel_id = channelId;
        this.record_id = recordId;
        this.paas_access_token = paasAccessToken;
        this.status = status;
    }

    public ResponseUserStatus getUserStatus() {
        return user_status;
    }

    public ResponseAttributes getAttributes() {
        return attributes;
    }

    public int getStatus() {
        return status;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getPaas_access_token() {
        return paas_access_token;
    }
}
