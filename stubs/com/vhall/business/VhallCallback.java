/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * reports an error through a RequestCallback. Only the members the app calls.
 */
package com.vhall.business;

import com.vhall.business.data.RequestCallback;

public class VhallCallback {

    /** Calls callback.onError(errorCode, reason) at once; a null callback is ignored. */
    public static void ErrorCallback(RequestCallback callback, int errorCode, String reason) {
        if (callback != null) {
            callback.onError(errorCode, reason);
        }
    }
}
