/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * what initWatch reports about a webinar. Only the members the app uses.
 */
package com.vhall.business.data;

import java.util.ArrayList;
import java.util.List;

public class WebinarInfo {
    public String webinar_id;
    /** 1 = live, 4 = playback. */
    public int status;
    public String vss_room_id;
    public String vss_token;
    public String join_id;
    /** Words a comment must not contain. */
    public List<String> filters = new ArrayList<>();
    public Notice notice;

    /** The webinar's announcement. */
    public static class Notice {
        public String content;
    }
}
