/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * a Handler on the creating thread's looper (the main looper when that thread has none) that
 * holds its callback only weakly from the message queue, so pending messages do not keep the owner
 * alive; the WeakHandler itself keeps the callback. Only the members the app calls.
 */
package vhall.com.vss.utils.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler {
    private final Handler.Callback callback;
    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        Looper looper = Looper.myLooper();
        this.handler = new InnerHandler(looper != null ? looper : Looper.getMainLooper(), callback);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    private static final class InnerHandler extends Handler {
        private final WeakReference<Handler.Callback> callback;

        InnerHandler(Looper looper, Handler.Callback callback) {
            super(looper);
            this.callback = new WeakReference<>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback c = callback.get();
            if (c != null) {
                c.handleMessage(msg);
            }
        }
    }
}
