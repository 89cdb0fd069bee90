/*
 * Delivers download progress to a DownloadListener on the main thread. initHandler stores the
 * listener and creates, once per instance, a Handler bound to the main Looper. notifyProgress
 * calls the listener directly when already on the main thread, and otherwise posts a message that
 * carries the value. initHandler must run before notifyProgress.
 */
package net.belrivo.cjr.android.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ProgressNotifier {
    private DownloadListener listener;
    private Handler handler;

    void initHandler(final DownloadListener listener) {
        if (handler != null)
            return;
        this.listener = listener;
        synchronized (ProgressNotifier.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg == null)
                            return;
                        int what = msg.what;
                        // A what of 1 marks a progress message, as set by notifyProgress, and the
                        // value is read from the "progress" key of its bundle.
                        if (what == 1) {
                            Bundle data = msg.getData();
                            if (data == null)
                                return;
                            int progress = data.getInt("progress");
                            listener.onProgress(progress);
                        }
                    }
                };
            }
        }
    }

    /**
     * 通知进度，非主线程时经 Handler 切到主线程
     */
    void notifyProgress(int progress) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onProgress(progress);
        } else {
            Message message = handler.obtainMessage();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putInt("progress", progress);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }
}
