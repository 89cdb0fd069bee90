/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * result of a request without a payload.
 */
package com.vhall.business.data;

public interface RequestCallback {
    void onSuccess();

    void onError(int errorCode, String reason);
}
