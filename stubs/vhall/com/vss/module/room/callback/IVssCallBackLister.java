/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * room connection listener.
 */
package vhall.com.vss.module.room.callback;

import com.vhall.message.ConnectServer;

public interface IVssCallBackLister {
    void onStateChanged(ConnectServer.State state, int errorCode);

    void onError(int errorCode, String msg);
}
