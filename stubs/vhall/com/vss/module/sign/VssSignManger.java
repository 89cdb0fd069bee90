/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * room sign-in. There is no room service: signing in succeeds with no result (posted on the main
 * thread). Only the members the app calls.
 */
package vhall.com.vss.module.sign;

import android.os.Handler;
import android.os.Looper;

import vhall.com.vss.CallBack;

public class VssSignManger {
    private static final VssSignManger INSTANCE = new VssSignManger();

    private final Handler main = new Handler(Looper.getMainLooper());

    private VssSignManger() {
    }

    public static VssSignManger getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void signIn(String signId, final CallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }
}
