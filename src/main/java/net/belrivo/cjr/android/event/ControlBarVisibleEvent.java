/*
 * Event carrying one public boolean, enabled, for its subscribers.
 */
package net.belrivo.cjr.android.event;

/**
 * 判断该按钮是否可以被点击
 */

public class ControlBarVisibleEvent {
    public boolean enabled;
}
