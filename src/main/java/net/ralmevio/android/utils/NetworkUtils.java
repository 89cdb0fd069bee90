/*
 * Reports whether the active network is connected; any exception, a missing service or no active
 * network gives false.
 */
package net.ralmevio.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {


    public static boolean isNetworkAvailable(Context context,
                                             boolean isReturnTrueIfConnected) {
        boolean ret = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // This is the link state only, not proof that a server can be reached.
                ret = (networkInfo != null && networkInfo.isConnected());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return ret;
    }
}
