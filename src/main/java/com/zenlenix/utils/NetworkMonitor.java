/*
 * Listens for connectivity-change broadcasts and reports them to two optional listeners. One
 * learns of connect and disconnect, with a flag marking a reconnect; the other learns whether
 * Wi-Fi or mobile is the connected type. Call register to start receiving and unregister to stop;
 * both swallow exceptions, so mismatched calls fail silently. The wasDisconnected field carries
 * state between broadcasts, remembering a disconnect until the next connect report.
 */
package com.zenlenix.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor {
    private Context context;
    /**
     * Holds only CONNECTIVITY_ACTION, added once in the constructor.
     */
    private IntentFilter intentFilter = new IntentFilter();
    private ConnectionListener connectionListener;
    private NetworkTypeListener typeListener;
    /**
     * True from a disconnect report until the next onConnected, which receives it as the reconnect
     * flag.
     */
    private boolean wasDisconnected;

    public NetworkMonitor(Context context) {
        this.context = context;
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public void setTypeListener(NetworkTypeListener listener) {
        this.typeListener = listener;
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    public void register() {
        try {
            // Registers on the constructor's context rather than the context later passed to
            // onReceive.
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
        }
    }

    public void unregister() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException;
            // it is ignored here like any other exception.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // goAsync's result is finished once, after the listener branches below.
            final PendingResult result = goAsync();
            // Wi-Fi and mobile states are read separately from the active network. A null per-type
            // info leaves that state UNKNOWN, which counts as not connected below.
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            @SuppressLint("MissingPermission")
            NetworkInfo wifiNet = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            @SuppressLint("MissingPermission")
            NetworkInfo mobileNet = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            @SuppressLint("MissingPermission")
            NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
            android.net.NetworkInfo.State wifi = android.net.NetworkInfo.State.UNKNOWN;
            android.net.NetworkInfo.State mobile = android.net.NetworkInfo.State.UNKNOWN;
            if (wifiNet != null) {
                wifi = wifiNet.getState();
            }
            if (mobileNet != null) {
                mobile = mobileNet.getState();
            }
            // An active network that is connected or connecting reports onConnected. For example,
            // the first connect after a null active network reports true, and later ones report
            // false. An active network that is neither connected nor connecting falls through both
            // branches.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                if (connectionListener != null) {
                    connectionListener.onConnected(wasDisconnected);
                    wasDisconnected = false;
                }
            } else if (networkInfo == null) {
                if (connectionListener != null) {
                    // The flag is set only while a connection listener exists, so a listener
                    // attached afterwards gets false on its first connect.
                    wasDisconnected = true;
                    connectionListener.onDisconnected();
                }
            }
            // Exactly one of Wi-Fi or mobile being CONNECTED picks the matching type callback.
            // When both are CONNECTED, none of the three branches runs.
            if (android.net.NetworkInfo.State.CONNECTED != wifi && android.net.NetworkInfo.State.CONNECTED == mobile) {
                if (typeListener != null) {
                    typeListener.onMobileConnected();
                }
            } else if (android.net.NetworkInfo.State.CONNECTED == wifi && android.net.NetworkInfo.State.CONNECTED != mobile) {
                if (typeListener != null) {
                    typeListener.onWifiConnected();
                }
            } else if (android.net.NetworkInfo.State.CONNECTED != wifi
                    && android.net.NetworkInfo.State.CONNECTED != mobile) {
                if (connectionListener != null) {
                    connectionListener.onDisconnected();
                }
            }
            result.finish();
        }
    };

    public interface ConnectionListener {
        void onDisconnected();

        void onConnected(boolean reconnect);
    }

    public interface NetworkTypeListener {
        void onWifiConnected();

        void onMobileConnected();
    }
}
