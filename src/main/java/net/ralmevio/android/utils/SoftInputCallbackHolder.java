package net.ralmevio.android.utils;

/**
 * One global static listener, so the last caller of setListener wins. The holder keeps the
 * listener until it is replaced.
 */
public class SoftInputCallbackHolder {

    public static OnResultListener listener;

    public static void setListener(OnResultListener listener) {
        SoftInputCallbackHolder.listener = listener;
    }

    public interface OnResultListener {
        void onResult(int height, String text);
    }

}
