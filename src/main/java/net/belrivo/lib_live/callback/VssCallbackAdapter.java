/*
 * Empty handlers for both Vss room callbacks; subclass it and override only the state or error
 * event needed.
 */
package net.belrivo.lib_live.callback;

import com.vhall.message.ConnectServer;

import vhall.com.vss.module.room.callback.IVssCallBackLister;

public class VssCallbackAdapter implements IVssCallBackLister {
    @Override
    public void onStateChanged(ConnectServer.State state, int errorCode) {

    }

    @Override
    public void onError(int errorCode, String msg) {

    }
}
