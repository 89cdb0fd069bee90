/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * payload of a "sign_in_push" message. Only the members the app calls.
 */
package vhall.com.vss.data;

import java.io.Serializable;

public class VssMessageSignData implements Serializable {
    private String sign_id;
    private String sign_show_time;

    public String getSign_id() {
        return sign_id;
    }

    /** Seconds the sign-in stays open. */
    public String getSign_show_time() {
        return sign_show_time;
    }
}
