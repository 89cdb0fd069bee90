/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the VSS (room, chat, sign-in) SDK entry. Only the members the app calls.
 */
package vhall.com.vss;

import android.content.Context;

public class VssSdk {
    private static final VssSdk INSTANCE = new VssSdk();

    private Context context;
    private String userId;

    private VssSdk() {
    }

    public static VssSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String userId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.userId = userId;
    }
}
