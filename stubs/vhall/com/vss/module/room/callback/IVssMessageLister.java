/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * room message listener.
 */
package vhall.com.vss.module.room.callback;

import vhall.com.vss.data.MessageData;

public interface IVssMessageLister {
    void onMessage(MessageData data);

    void onError(int errorCode, String msg);
}
