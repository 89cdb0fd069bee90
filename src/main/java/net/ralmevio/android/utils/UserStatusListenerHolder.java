/*
 * Holds one static callback for user status events, with a numeric code and a message. Whoever
 * sets it last receives every later event.
 */
package net.ralmevio.android.utils;

/**
 * One global static listener, so the last caller of setListener wins. The holder keeps the
 * listener until it is replaced.
 */
public class UserStatusListenerHolder {

    /**
     * Null until someone sets it. Being public, it can also be assigned or read directly, without
     * the setter.
     */
    public static OnUserStatusListener listener;

    public static void setListener(OnUserStatusListener listener) {
        UserStatusListenerHolder.listener = listener;
    }

    public interface OnUserStatusListener {
        void onUserStatus(int code, String msg);
    }

}
